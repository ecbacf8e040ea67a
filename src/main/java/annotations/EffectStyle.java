package annotations;

/**
 * Border effect styles of an annotation.
 */
public enum EffectStyle {
    /**
     * The ordinals are NO_EFFECT 0 and CLOUDY 1. Reordering them changes any value keyed on
     * ordinal.
     */
    NO_EFFECT,
    CLOUDY
}
