package configuration;

/**
 * Stand-in for the PDF viewer's page fit mode (the PDF SDK is not served): only the value the app passes.
 */
public enum PageFitMode {
    FIT_TO_SCREEN
}
