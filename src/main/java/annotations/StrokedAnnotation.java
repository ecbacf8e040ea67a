package annotations;

/**
 * An annotation drawn as strokes, whose stroke width sizes it.
 */
public interface StrokedAnnotation {
}
