package configuration;

/**
 * Stand-in for the PDF viewer's theme mode (the PDF SDK is not served): only the value the app passes.
 */
public enum ThemeMode {
    DEFAULT
}
