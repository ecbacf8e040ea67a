package com.pspdfkit.internal;

import annotations.Annotation;

/**
 * Stand-in for the PDF SDK's annotation property-change listener (the SDK is not served).
 */
public interface OnAnnotationPropertyChangeListener {
    void onAnnotationPropertyChange(Annotation annotation, int propertyId, Object oldValue, Object newValue);
}
