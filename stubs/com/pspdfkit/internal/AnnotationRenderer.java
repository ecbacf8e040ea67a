package com.pspdfkit.internal;

import android.graphics.Bitmap;
import android.graphics.Color;

import annotations.Annotation;
import io.reactivex.Single;
import rendering.RenderOptions;

/**
 * Stand-in for the PDF SDK's annotation renderer (the SDK's renderer is not served): it paints the
 * annotation's box, the whole bitmap, in black at the annotation's alpha, with a white frame as
 * wide as its border.
 */
public final class AnnotationRenderer {

    private AnnotationRenderer() {
    }

    public static Single<Bitmap> render(InternalDocument document, Annotation annotation, Bitmap bitmap, RenderOptions options) {
        return Single.fromCallable(() -> {
            bitmap.eraseColor(Color.argb(Math.round(annotation.getAlpha() * 255), 0, 0, 0));
            int border = Math.round(annotation.getBorderWidth());
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    if (x < border || y < border || x >= bitmap.getWidth() - border || y >= bitmap.getHeight() - border) {
                        bitmap.setPixel(x, y, Color.WHITE);
                    }
                }
            }
            return bitmap;
        });
    }
}
