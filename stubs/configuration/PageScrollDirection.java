package configuration;

/**
 * Stand-in for the PDF viewer's page scroll direction (the PDF SDK is not served): only the value the app passes.
 */
public enum PageScrollDirection {
    HORIZONTAL
}
