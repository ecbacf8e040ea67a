package configuration;

/**
 * Stand-in for the PDF viewer's page layout mode (the PDF SDK is not served): only the value the app passes.
 */
public enum PageLayoutMode {
    AUTO
}
