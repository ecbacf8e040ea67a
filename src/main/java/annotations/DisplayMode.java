package annotations;

/**
 * The display mode for an annotation.
 */
public enum DisplayMode {
    FLOATING,
    FULLSCREEN,
    HIDDEN,
    /**
     * FlaggedAnnotation holds USE_ANNOTATION_RECTANGLE as its default.
     */
    USE_ANNOTATION_RECTANGLE
}
