package com.pspdfkit.internal.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the PDF SDK's underlined text view (the SDK is not served): a text with a line
 * under it.
 */
public class UnderlinedTextView extends TextView {

    private final Paint underline = new Paint();

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        underline.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setUnderLineColor(int color) {
        underline.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - underline.getStrokeWidth() / 2;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, underline);
    }
}
