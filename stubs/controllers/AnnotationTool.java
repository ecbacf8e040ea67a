package controllers;

/**
 * Stand-in for the PDF SDK's annotation creation tools (the SDK is not served).
 */
public enum AnnotationTool { NONE, INK, HIGHLIGHT, FREETEXT, SQUARE, LINE, ERASER }
