package com.pspdfkit.internal;

import com.pspdfkit.internal.jni.NativeAnnotation;

/**
 * Stand-in for the PDF SDK's holder of a native annotation (the SDK is not served).
 */
public class y0_2 {

    private NativeAnnotation annotation;

    public y0_2(NativeAnnotation annotation) {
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
