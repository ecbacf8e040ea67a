package com.pspdfkit.internal;

import java.util.Collection;

/**
 * Stand-in for the PDF SDK's argument checks (the SDK is not served).
 */
public final class th {

    private th() {
    }

    /** Throws when [argument] is null. */
    public static void a(Object argument, String name) {
        if (argument == null) {
            throw new NullPointerException("Argument '" + name + "' may not be null.");
        }
    }

    /** Throws [message] when [arguments] holds a null element. */
    public static void a(Collection<?> arguments, String message) {
        for (Object argument : arguments) {
            if (argument == null) {
                throw new NullPointerException(message);
            }
        }
    }

    /** Throws [message] when [argument] is null. */
    public static void a(Object argument, String name, String message) {
        if (argument == null) {
            throw new NullPointerException(message);
        }
    }

    /** Returns [argument], or throws [message] when it is null. */
    public static <T> T b(T argument, String message) {
        if (argument == null) {
            throw new NullPointerException(message);
        }
        return argument;
    }

    /** Passes a value through; colours are negative, so any int is allowed. */
    public static int d(int value) {
        return value;
    }
}
