package annotations;

import android.graphics.Color;
import android.graphics.RectF;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import java.util.List;

/**
 * Annotation that marks areas of a page for redaction.
 *
 * <p>Creating a RedactionAnnotation requires a redaction license.
 */
public class RedactionAnnotation extends QuadrilateralAnnotation {
    /**
     * Create a new RedactionAnnotation. The newly created redaction will be based on the specified rectangles. Rects
     * should be specified in PDF coordinates for the page with the specified pageIndex.
     *
     * @param pageIndex PageIndex of the page on which this annotation will reside.
     * @param rects A {@link java.util.List} of {@link RectF} that contain the quadrilateral information for this annotation.
     *
     * @throws InvalidPSPDFKitLicenseException if the redaction license is missing.
     */
    public RedactionAnnotation(int pageIndex, List<RectF> rects) {
        // Java requires the superclass call first, so the license check can only run afterwards.
        // Without a redaction license the constructor throws before any rects are stored.
        super(pageIndex);

        if (!com.pspdfkit.internal.l0_2.j().j()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }

        // This point is reached only after the license check passes, so an instance with rects
        // always passed that check.
        setRects(rects);
    }

    /**
     * Deliberately empty, so neither box is checked here and null boxes raise no error.
     */
    @Override
    public void validateBoundingBoxes(RectF boundingBox, RectF rawBoundingBox) {
        // Bounding boxes of redactions are not validated.
    }

    @Override
    public int getRank() {
        return properties.get(11, Color.BLACK);
    }

    // Constructor for creating annotations from existing properties.
    public RedactionAnnotation(AnnotationPropertyMap dictionary, boolean isCreatedFromDict) {
        super(dictionary, isCreatedFromDict);

        // Dictionary-based construction runs the same license check, so loading existing
        // redactions also throws without the license.
        if (!com.pspdfkit.internal.l0_2.j().j()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
    }

    /**
     * Returns the color that is used to color the overlay for this RedactionAnnotation.
     */
    public int getOverlayColor() {
        // Red is returned when key 8001 has never been set.
        return properties.get(8001, Color.RED);
    }

    /**
     * Returns the text that is shown as overlay for this RedactionAnnotation.
     */
    public String getOverlayText() {
        return properties.get(8002);
    }

    /**
     * Sets the {@code color} that will be rendered as an overlay for this RedactionAnnotation.
     */
    public void setOverlayColor(int color) {
        // The color goes through Preconditions.d before being stored under 8001, the key getOverlayColor
        // reads.
        properties.put(8001,
                Preconditions.d(color));
    }

    /**
     * Sets the {@code overlayText} that will be rendered as an overlay for this RedactionAnnotation.
     */
    public void setOverlayText(String overlayText) {
        properties.put(8002, overlayText);
    }

    /**
     * Sets whether to repeat the overlay text along the redacted block.
     */
    public void setRepeatOverlayText(boolean repeatOverlayText) {
        properties.put(8003, repeatOverlayText);
    }

    /**
     * Returns whether to repeat the overlay text along the redacted block.
     */
    public boolean isRepeatOverlayText() {
        // Defaults to false when key 8003 has never been set.
        return properties.get(8003, false);
    }

    /**
     * Always returns {@link AnnotationType#REDACT}.
     * @return AnnotationType.REDACT.
     */
    @Override
    public final AnnotationType getType() {
        return AnnotationType.REDACT;
    }
}
