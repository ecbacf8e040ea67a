package com.pspdfkit.ui.inspector;

/**
 * Stand-in for the PDF SDK's property inspector view defaults (the SDK is not served).
 */
public final class l {

    private l() {
    }

    /** Whether the view's state is restored: as the view saves it. */
    public static boolean a(m_2 view) {
        return view.getView().isSaveEnabled();
    }

    /** The view was hidden: it takes no focus. */
    public static void b(m_2 view) {
        view.getView().clearFocus();
    }

    /** The view was shown: nothing to do by default. */
    public static void c(m_2 view) {
    }
}
