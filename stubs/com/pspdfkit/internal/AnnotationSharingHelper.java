package com.pspdfkit.internal;

import android.content.Intent;

import com.pspdfkit.ui.PdfFragment;

import annotations.Annotation;

/**
 * Stand-in for the PDF SDK's annotation sharing (the SDK is not served): shares the annotation's
 * text through the system's share chooser; the stand-in document holds no file, image or sound
 * data to attach.
 */
public class AnnotationSharingHelper {

    private final PdfFragment fragment;
    private Annotation annotation;

    private AnnotationSharingHelper(PdfFragment fragment, Annotation annotation) {
        this.fragment = fragment;
        this.annotation = annotation;
    }

    public static AnnotationSharingHelper create(PdfFragment fragment, Annotation annotation) {
        return new AnnotationSharingHelper(fragment, annotation);
    }

    public void share() {
        if (annotation == null) return;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, annotation.getContents());
        fragment.getContext().startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Drops the annotation; nothing is shared after this. */
    public void release() {
        annotation = null;
    }
}
