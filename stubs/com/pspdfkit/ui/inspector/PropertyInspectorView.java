package com.pspdfkit.ui.inspector;

import android.view.View;

/**
 * Stand-in for the PDF SDK's property inspector view (the SDK is not served): a view the
 * annotation inspector shows, bound to its controller.
 */
public interface PropertyInspectorView {
    void bindController(PropertyInspectorController controller);
    void unbindController();
    int getPropertyInspectorMaxHeight();
    int getPropertyInspectorMinHeight();
    int getSuggestedHeight();
    View getView();
    boolean isViewStateRestorationEnabled();
    void onShown();
    void onHidden();
}
