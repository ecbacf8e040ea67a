/*
 * A stamp annotation built from its property map, whose type is always STAMP; it counts as an
 * image stamp whenever its accessor holds any annotation resource at all.
 */
package annotations;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

public class StampAnnotation extends Annotation {

    public StampAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.STAMP;
    }

    /**
     * Whether the stamp shows an image: it carries the image as its resource.
     */
    public boolean isImageStamp() {
        return getAccessor().getAnnotationResource() != null;
    }
}
