package com.pspdfkit.internal.jni;

/**
 * Stand-in for the native PDF engine's annotation manager (the engine, a renderer, is not
 * served): it makes native annotations with rising ids; there is no backend to sync them to.
 */
public class NativeAnnotationManager {

    private long nextId = 1;

    public synchronized NativeAnnotation create() {
        return new NativeAnnotation(nextId++);
    }

    /** The in-memory engine holds the pushed properties already; there is no backend. */
    public void synchronizeAnnotationToBackend(NativeAnnotation annotation, boolean skipPostTreatment) {
    }
}
