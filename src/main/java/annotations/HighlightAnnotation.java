/*
 * Defines a text markup annotation that reports the HIGHLIGHT type. The page constructor passes
 * its rectangles to setRects, which rejects a null list or null element before storing them as
 * quadrilaterals.
 */
package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

/** A highlight annotation. */
public class HighlightAnnotation extends TextMarkupAnnotation {
    public HighlightAnnotation(int pageIndex, @NonNull List<RectF> markupRects) {
        super(pageIndex);
        setRects(markupRects);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }

    public HighlightAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
