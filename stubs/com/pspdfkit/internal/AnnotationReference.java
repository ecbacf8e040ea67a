package com.pspdfkit.internal;

import java.util.Objects;

/**
 * Stand-in for the PDF SDK's reference to an annotation (the SDK is not served): its page and
 * object number.
 */
public final class AnnotationReference {

    private final int pageIndex;
    private final int objectNumber;

    public AnnotationReference(int pageIndex, int objectNumber) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnnotationReference && pageIndex == ((AnnotationReference) other).pageIndex && objectNumber == ((AnnotationReference) other).objectNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageIndex, objectNumber);
    }
}
