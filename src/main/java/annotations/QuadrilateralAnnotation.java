package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.i8_2;
import com.pspdfkit.internal.q0_2;
import com.pspdfkit.internal.th;
import com.pspdfkit.internal.u0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for annotations with quadrilaterals, e.g. highlight and strikeout annotations.
 */
public abstract class QuadrilateralAnnotation extends Annotation {

    QuadrilateralAnnotation(int pageIndex) {
        super(pageIndex);
    }

    /**
     * Replaces all quadrilaterals, one per rect and in the same order. An empty list stores no
     * quadrilaterals.
     */
    public void setRects(@NonNull List<RectF> rects) {
        th.a(rects, "rects", "Annotation rectangles may not be null.");
        for (RectF annotationRect : rects) {
            th.a(annotationRect, "rects", "Annotation rectangles may not contain a null element");
        }

        u0_2 accessor = getAccessor();
        th.a((Object) rects, "rects");
        ArrayList<i8_2> quads = new ArrayList<>(rects.size());
        for (RectF rect : rects) {
            th.a(rect, "rect");
            // Corners: top-left, top-right, bottom-left, bottom-right
            quads.add(new i8_2(rect.left, rect.top, rect.right, rect.top,
                    rect.left, rect.bottom, rect.right, rect.bottom));
        }
        accessor.setQuadrilaterals(quads);
    }

    @Override
    public boolean supportsReplies() {
        // Covers every quadrilateral subclass unless it overrides this.
        return false;
    }

    @NonNull
    public List<RectF> getRects() {
        List<i8_2> quads = getAccessor().getQuadrilaterals();
        // When no quadrilaterals are stored, an empty list is returned instead of null.
        if (quads == null) {
            return new ArrayList<>();
        }
        th.a((Object) quads, "quads");

        List<RectF> rects = new ArrayList<>(quads.size());
        for (i8_2 quad : quads) {
            th.a(quad, "quad");
            // Left and bottom use e_2.b, and right and top use e_2.a. Each edge is taken over the
            // x or y values of all four corners, not over one fixed corner.
            float left = com.pspdfkit.internal.e_2.b(quad.a, quad.c, quad.e, quad.g);
            float right = com.pspdfkit.internal.e_2.a(new float[] {quad.a, quad.c, quad.e, quad.g});
            float top = com.pspdfkit.internal.e_2.a(new float[] {quad.b, quad.d, quad.f, quad.h});
            float bottom = com.pspdfkit.internal.e_2.b(quad.b, quad.d, quad.f, quad.h);
            rects.add(new RectF(left, top, right, bottom));
        }

        return rects;
    }

    QuadrilateralAnnotation(@NonNull q0_2 properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
