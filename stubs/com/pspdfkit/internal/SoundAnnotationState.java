package com.pspdfkit.internal;

/**
 * Stand-in for the PDF SDK's sound-annotation state (the SDK is not served): kept and handed back.
 */
public class SoundAnnotationState {
}
