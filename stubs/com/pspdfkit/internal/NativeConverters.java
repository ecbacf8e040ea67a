package com.pspdfkit.internal;

import com.pspdfkit.internal.jni.NativeAnnotationType;

import annotations.AnnotationType;

/**
 * Stand-in for the PDF SDK's native-to-public type mapping (the SDK is not served).
 */
public final class NativeConverters {

    private NativeConverters() {
    }

    public static AnnotationType toAnnotationType(NativeAnnotationType type) {
        return AnnotationType.valueOf(type.name());
    }
}
