package permissions;

/**
 * Stand-in for the PDF SDK's document permissions (the SDK is not served): what a PDF's security
 * settings allow.
 */
public enum DocumentPermissions { PRINTING, MODIFICATION, EXTRACT, ANNOTATIONS_AND_FORMS }
