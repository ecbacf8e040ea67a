package com.pspdfkit.internal;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import java.util.Collection;

/**
 * Stand-in for the PDF SDK's argument checks and small view helpers (the SDK is not served).
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Throws when [argument] is null. */
    public static void requireArgumentNotNull(Object argument, String name) {
        if (argument == null) {
            throw new NullPointerException("Argument '" + name + "' may not be null.");
        }
    }

    /** Throws [message] when [arguments] holds a null element. */
    public static void requireNoNullElements(Collection<?> arguments, String message) {
        for (Object argument : arguments) {
            if (argument == null) {
                throw new NullPointerException(message);
            }
        }
    }

    /** Throws [message] when [argument] is null. */
    public static void requireArgumentNotNull(Object argument, String name, String message) {
        if (argument == null) {
            throw new NullPointerException(message);
        }
    }

    /** Returns [argument], or throws [message] when it is null. */
    public static <T> T requireNotNull(T argument, String message) {
        if (argument == null) {
            throw new NullPointerException(message);
        }
        return argument;
    }

    /** Runs [action] once [view] is laid out. */
    public static void runWhenLaidOut(View view, Runnable action) {
        if (view.isLaidOut()) {
            action.run();
        } else {
            view.post(action);
        }
    }

    /** The filter that shows colours [inverted] and in [grayscale], or null for neither. */
    public static ColorFilter createColorFilter(boolean inverted, boolean grayscale) {
        if (!inverted && !grayscale) return null;
        ColorMatrix matrix = new ColorMatrix();
        if (grayscale) matrix.setSaturation(0);
        if (inverted) {
            matrix.postConcat(new ColorMatrix(new float[] {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
        }
        return new ColorMatrixColorFilter(matrix);
    }

    /** Passes a value through; colours are negative, so any int is allowed. */
    public static int d(int value) {
        return value;
    }
}
