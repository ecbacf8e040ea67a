package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the PDF SDK's colour picker icon (the SDK is not served): a disc of the colour,
 * ringed in the icon colour.
 */
public final class ColorPickerIcons {

    private ColorPickerIcons() {
    }

    public static Drawable createIcon(Context context, int iconColor, int color) {
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(color);
        icon.setStroke(Math.max(1, size / 12), iconColor);
        icon.setSize(size, size);
        return icon;
    }
}
