package com.pspdfkit.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import annotations.Annotation;
import annotations.LineEndStyle;

/**
 * Stand-in for the PDF SDK's stroke geometry (the SDK is not served): the stroke width of an
 * annotation and the box that a line-end shape covers.
 */
public final class StrokeGeometry {

    /** How long a line end is, in line widths. */
    private static final float LINE_END_LENGTH = 6f;

    private StrokeGeometry() {
    }

    /** The stroke width: the border width. */
    public static float strokeWidth(Annotation annotation) {
        return annotation.getBorderWidth();
    }

    /**
     * The box (top above bottom) that the [style] shape drawn at [end] covers, lying along the line
     * from [neighbour] to [end].
     */
    public static RectF lineEndBounds(PointF end, PointF neighbour, LineEndStyle style, float lineWidth) {
        float size = Math.max(lineWidth, 1f) * LINE_END_LENGTH;
        float dx = end.x - neighbour.x;
        float dy = end.y - neighbour.y;
        float length = (float) Math.hypot(dx, dy);
        // along the line (u) and across it (n)
        float ux = length == 0 ? 1 : dx / length;
        float uy = length == 0 ? 0 : dy / length;
        float nx = -uy;
        float ny = ux;
        float h = size / 2;
        float[][] shape;
        switch (style) {
            case SQUARE:
                shape = new float[][] {{h, h}, {h, -h}, {-h, h}, {-h, -h}};
                break;
            case CIRCLE:
                return new RectF(end.x - h, end.y + h, end.x + h, end.y - h);
            case DIAMOND:
                shape = new float[][] {{h, 0}, {-h, 0}, {0, h}, {0, -h}};
                break;
            case OPEN_ARROW:
            case CLOSED_ARROW:
                shape = new float[][] {{0, 0}, {-size, h}, {-size, -h}};
                break;
            case REVERSE_OPEN_ARROW:
            case REVERSE_CLOSED_ARROW:
                shape = new float[][] {{0, 0}, {size, h}, {size, -h}};
                break;
            case BUTT:
                shape = new float[][] {{0, h}, {0, -h}};
                break;
            case SLASH:
                shape = new float[][] {{h / 2, h}, {-h / 2, -h}};
                break;
            default:
                shape = new float[][] {{0, 0}};
        }
        RectF box = null;
        for (float[] point : shape) {
            float x = end.x + point[0] * ux + point[1] * nx;
            float y = end.y + point[0] * uy + point[1] * ny;
            if (box == null) box = new RectF(x, y, x, y);
            box.left = Math.min(box.left, x);
            box.right = Math.max(box.right, x);
            box.bottom = Math.min(box.bottom, y);
            box.top = Math.max(box.top, y);
        }
        return box;
    }
}
