package com.pspdfkit.internal;

import com.pspdfkit.ui.PdfFragment;

import annotations.Annotation;

/**
 * Stand-in for the PDF SDK's feature modules (the SDK is not served).
 */
public final class Modules {

    private static final CopyPasteSupport COPY_PASTE = new CopyPasteSupport();
    private static final FreeTextSupport FREE_TEXT = new FreeTextSupport();

    private Modules() {
    }

    public static CopyPasteSupport getCopyPasteSupport() {
        return COPY_PASTE;
    }

    public static FreeTextSupport getFreeTextSupport() {
        return FREE_TEXT;
    }

    public static final class CopyPasteSupport {
        /** Whether the annotation can be copied: its kind makes copies. */
        public boolean canCopy(Annotation annotation) {
            return annotation.getAccessor().getCopy() != null;
        }
    }

    public static final class FreeTextSupport {
        public boolean isNoteEnabled(PdfFragment.Configuration configuration) {
            return configuration.isFreeTextNoteEnabled();
        }
    }
}
