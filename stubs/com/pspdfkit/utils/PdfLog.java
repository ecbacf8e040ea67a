package com.pspdfkit.utils;

import android.util.Log;

/**
 * Stand-in for the PDF SDK's log (the SDK is not served): Android's log.
 */
public final class PdfLog {

    private PdfLog() {
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, String.format(message, args));
    }
}
