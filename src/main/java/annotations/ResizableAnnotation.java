/*
 * Base for annotations whose size can change: its default size grows with stroke width, its
 * bounding-box check only rejects null boxes, and subclasses build it from a page index or a
 * property map.
 */
package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.StrokeGeometry;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.utils.Size;

public abstract class ResizableAnnotation extends Annotation implements StrokedAnnotation {
    // Creation of annotations.
    ResizableAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @Override
    public Size getDefaultSize() {
        final float strokeWidth = StrokeGeometry.strokeWidth(this);
        // Example: a stroke width of 3 gives padding 6, so any default dimension below 6 is raised
        // to 6.
        final float padding = 2 * strokeWidth;
        return new Size(Math.max(DEFAULT_SIZE.width, padding), Math.max(DEFAULT_SIZE.height, padding));
    }

    @Override
    public void validateBoundingBoxes(RectF boundingBox, RectF rawBoundingBox) {
        Preconditions.requireArgumentNotNull(boundingBox, "newBoundingBox");
        Preconditions.requireArgumentNotNull(rawBoundingBox, "oldBoundingBox");
    }

    // Annotation instantiation.
    ResizableAnnotation(AnnotationPropertyMap dictionary, boolean isCreationCandidate) {
        super(dictionary, isCreationCandidate);
    }
}
