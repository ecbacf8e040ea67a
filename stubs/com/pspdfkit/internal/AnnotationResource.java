package com.pspdfkit.internal;

/**
 * Stand-in for the PDF SDK's annotation resource (the SDK is not served): what an annotation
 * keeps beside its properties, with its own marks for changes not yet in the core and changes
 * since the last save.
 */
public class AnnotationResource {

    private boolean unsynced;
    private boolean changed;
    private boolean released;

    /** Marks the resource changed. */
    protected void changed() {
        unsynced = true;
        changed = true;
    }

    /** Clears the changed mark. */
    public void clearChanged() {
        changed = false;
    }

    /** Releases the resource. */
    public void release() {
        released = true;
    }

    /** Whether it has changes not yet in the core. */
    public boolean hasUnsyncedChanges() {
        return unsynced && !released;
    }

    /** Whether it changed since the mark was last cleared. */
    public boolean hasChanges() {
        return changed;
    }

    /** Pushes its changes to the core; whether there were any. */
    public boolean sync() {
        boolean pushed = hasUnsyncedChanges();
        unsynced = false;
        return pushed;
    }

    /** Whether its sync state changed: it was released with changes still pending. */
    public boolean isReleasedWithPendingChanges() {
        return released && unsynced;
    }
}
