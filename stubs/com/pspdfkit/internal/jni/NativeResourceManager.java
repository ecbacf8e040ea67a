package com.pspdfkit.internal.jni;

/**
 * Stand-in for the native PDF engine's resource manager (the engine is not served): only handed
 * out.
 */
public class NativeResourceManager {
}
