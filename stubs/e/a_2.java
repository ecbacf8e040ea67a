package e;

import android.content.Context;
import android.graphics.drawable.Drawable;

import drawables.DrawableLoader;

/**
 * Stand-in for the PDF SDK's drawable loader under its other name (the SDK is not served).
 */
public final class a_2 {

    private a_2() {
    }

    public static Drawable b(Context context, int resId) {
        return DrawableLoader.getDrawable(context, resId);
    }
}
