package com.pspdfkit.exceptions;

/**
 * Stand-in for the PDF SDK's base exception (the SDK is not served): unchecked.
 */
public class PSPDFKitException extends RuntimeException {

    public PSPDFKitException(String message) {
        super(message);
    }

    public PSPDFKitException(Throwable cause) {
        super(cause);
    }
}
