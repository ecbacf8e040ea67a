package annotations;

import android.graphics.PointF;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineAnnotation extends LineBaseAnnotation {
    public LineAnnotation(int pageIndex, @NonNull PointF startPoint, @NonNull PointF endPoint) {
        super(pageIndex);
        Preconditions.requireArgumentNotNull(startPoint, "point1");
        Preconditions.requireArgumentNotNull(endPoint, "point2");
        // Stored as one path of two points under key 100.
        properties.put(100, createPaths(startPoint, endPoint));
    }

    /**
     * Builds one path holding exactly the start and end, in that order. The given PointF objects
     * go into the list as they are.
     */
    static List<List<PointF>> createPaths(PointF startPoint, PointF endPoint) {
        List<List<PointF>> paths = new ArrayList<>(1);
        List<PointF> path = new ArrayList<>(2);
        path.add(startPoint);
        path.add(endPoint);
        paths.add(path);
        return paths;
    }

    /** Returns the line start and end point style. */
    @NonNull
    @Override
    public Pair<LineEndStyle, LineEndStyle> getLineEnds() {
        // Overridden only to make the method public.
        return super.getLineEnds();
    }

    /**
     * Changes the line end styles for this annotation.
     *
     * @param lineStart The start style.
     * @param lineEnd The end style.
     */
    @Override
    public void setLineEnds(LineEndStyle lineStart, LineEndStyle lineEnd) {
        // Overridden only to make the method public.
        super.setLineEnds(lineStart, lineEnd);
    }

    /** @return The first and second point which define the annotation line. */
    @NonNull
    public Pair<PointF, PointF> getLinePoints() {
        // With no path, or a first path of fewer than two points, two points at (0,0) are
        // returned.
        final List<List<PointF>> paths = properties.get(100, ArrayList.class);
        if (paths == null || paths.size() == 0) {
            return new Pair<>(new PointF(), new PointF());
        }

        final List<PointF> points = paths.get(0);
        if (points.size() < 2) {
            return new Pair<>(new PointF(), new PointF());
        }

        // Copies are returned, so editing them does not change the stored points.
        return new Pair<>(new PointF(points.get(0).x, points.get(0).y), new PointF(points.get(1).x, points.get(1).y));
    }

    /**
     * Sets the new points for this line.
     *
     * @param startPoint The new start point.
     * @param endPoint The new end point.
     */
    public void setPoints(@NonNull PointF startPoint, @NonNull PointF endPoint) {
        Preconditions.requireArgumentNotNull(startPoint, "point1", "Points may not be null.");
        Preconditions.requireArgumentNotNull(endPoint, "point2", "Points may not be null.");

        properties.put(100, createPaths(startPoint, endPoint));
        // This sync uses the (true, true) form, unlike setLineEnds.
        getAccessor().synchronizeToNativeObjectIfAttached(true, true);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.LINE;
    }

    @NonNull
    @Override
    Annotation createCopy() {
        // The copy gets a new AnnotationPropertyMap built from the accessor's properties.
        final LineAnnotation copy = new LineAnnotation(new AnnotationPropertyMap(getAccessor().getProperties()), true);
        copy.getAccessor().prepareForCopy();
        return copy;
    }

    @NonNull
    @Override
    List<PointF> getPoints() {
        // Overrides the base class, which reads key 103, so size and transform use the two points
        // under key 100. The list always has two elements and a fixed size.
        Pair<PointF, PointF> linePoints = getLinePoints();
        return Arrays.asList(linePoints.first, linePoints.second);
    }

    public LineAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }
}
