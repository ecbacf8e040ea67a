package i4;

/**
 * Stand-in for the PDF viewer's page scroll direction (the PDF SDK is not served): only the value the app passes.
 */
public enum c_2 {
    HORIZONTAL
}
