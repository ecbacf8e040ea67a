package com.pspdfkit.internal;

import annotations.WidgetAnnotation;

/**
 * Stand-in for the PDF SDK's form-widget resource (the SDK is not served): the widget's resource
 * named by [uuid].
 */
public class WidgetAnnotationResource extends AnnotationResource {

    public WidgetAnnotationResource(WidgetAnnotation widget, String uuid) {
        changed();
    }
}
