package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.q0_2;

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

    public HighlightAnnotation(@NonNull q0_2 properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
