package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.InternalDocument;
import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.Collections;
import java.util.List;

import text.TextBlock;

/**
 * Marks up certain areas of text on the screen with various kinds of markup, e.g. highlight.
 */
public abstract class TextMarkupAnnotation extends QuadrilateralAnnotation {

    /**
     * Creates an unattached markup on the given page.
     */
    protected TextMarkupAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @NonNull
    private List<TextBlock> getTextRects(@NonNull InternalDocument internalDocument) {
        int pageIndex = this.getPageIndex();
        List<RectF> rects = getRects();

        // A page index of Integer.MIN_VALUE, or no rects, gives an empty result without asking the
        // document.
        if (getPageIndex() == Integer.MIN_VALUE || rects.isEmpty()) {
            return Collections.emptyList();
        } else {
            return internalDocument.getTextBlocks(pageIndex, rects, false);
        }
    }

    /**
     * The text covered by the current text markup. Returns the empty string if called on a
     * detached annotation.
     */
    @NonNull
    public String getText() {
        if (!isAttached()) {
            return "";
        }

        // The text is joined from the blocks found under the markup rects.
        return internalDocument.getText(getTextRects(internalDocument));
    }

    @Override
    public void applyRectTransform(@NonNull RectF currentBoundingBox, @NonNull RectF newBoundingBox) {
        // Text markup annotations are not transformed.
    }

    public TextMarkupAnnotation(AnnotationPropertyMap properties, boolean fromDocument) {
        super(properties, fromDocument);
    }
}
