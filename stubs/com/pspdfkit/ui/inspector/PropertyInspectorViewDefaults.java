package com.pspdfkit.ui.inspector;

/**
 * Stand-in for the PDF SDK's property inspector view defaults (the SDK is not served).
 */
public final class PropertyInspectorViewDefaults {

    private PropertyInspectorViewDefaults() {
    }

    /** Whether the view's state is restored: as the view saves it. */
    public static boolean isViewStateRestorationEnabled(PropertyInspectorView view) {
        return view.getView().isSaveEnabled();
    }

    /** The view was hidden: it takes no focus. */
    public static void onHidden(PropertyInspectorView view) {
        view.getView().clearFocus();
    }

    /** The view was shown: nothing to do by default. */
    public static void onShown(PropertyInspectorView view) {
    }
}
