package com.pspdfkit.internal;

import java.util.Arrays;

/**
 * Stand-in for the PDF SDK's quadrilateral (the SDK is not served): four corners, (a, b) to (g, h).
 */
public final class Quadrilateral {

    public final float a, b, c, d, e, f, g, h;

    public Quadrilateral(float a, float b, float c, float d, float e, float f, float g, float h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    private float[] corners() {
        return new float[] {a, b, c, d, e, f, g, h};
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
