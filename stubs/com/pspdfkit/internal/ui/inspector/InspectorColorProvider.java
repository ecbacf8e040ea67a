package com.pspdfkit.internal.ui.inspector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Stand-in for the PDF SDK's inspector preview colour (the SDK is not served): the theme's
 * foreground colour.
 */
public class InspectorColorProvider {

    private final int color;

    public InspectorColorProvider(Context context) {
        TypedArray colors = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorForeground});
        color = colors.getColor(0, Color.BLACK);
        colors.recycle();
    }

    public int getColor() {
        return color;
    }
}
