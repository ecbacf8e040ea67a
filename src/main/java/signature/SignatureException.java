package signature;

import com.pspdfkit.exceptions.PSPDFKitException;

/**
 * Represents an exception occurring during signing or validation of a signature.
 */
public class SignatureException extends PSPDFKitException {
    /**
     * In case of a signing error, a {@link SigningStatus} reason for the failure,
     * null otherwise.
     */
    private final SigningStatus reason = null;

    /** Additional details for this exception. */
    private final String details = null;

    /**
     * Only wraps the cause; reason and details are final and set to null, so they stay null.
     */
    public SignatureException(final Throwable e) {
        super(e);
    }
}
