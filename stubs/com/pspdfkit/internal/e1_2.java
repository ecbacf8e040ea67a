package com.pspdfkit.internal;

import java.util.Objects;

/**
 * Stand-in for the PDF SDK's reference to an annotation (the SDK is not served): its page and
 * object number.
 */
public final class e1_2 {

    private final int pageIndex;
    private final int objectNumber;

    public e1_2(int pageIndex, int objectNumber) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e1_2 && pageIndex == ((e1_2) other).pageIndex && objectNumber == ((e1_2) other).objectNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageIndex, objectNumber);
    }
}
