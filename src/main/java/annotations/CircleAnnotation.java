package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.q0_2;
import com.pspdfkit.internal.th;

public class CircleAnnotation extends ResizableAnnotation {

    public CircleAnnotation(int pageIndex, @NonNull RectF boundingBox) {
        super(pageIndex);
        th.a(boundingBox, "rect");
        // The bounding box goes under property key 9, the same key WidgetAnnotation uses.
        properties.a(9, boundingBox);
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
        final Annotation copy = new CircleAnnotation(new q0_2(properties), true);
        copy.getAccessor().prepareForCopy();
        return copy;
    }

    public CircleAnnotation(@NonNull q0_2 properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
