package com.pspdfkit.internal;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * Stand-in for the PDF SDK's matrix helpers (the SDK is not served). Boxes are PDF boxes: top
 * above bottom.
 */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    /** Whether [scale] can scale: a finite number. */
    public static boolean isValidScale(float scale) {
        return !Float.isNaN(scale) && !Float.isInfinite(scale);
    }

    /** The matrix that maps box [from] onto box [to]; a side of no size keeps its scale. */
    public static Matrix rectToRectMatrix(RectF from, RectF to) {
        float fromWidth = from.right - from.left;
        float fromHeight = from.top - from.bottom;
        float scaleX = fromWidth == 0 ? 1 : (to.right - to.left) / fromWidth;
        float scaleY = fromHeight == 0 ? 1 : (to.top - to.bottom) / fromHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        matrix.postTranslate(to.left - from.left * scaleX, to.bottom - from.bottom * scaleY);
        return matrix;
    }

    public static void mapPoint(PointF point, Matrix matrix) {
        float[] xy = {point.x, point.y};
        matrix.mapPoints(xy);
        point.set(xy[0], xy[1]);
    }

    public static void mapPoints(List<PointF> points, Matrix matrix) {
        for (PointF point : points) mapPoint(point, matrix);
    }
}
