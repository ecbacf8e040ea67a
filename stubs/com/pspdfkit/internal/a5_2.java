package com.pspdfkit.internal;

import annotations.WidgetAnnotation;

/**
 * Stand-in for the PDF SDK's form-widget resource (the SDK is not served): the widget's resource
 * named by [uuid].
 */
public class a5_2 extends c5_2 {

    public a5_2(WidgetAnnotation widget, String uuid) {
        changed();
    }
}
