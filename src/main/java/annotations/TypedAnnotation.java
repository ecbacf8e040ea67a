/*
 * Wraps an annotation whose type is not fixed by the class. The constructor converts it once from
 * a native annotation type through NativeConverters, and getType returns it unchanged; rectangle
 * transforms leave it untouched.
 */
package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.NativeConverters;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.AnnotationPropertyMap;

public class TypedAnnotation extends Annotation {
    private final AnnotationType annotationType;

    public TypedAnnotation(NativeAnnotationType nativeAnnotationType, @NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
        this.annotationType = NativeConverters.toAnnotationType(nativeAnnotationType);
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
