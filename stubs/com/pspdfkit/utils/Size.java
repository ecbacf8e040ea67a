package com.pspdfkit.utils;

/**
 * Stand-in for the PDF SDK's size value (the SDK is not served).
 */
public final class Size {

    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
