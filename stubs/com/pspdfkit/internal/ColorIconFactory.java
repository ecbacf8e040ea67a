package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the PDF SDK's colour icon under its other name (the SDK is not served).
 */
public final class ColorIconFactory {

    private ColorIconFactory() {
    }

    public static Drawable createColorIcon(Context context, int iconColor, int color) {
        return ColorPickerIcons.createIcon(context, iconColor, color);
    }
}
