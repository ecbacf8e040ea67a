package signature;

/**
 * Validation status of the signature.
 */
public enum ValidationStatus {
    /** The signature is valid, no issues found. */
    VALID,

    /** The signature contains warnings. */
    WARNING,

    /** The signature is not valid. */
    ERROR
}
