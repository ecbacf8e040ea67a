/*
 * Defines a resizable annotation that reports the CIRCLE type. It is built either from a page
 * index and a required bounding rectangle, or from an existing property map. Copies wrap a new
 * AnnotationPropertyMap built from this one's properties and are then prepared through the
 * accessor.
 */
package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

public class CircleAnnotation extends ResizableAnnotation {

    public CircleAnnotation(int pageIndex, @NonNull RectF boundingBox) {
        super(pageIndex);
        Preconditions.requireArgumentNotNull(boundingBox, "rect");
        properties.put(9, boundingBox);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.CIRCLE;
    }

    @NonNull
    @Override
    Annotation createCopy() {
        // The copy is built on a copy of this annotation's properties and then prepared through the
        // accessor.
        final Annotation copy = new CircleAnnotation(new AnnotationPropertyMap(properties), true);
        copy.getAccessor().prepareForCopy();
        return copy;
    }

    public CircleAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
