/*
 * Enumerates seven border style constants, NONE and UNKNOWN among them.
 */
package annotations;

public enum BorderStyle {
    NONE,
    SOLID,
    DASHED,
    BEVELED,
    INSET,
    UNDERLINE,
    UNKNOWN
}
