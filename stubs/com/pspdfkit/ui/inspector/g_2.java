package com.pspdfkit.ui.inspector;

/**
 * Stand-in for the PDF SDK's property inspector controller (the SDK is not served): the inspector
 * implements it.
 */
public interface g_2 {
    /** [view] grew: bring it into view. */
    void a(m_2 view);
}
