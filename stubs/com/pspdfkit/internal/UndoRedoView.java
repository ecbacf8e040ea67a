package com.pspdfkit.internal;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's combined undo/redo icon under its other name (the SDK is not served).
 */
public class UndoRedoView extends UndoRedoDrawable {

    public UndoRedoView(Context context, boolean undoAllowed, boolean redoAllowed, int undoIconRes, int redoIconRes) {
        super(context, undoAllowed, redoAllowed, undoIconRes, redoIconRes);
    }
}
