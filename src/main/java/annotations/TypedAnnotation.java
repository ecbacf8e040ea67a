package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.g8_2;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.q0_2;

/**
 * Annotation whose type comes from a native type given at construction, not from the subclass.
 */
public class TypedAnnotation extends Annotation {
    private final AnnotationType annotationType;

    public TypedAnnotation(NativeAnnotationType nativeAnnotationType, @NonNull q0_2 properties, boolean isFromDocument) {
        super(properties, isFromDocument);
        // The type is mapped once here, and getType always returns this stored value.
        this.annotationType = g8_2.a(nativeAnnotationType);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return this.annotationType;
    }

    @Override
    public void applyRectTransform(@NonNull RectF currentBoundingBox, @NonNull RectF newBoundingBox) {
        // No transformation is applied.
    }
}
