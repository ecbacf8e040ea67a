package com.pspdfkit.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the PDF SDK's window and keyboard helpers (the SDK is not served).
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /** Sets the soft-input mode of [context]'s window; returns the mode it had. */
    public static int setSoftInputMode(Context context, int mode) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return mode;
        android.view.Window window = ((Activity) context).getWindow();
        int previous = window.getAttributes().softInputMode;
        window.setSoftInputMode(mode);
        return previous;
    }

    /** Hides the keyboard from [view]. */
    public static void hideKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
