package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.l5_2;
import com.pspdfkit.internal.q0_2;
import com.pspdfkit.internal.th;
import com.pspdfkit.utils.Size;

public abstract class ResizableAnnotation extends Annotation implements Drawable2 {
    // Creation of annotations.
    ResizableAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @Override
    public Size getDefaultSize() {
        // The default size is at least twice the stroke width so the border fits. For example,
        // stroke 30 gives padding 60, so each side is max(default, 60).
        final float strokeWidth = l5_2.a(this);
        final float padding = 2 * strokeWidth;
        return new Size(Math.max(DEFAULT_SIZE.width, padding), Math.max(DEFAULT_SIZE.height, padding));
    }

    @Override
    public void validateBoundingBoxes(RectF boundingBox, RectF rawBoundingBox) {
        th.a(boundingBox, "newBoundingBox");
        th.a(rawBoundingBox, "oldBoundingBox");
    }

    // Annotation instantiation.
    ResizableAnnotation(q0_2 dictionary, boolean isCreationCandidate) {
        super(dictionary, isCreationCandidate);
    }
}
