/*
 * Defines a text markup annotation that reports the STRIKEOUT type. It is built from a page index
 * with its rectangles routed through setRects, or from an existing property map.
 */
package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

/** A strike-out annotation. */
public class StrikeOutAnnotation extends TextMarkupAnnotation {
    public StrikeOutAnnotation(int pageIndex, @NonNull List<RectF> markupRects) {
        super(pageIndex);
        setRects(markupRects);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.STRIKEOUT;
    }

    public StrikeOutAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
