package rendering;

/**
 * Stand-in for the PDF SDK's render options (the SDK is not served): the stand-in renderer takes
 * none.
 */
public class RenderOptions {
}
