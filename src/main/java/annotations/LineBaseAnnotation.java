/*
 * Shared base for resizable line-like annotations, holding points, line end styles and a line
 * width that is an alias of the border width. getDefaultSize sizes a new annotation from a 128 by
 * 128 floor, the stroke width and the bounds of each styled line end. applyRectTransform maps the
 * points from the old bounding box to the new one, using a matrix computed on boxes shrunk by half
 * the stroke width. Both methods read getPoints, which subclasses such as LineAnnotation override.
 */
package annotations;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.internal.StrokeGeometry;
import com.pspdfkit.internal.MatrixUtils;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.utils.Size;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public abstract class LineBaseAnnotation extends ResizableAnnotation {
    /**
     * This is the fallback size when there are fewer than two points, and the smallest each side
     * can be otherwise.
     */
    private static final Size DEFAULT_SIZE2 = new Size(128f, 128f);

    LineBaseAnnotation(int annotationTypeInt) {
        super(annotationTypeInt);
    }

    @NonNull
    protected Pair<LineEndStyle, LineEndStyle> getLineEnds() {
        // A missing or empty list yields NONE at both ends, and a one-element list yields NONE for
        // the end.
        final List<LineEndStyle> lineEndsList = properties.get(102, ArrayList.class);
        if (lineEndsList == null || lineEndsList.size() == 0) {
            return new Pair<>(LineEndStyle.NONE, LineEndStyle.NONE);
        }

        final LineEndStyle start = lineEndsList.get(0);
        final LineEndStyle end = lineEndsList.size() > 1 ? lineEndsList.get(1) : LineEndStyle.NONE;

        return new Pair<>(start, end);
    }

    public float getLineWidth() {
        return getBorderWidth();
    }

    protected void setLineEnds(@NonNull LineEndStyle lineStart, @NonNull LineEndStyle lineEnd) {
        Preconditions.requireArgumentNotNull(lineStart, "lineEnd1", "Line ends may not be null.");
        Preconditions.requireArgumentNotNull(lineEnd, "lineEnd2", "Line ends may not be null.");

        final List<LineEndStyle> lineEnds = new ArrayList<>(2);
        lineEnds.add(lineStart);
        lineEnds.add(lineEnd);

        // Both ends are stored as a fresh two-element list, then pushed to the native object if
        // attached.
        properties.put(102, lineEnds);
        getAccessor().synchronizeToNativeObjectIfAttached();
    }

    public void setLineWidth(float lineWidth) {
        setBorderWidth(lineWidth);
    }

    @NonNull
    @Override
    public Size getDefaultSize() {
        Pair<LineEndStyle, LineEndStyle> lineEnds = getLineEnds();

        List<PointF> points = getPoints();
        // Fewer than two points leave no segment to measure the line ends against.
        if (points == null || points.size() < 2) {
            return DEFAULT_SIZE2;
        }

        // Each side is at least 128 and at least 1.5 times the StrokeGeometry.strokeWidth value. For example, 100
        // gives minWidth 50 and a width of max(128, 150) = 150.
        float minWidth = StrokeGeometry.strokeWidth(this) / 2;
        float minHeight = minWidth;
        float width = Math.max(DEFAULT_SIZE2.width, minWidth * 3);
        float height = Math.max(DEFAULT_SIZE2.height, minHeight * 3);

        final float lineWidth = getLineWidth();

        // Each styled end widens the size to cover its end shape. The start uses the first two
        // points, and the end uses the last two, reversed so the end point comes first.
        if (lineEnds.first != LineEndStyle.NONE) {
            RectF lineEndRect = StrokeGeometry.lineEndBounds(points.get(0), points.get(1),
                    lineEnds.first, lineWidth);
            // sort() orders the edges so that width() and height() are not negative.
            lineEndRect.sort();
            width = Math.max(width, lineEndRect.width());
            height = Math.max(height, lineEndRect.height());
        }

        if (lineEnds.second != LineEndStyle.NONE) {
            RectF lineEndRect = StrokeGeometry.lineEndBounds(points.get(points.size() - 1),
                    points.get(points.size() - 2),
                    lineEnds.second, lineWidth);
            lineEndRect.sort();
            width = Math.max(width, lineEndRect.width());
            height = Math.max(height, lineEndRect.height());
        }

        return new Size(width, height);
    }

    @Override
    public void applyRectTransform(@NonNull RectF currentBoundingBox, @NonNull RectF newBoundingBox) {
        super.applyRectTransform(currentBoundingBox, newBoundingBox);

        // The matrix is computed from the bounding boxes inset by half the line width.
        float lineWidth = StrokeGeometry.strokeWidth(this);
        // As in the ink transform, the inset is applied only to compute the matrix and is undone
        // right after, leaving the caller's boxes as they were.
        currentBoundingBox.inset(lineWidth / 2, -lineWidth / 2);
        newBoundingBox.inset(lineWidth / 2, -lineWidth / 2);

        final Matrix matrix = MatrixUtils.rectToRectMatrix(currentBoundingBox, newBoundingBox);

        currentBoundingBox.inset(-lineWidth / 2, lineWidth / 2);
        newBoundingBox.inset(-lineWidth / 2, lineWidth / 2);

        // An identity matrix means the inset boxes match, so no point needs updating.
        if (matrix.isIdentity()) {
            return;
        }

        final List<PointF> points = getPoints();
        if (points == null || points.isEmpty()) {
            // Ignore rect changes for lines without points
            return;
        }

        final List<PointF> transformedPoints = new ArrayList<>(points.size());
        for (PointF point : points) {
            transformedPoints.add(new PointF(point.x, point.y));
        }
        // we've copied the points, so it wouldn't hurt to modify
        MatrixUtils.mapPoints(transformedPoints, matrix);

        getAccessor().setPointsWithoutCoreSync(transformedPoints);
    }

    /**
     * @return Returns the points for this line.
     */
    @NonNull
    List<PointF> getPoints() {
        // Returns an empty list when nothing is stored.
        final List<PointF> points = properties.get(103, List.class);
        return points == null ? new ArrayList<>() : points;
    }

    LineBaseAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
