package com.pspdfkit.internal;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's resource helpers (the SDK is not served).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(Context context, int resId, Object unused) {
        return LocalizationUtils.getString(context, resId, unused);
    }

    /** Throws IllegalStateException with [message] unless [state]. */
    public static void checkState(boolean state, String message) {
        if (!state) throw new IllegalStateException(message);
    }
}
