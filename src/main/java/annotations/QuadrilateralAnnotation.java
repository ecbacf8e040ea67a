/*
 * Stores an annotation's rectangles as quadrilaterals on the accessor. setRects turns each
 * axis-aligned RectF into a four-corner Quadrilateral, and getRects turns each stored
 * quadrilateral back into the bounding rectangle of its corners. A rotated or skewed quadrilateral
 * therefore comes back as its enclosing box, not as it was set. Replies are not supported.
 */
package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.Quadrilateral;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.AnnotationAccessor;
import com.pspdfkit.internal.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for annotations with quadrilaterals, e.g. highlight and strikeout annotations.
 */
public abstract class QuadrilateralAnnotation extends Annotation {

    QuadrilateralAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public void setRects(@NonNull List<RectF> rects) {
        // The whole list is checked before any quadrilateral is built, so a null element throws
        // with nothing changed.
        Preconditions.requireArgumentNotNull(rects, "rects", "Annotation rectangles may not be null.");
        for (RectF annotationRect : rects) {
            Preconditions.requireArgumentNotNull(annotationRect, "rects", "Annotation rectangles may not contain a null element");
        }

        AnnotationAccessor accessor = getAccessor();
        Preconditions.requireArgumentNotNull(rects, "rects");
        ArrayList<Quadrilateral> quads = new ArrayList<>(rects.size());
        for (RectF rect : rects) {
            Preconditions.requireArgumentNotNull(rect, "rect");
            // Corners: top-left, top-right, bottom-left, bottom-right
            quads.add(new Quadrilateral(rect.left, rect.top, rect.right, rect.top,
                    rect.left, rect.bottom, rect.right, rect.bottom));
        }
        accessor.setQuadrilaterals(quads);
    }

    @Override
    public boolean supportsReplies() {
        return false;
    }

    @NonNull
    public List<RectF> getRects() {
        List<Quadrilateral> quads = getAccessor().getQuadrilaterals();
        // With no stored quadrilaterals, an empty list is returned.
        if (quads == null) {
            return new ArrayList<>();
        }
        Preconditions.requireArgumentNotNull(quads, "quads");

        List<RectF> rects = new ArrayList<>(quads.size());
        for (Quadrilateral quad : quads) {
            Preconditions.requireArgumentNotNull(quad, "quad");
            // Left and bottom use Utils.min, and right and top use Utils.max. Each edge is taken over the
            // x or y values of all four corners, not over one fixed corner.
            float left = Utils.min(quad.x1, quad.x2, quad.x3, quad.x4);
            float right = Utils.max(quad.x1, quad.x2, quad.x3, quad.x4);
            float top = Utils.max(quad.y1, quad.y2, quad.y3, quad.y4);
            float bottom = Utils.min(quad.y1, quad.y2, quad.y3, quad.y4);
            // Top takes the largest y and bottom the smallest, so corners at y 10 and 30 give top
            // 30 and bottom 10.
            rects.add(new RectF(left, top, right, bottom));
        }

        return rects;
    }

    QuadrilateralAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
