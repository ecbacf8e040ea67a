package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

/**
 * This class represents a Squiggly mark-up annotation.
 */
public class SquigglyAnnotation extends TextMarkupAnnotation {

    /**
     * Create a new SquigglyAnnotation. The newly created annotation will be based on the specified rectangles. Rects
     * should be specified in PDF coordinates for the page with the specified pageIndex.
     *
     * @param pageIndex PageIndex of the page on which this annotation will reside.
     * @param rects A {@link java.util.List} of {@link RectF} that contain the rectangle information for this annotation.
     */
    public SquigglyAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        // Rects are set right after the page index is fixed. The dictionary constructor below
        // never calls setRects, so its rect data comes only from the stored properties.
        setRects(rects);
    }

    // Constructor for creating annotations from existing properties.
    public SquigglyAnnotation(AnnotationPropertyMap dictionary, boolean isCreatedFromDict) {
        super(dictionary, isCreatedFromDict);
    }

    /**
     * Always returns {@link AnnotationType#SQUIGGLY}.
     * @return AnnotationType.SQUIGGLY.
     */
    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }
}
