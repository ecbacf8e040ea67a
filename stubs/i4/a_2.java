package i4;

/**
 * Stand-in for the PDF viewer's page fit mode (the PDF SDK is not served): only the value the app passes.
 */
public enum a_2 {
    FIT_TO_SCREEN
}
