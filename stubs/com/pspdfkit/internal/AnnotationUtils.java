package com.pspdfkit.internal;

import androidx.core.graphics.ColorUtils;

import java.util.EnumSet;

import annotations.Annotation;
import annotations.AnnotationType;

/**
 * Stand-in for the PDF SDK's annotation helpers (the SDK is not served).
 */
public final class AnnotationUtils {

    /** The property that holds an annotation's colour. */
    public static final int COLOR = 19;

    private static final EnumSet<AnnotationType> WITHOUT_NOTE = EnumSet.of(AnnotationType.NONE, AnnotationType.UNDEFINED,
            AnnotationType.LINK, AnnotationType.WIDGET, AnnotationType.POPUP, AnnotationType.NOTE, AnnotationType.FREETEXT);

    private AnnotationUtils() {
    }

    /** Whether a note can be attached to the annotation; notes and free texts are text already. */
    public static boolean hasNoteSupport(Annotation annotation) {
        return !WITHOUT_NOTE.contains(annotation.getType());
    }

    /** The annotation's colour at its alpha; black where it has none. */
    public static int getColor(Annotation annotation) {
        int color = annotation.getAccessor().getProperties().get(COLOR, 0xFF000000);
        return ColorUtils.setAlphaComponent(color, Math.round(annotation.getAlpha() * 255));
    }
}
