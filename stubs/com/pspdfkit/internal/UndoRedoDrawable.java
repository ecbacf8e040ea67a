package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the PDF SDK's combined undo/redo icon (the SDK is not served): the undo icon on
 * the left and the redo icon on the right, each only where allowed, faded while disabled.
 */
public class UndoRedoDrawable extends Drawable {

    private static final int ENABLED = 255;
    private static final int DISABLED = 80;

    private final Drawable undo;
    private final Drawable redo;

    public UndoRedoDrawable(Context context, boolean undoAllowed, boolean redoAllowed, int undoIconRes, int redoIconRes) {
        undo = undoAllowed ? ContextCompat.getDrawable(context, undoIconRes).mutate() : null;
        redo = redoAllowed ? ContextCompat.getDrawable(context, redoIconRes).mutate() : null;
    }

    public void setUndoEnabled(boolean enabled) {
        if (undo != null) undo.setAlpha(enabled ? ENABLED : DISABLED);
        invalidateSelf();
    }

    public void setRedoEnabled(boolean enabled) {
        if (redo != null) redo.setAlpha(enabled ? ENABLED : DISABLED);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (undo != null ? undo.getIntrinsicWidth() : 0) + (redo != null ? redo.getIntrinsicWidth() : 0);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(undo != null ? undo.getIntrinsicHeight() : 0, redo != null ? redo.getIntrinsicHeight() : 0);
    }

    @Override
    public void draw(Canvas canvas) {
        int middle = undo != null && redo != null ? getBounds().centerX() : getBounds().right;
        if (undo != null) {
            undo.setBounds(getBounds().left, getBounds().top, middle, getBounds().bottom);
            undo.draw(canvas);
        }
        if (redo != null) {
            redo.setBounds(undo != null ? middle : getBounds().left, getBounds().top, getBounds().right, getBounds().bottom);
            redo.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (undo != null) undo.setColorFilter(colorFilter);
        if (redo != null) redo.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
