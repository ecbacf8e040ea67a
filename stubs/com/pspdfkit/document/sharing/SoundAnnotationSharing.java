package com.pspdfkit.document.sharing;

import annotations.SoundAnnotation;

/**
 * Stand-in for the PDF SDK's sound sharing (the SDK is not served).
 */
public final class SoundAnnotationSharing {

    private SoundAnnotationSharing() {
    }

    /** Whether the sound carries audio to export: its audio resource. */
    public static boolean isShareable(SoundAnnotation annotation) {
        return annotation.getAccessor().getAnnotationResource() != null;
    }
}
