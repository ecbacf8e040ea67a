package com.pspdfkit.internal;

import java.util.Arrays;

/**
 * Stand-in for the PDF SDK's quadrilateral (the SDK is not served): four corners, (x1, y1) to (x4, y4).
 */
public final class Quadrilateral {

    public final float x1, y1, x2, y2, x3, y3, x4, y4;

    public Quadrilateral(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
        this.x4 = x4;
        this.y4 = y4;
    }

    private float[] corners() {
        return new float[] {x1, y1, x2, y2, x3, y3, x4, y4};
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Quadrilateral && Arrays.equals(corners(), ((Quadrilateral) other).corners());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(corners());
    }
}
