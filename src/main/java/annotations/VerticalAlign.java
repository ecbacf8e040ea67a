package annotations;

/**
 * Vertical alignment options.
 */
public enum VerticalAlign {
    /**
     * getVerticalAlign indexes values() with a stored byte, so this order is required: 0 is TOP, 1
     * is CENTER and 2 is BOTTOM.
     */
    TOP,
    CENTER,
    BOTTOM
}
