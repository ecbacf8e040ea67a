package com.pspdfkit.internal;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's display helpers (the SDK is not served).
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static boolean isWidthAtLeast(Context context, int dp) {
        return context.getResources().getConfiguration().screenWidthDp >= dp;
    }
}
