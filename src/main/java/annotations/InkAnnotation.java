/*
 * Models an INK annotation as lines of points kept in the property map, plus a smoothing flag and
 * an actual line width. When the bounding box changes, applyRectTransform maps every point from
 * the old box to the new one and scales the width by the same width ratio. The width is read from
 * accessor additional data when attached, with the property as fallback.
 */
package annotations;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.MatrixUtils;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class InkAnnotation extends Annotation implements StrokedAnnotation {
    public InkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    /**
     * When nothing is stored, a new empty list is returned, so adding to it changes nothing
     * stored.
     */
    @NonNull
    public List<List<PointF>> getLines() {
        final List<List<PointF>> lines = properties.get(100, List.class);
        return lines == null ? new ArrayList<>() : lines;
    }

    public boolean isSmoothed() {
        return properties.get(2000, false);
    }

    public void setActualLineWidth(float value) {
        if (isAttached()) {
            getAccessor().setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(value), false);
        }

        // Also stored in the properties for getActualLineWidth().
        properties.put(101, value);
    }

    public void setLines(@NonNull List<List<PointF>> lines) {
        Preconditions.requireArgumentNotNull(lines, "lines");
        properties.put(100, lines);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.INK;
    }

    @Override
    public boolean supportsReplies() {
        List<List<PointF>> lines = getLines();
        // Replies need more than a single point: true for two or more lines, or for one line with
        // at least two points.
        return lines != null && lines.size() > 0 && (lines.size() > 1 || lines.get(0).size() > 1);
    }

    @NonNull
    @Override
    Annotation createCopy() {
        // The copy gets a new AnnotationPropertyMap built from these properties.
        InkAnnotation copy = new InkAnnotation(new AnnotationPropertyMap(properties), true);
        copy.getAccessor().prepareForCopy();
        return copy;
    }

    @Override
    public void applyRectTransform(@NonNull RectF currentBoundingBox, @NonNull RectF newBoundingBox) {
        List<List<PointF>> lines = getLines();

        // An empty drawing has nothing to map, so both boxes are left as they were.
        if (lines.isEmpty()) {
            return;
        }

        final List<List<PointF>> transformedLines = new ArrayList<>(lines.size());

        // The ratio is new width over current width, so 200 to 100 gives 0.5. When MatrixUtils.isValidScale(scale) is
        // false, 1 is used instead.
        float scale = newBoundingBox.width() / currentBoundingBox.width();
        if (!MatrixUtils.isValidScale(scale)) {
            scale = 1;
        }

        float actualLineWidth;
        // The additional data wins over the property when present and parsable; a malformed string
        // falls back to the property value.
        if (isAttached() && getAccessor().getAdditionalData("InkAnnotation.ActualLineWidth") != null) {
            try {
                actualLineWidth = Float.parseFloat(getAccessor().getAdditionalData("InkAnnotation.ActualLineWidth"));
            } catch (NumberFormatException ignored) {
                actualLineWidth = getActualLineWidth();
            }
        } else {
            actualLineWidth = getActualLineWidth();
        }

        // The bounding boxes are inset by half the line width while computing the matrix.
        actualLineWidth /= 2;
        // With line width 4 and ratio 0.5, actualLineWidth becomes 2 and scale becomes 1. The
        // current box is then inset by 2 and the new box by 1.
        scale *= actualLineWidth; // Scale the inset value as well.

        // A single line holding exactly one point is treated as a dot, so the boxes are not inset
        // and the matrix maps the raw boxes.
        final boolean isPathValid = lines.size() > 1 || (lines.get(0).size() != 1);

        if (isPathValid) {
            // When top is greater than bottom, a positive dx with a negative dy moves all four
            // edges inward.
            currentBoundingBox.inset(actualLineWidth, -actualLineWidth);
            newBoundingBox.inset(scale, -scale);
        }

        final Matrix currToNew = MatrixUtils.rectToRectMatrix(currentBoundingBox, newBoundingBox);

        if (isPathValid) {
            // Restores both boxes, which belong to the caller and are changed in place.
            currentBoundingBox.inset(-actualLineWidth, actualLineWidth);
            newBoundingBox.inset(-scale, scale);
        }

        // Each point is copied before mapping, so the old lines stay intact and setLines receives
        // fresh lists.
        for (List<PointF> currentLine : lines) {
            final List<PointF> transformedLine = new ArrayList<>(currentLine.size());
            for (PointF currentPoint : currentLine) {
                final PointF transformedPoint = new PointF(currentPoint.x, currentPoint.y);
                MatrixUtils.mapPoint(transformedPoint, currToNew);
                transformedLine.add(transformedPoint);
            }
            transformedLines.add(transformedLine);
        }

        setLines(transformedLines);
        // In the example above, the new width is 1 * 2 = 2.
        float newLineWidth = scale * 2;
        // The stored width is clamped to at least 1.
        setActualLineWidth(Math.max(newLineWidth, 1f));

        if (isAttached()) {
            getAccessor().setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(newLineWidth), false);
        }
    }

    /**
     * Defaults to 0 when nothing is stored, in which case the transform insets nothing.
     */
    public float getActualLineWidth() {
        return properties.get(101, 0f);
    }

    public InkAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
