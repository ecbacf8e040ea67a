package com.pspdfkit.internal;

import android.graphics.RectF;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the PDF SDK's small helpers (the SDK is not served).
 */
public final class Utils {

    private Utils() {
    }

    /** Puts [rect] in order: left not after right, top not after bottom. */
    public static void sortRect(RectF rect) {
        rect.sort();
    }

    /** Disposes [disposable] unless it is null or disposed. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static float max(float... values) {
        float max = values[0];
        for (float value : values) max = Math.max(max, value);
        return max;
    }

    public static float min(float... values) {
        float min = values[0];
        for (float value : values) min = Math.min(min, value);
        return min;
    }
}
