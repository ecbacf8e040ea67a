package text;

import android.graphics.RectF;

/**
 * Stand-in for the PDF SDK's block of page text (the SDK is not served): text and its box.
 */
public final class TextBlock {

    private final String text;
    private final RectF rect;

    public TextBlock(String text, RectF rect) {
        this.text = text;
        this.rect = rect;
    }

    public String getText() {
        return text;
    }

    public RectF getRect() {
        return rect;
    }
}
