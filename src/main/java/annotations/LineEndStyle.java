package annotations;

/**
 * The styles that the ends of a line annotation can have.
 */
public enum LineEndStyle {
    /**
     * getLineEnds returns NONE when no style is stored, and a NONE end adds no size in
     * getDefaultSize.
     */
    NONE,
    SQUARE,
    CIRCLE,
    DIAMOND,
    OPEN_ARROW,
    CLOSED_ARROW,
    BUTT,
    REVERSE_OPEN_ARROW,
    REVERSE_CLOSED_ARROW,
    SLASH
}
