package com.pspdfkit.ui.inspector;

/**
 * Stand-in for the PDF SDK's property inspector controller (the SDK is not served): the inspector
 * implements it.
 */
public interface PropertyInspectorController {
    /** [view] grew: bring it into view. */
    void onViewSizeChanged(PropertyInspectorView view);
}
