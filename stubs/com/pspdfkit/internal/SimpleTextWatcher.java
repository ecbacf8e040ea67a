package com.pspdfkit.internal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stand-in for the PDF SDK's text watcher adapter (the SDK is not served).
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
