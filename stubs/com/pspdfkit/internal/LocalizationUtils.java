package com.pspdfkit.internal;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's string lookup (the SDK is not served): the context's string.
 */
public final class LocalizationUtils {

    private LocalizationUtils() {
    }

    public static String getString(Context context, int resId, Object unused) {
        return context.getString(resId);
    }
}
