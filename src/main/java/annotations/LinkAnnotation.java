/*
 * Defines a LINK-type annotation whose action is read and written entirely through the annotation
 * accessor, not the local property map. Rectangle transforms are ignored, so moving or resizing
 * the bounding box changes nothing else.
 */
package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;

import actions.Action;

public class LinkAnnotation extends Annotation {
    public LinkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public LinkAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.LINK;
    }

    @Override
    public void applyRectTransform(@NonNull RectF currentBoundingBox, @NonNull RectF newBoundingBox) {}

    public void setAction2(@Nullable Action action) {
        getAccessor().setAction(action);
    }

    @Nullable
    public Action getAction2() {
        return getAccessor().getAction();
    }
}
