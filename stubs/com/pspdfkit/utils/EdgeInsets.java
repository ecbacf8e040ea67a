package com.pspdfkit.utils;

import java.util.Objects;

/**
 * Stand-in for the PDF SDK's edge insets value (the SDK is not served).
 */
public final class EdgeInsets {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public EdgeInsets() {
    }

    public EdgeInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EdgeInsets)) return false;
        EdgeInsets that = (EdgeInsets) other;
        return left == that.left && top == that.top && right == that.right && bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        return Objects.hash(left, top, right, bottom);
    }
}
