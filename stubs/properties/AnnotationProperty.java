package properties;

/**
 * Stand-in for the PDF SDK's annotation properties that a configuration may support (the SDK is
 * not served).
 */
public enum AnnotationProperty { COLOR, THICKNESS, ANNOTATION_NOTE }
