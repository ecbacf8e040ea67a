package com.pspdfkit.internal;

import com.pspdfkit.internal.jni.NativeAnnotation;

/**
 * Stand-in for the PDF SDK's holder of a native annotation (the SDK is not served).
 */
public class NativeAnnotationHolder {

    private NativeAnnotation annotation;

    public NativeAnnotationHolder(NativeAnnotation annotation) {
        this.annotation = annotation;
    }

    public NativeAnnotation getNativeAnnotation() {
        return annotation;
    }

    /** Lets go of the native annotation. */
    public void release() {
        annotation = null;
    }
}
