package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

/**
 * Marks up certain areas of text on the screen with a line below the text.
 */
public class UnderlineAnnotation extends TextMarkupAnnotation {
    /**
     * The markup rects are turned into quadrilaterals by setRects, one per rect.
     */
    public UnderlineAnnotation(int pageIndex, @NonNull List<RectF> markupRects) {
        super(pageIndex);
        setRects(markupRects);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.UNDERLINE;
    }

    /**
     * Builds the annotation from existing properties.
     */
    public UnderlineAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
