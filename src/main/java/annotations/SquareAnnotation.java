package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

/**
 * This class represents a Square annotation.
 */
public class SquareAnnotation extends ResizableAnnotation {

    /**
     * Create a new SquareAnnotation. The newly created annotation will have the specified rectangle. Rects
     * should be specified in PDF coordinates for the page with the specified pageIndex.
     *
     * @param pageIndex PageIndex of the page on which this annotation will reside.
     * @param rect A {@link RectF} that contains the rectangle information for this annotation.
     */
    public SquareAnnotation(int pageIndex, RectF rect) {
        super(pageIndex);

        // The rect is checked before it is stored under key 9, so a rejected argument ends
        // construction with no rect set.
        Preconditions.requireArgumentNotNull(rect, "rect");

        properties.put(9, rect);
    }

    // Constructor for creating annotations from existing properties.
    public SquareAnnotation(AnnotationPropertyMap dictionary, boolean isCreatedFromDict) {
        super(dictionary, isCreatedFromDict);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUARE;
    }

    @Override
    Annotation createCopy() {
        // The copy is rebuilt from a new AnnotationPropertyMap over this annotation's properties with the
        // dictionary flag true. prepareForCopy then runs on the copy before it is returned.
        final Annotation copy = new SquareAnnotation(new AnnotationPropertyMap(getAccessor().getProperties()), true);
        copy.getAccessor().prepareForCopy();
        return copy;
    }
}
