package annotations;

/** The various blend modes available. */
public enum BlendMode {
    /** The standard compositing formula. */
    NORMAL,
    /**
     * Constants without comments are named after the standard blend modes. The declaration order
     * fixes each ordinal, so anything keyed on the ordinal depends on it.
     */
    MULTIPLY,
    SCREEN,
    OVERLAY,
    /** Retains the darker between the source and backdrop colors. */
    DARKEN,
    /** Retains the lighter between the source and backdrop colors. */
    LIGHTEN,
    COLOR_DODGE,
    COLOR_BURN,
    SOFT_LIGHT,
    HARD_LIGHT,
    /** Subtracts one color from the other or vice versa (whichever has the greater luminance value). */
    DIFFERENCE,
    /** Creates an effect similar to, but lower contrast than that of the difference blend mode. */
    EXCLUSION
}
