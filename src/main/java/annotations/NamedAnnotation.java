/*
 * Abstract base for annotations built from an AnnotationPropertyMap; its constructor is
 * package-private, so only classes of this package can extend it.
 */
package annotations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;

/**
 * An annotation loaded with the hash of its signed content, where there is one.
 */
public abstract class NamedAnnotation extends Annotation {

    NamedAnnotation(@NonNull AnnotationPropertyMap properties, boolean fromJson, @Nullable String contentSignatureHash) {
        super(properties, fromJson);
    }
}
