package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Stand-in for the PDF SDK's inspector metrics and colours (the SDK is not served), from the
 * context's theme and display.
 */
public final class InspectorTheme {

    private final float density;
    private final float scaledDensity;
    private final int textColor;
    private final int accentColor;

    private InspectorTheme(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        TypedArray colors = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary, android.R.attr.colorAccent});
        textColor = colors.getColor(0, Color.BLACK);
        accentColor = colors.getColor(1, Color.BLUE);
        colors.recycle();
    }

    public static InspectorTheme from(Context context) {
        return new InspectorTheme(context);
    }

    /** The underline colour. */
    public int getUnderlineColor() {
        return accentColor;
    }

    /** The least height of a row, 48 dp. */
    public int getRowMinHeight() {
        return Math.round(48 * density);
    }

    /** The least height of a preview, 64 dp. */
    public int getPreviewMinHeight() {
        return Math.round(64 * density);
    }

    /** The text colour. */
    public int getTextColor() {
        return textColor;
    }

    /** The text size, 16 sp, in pixels. */
    public float getTextSize() {
        return 16 * scaledDensity;
    }
}
