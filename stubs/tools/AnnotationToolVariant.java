package tools;

import java.util.Objects;

/**
 * Stand-in for the PDF SDK's annotation tool variant (the SDK is not served): a named variant of
 * an annotation tool; the default variant has an empty name.
 */
public final class AnnotationToolVariant {

    private static final AnnotationToolVariant DEFAULT = new AnnotationToolVariant("");

    private final String value;

    private AnnotationToolVariant(String value) {
        this.value = value;
    }

    public static AnnotationToolVariant fromString(String value) {
        return value == null || value.isEmpty() ? DEFAULT : new AnnotationToolVariant(value);
    }

    public static AnnotationToolVariant getDefault() {
        return DEFAULT;
    }

    public static AnnotationToolVariant defaultVariant() {
        return getDefault();
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnnotationToolVariant && value.equals(((AnnotationToolVariant) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
