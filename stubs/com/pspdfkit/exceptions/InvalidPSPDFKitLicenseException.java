package com.pspdfkit.exceptions;

/**
 * Stand-in for the PDF SDK's exception for a feature that the licence does not allow (the SDK is
 * not served).
 */
public class InvalidPSPDFKitLicenseException extends PSPDFKitException {

    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
