/*
 * Adds flag access to named annotations. getFlags reads an EnumSet from the property map and
 * returns EnumSet.copyOf of it, or an empty set when none is stored, so callers can change the
 * result without touching the stored flags.
 */
package annotations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.EnumSet;


/**
 * Common base class for annotations with annotation flags.
 */
public abstract class FlaggedAnnotation extends NamedAnnotation {

    private static final DisplayMode DEFAULT_DISPLAY_MODE = DisplayMode.USE_ANNOTATION_RECTANGLE;

    FlaggedAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument, @Nullable String contentSignatureHash) {
        super(properties, isFromDocument, contentSignatureHash);
    }

    @NonNull
    public EnumSet<AnnotationFlag> getFlags() {
        final EnumSet<AnnotationFlag> flags = properties.get(16, EnumSet.class);
        return flags == null ? EnumSet.noneOf(AnnotationFlag.class) : EnumSet.copyOf(flags);
    }
}
