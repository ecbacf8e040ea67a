package signature;

/**
 * Various statuses possible after the document signing process.
 */
public enum SigningStatus {
    /** Document was signed correctly. */
    SIGNED,

    /** An unsupported subfilter type was provided to the signing process. */
    UNSUPPORTED_SUBFILTER_TYPE,

    /** An error occurred while writing to the destination file. */
    CANNOT_SAVE_TO_DESTINATION,

    /** An error occurred while hashing the document. */
    CANNOT_HASH_DOCUMENT,

    /** There was an error while processing the document's byte range. */
    CANNOT_PROCESS_BYTERANGE,

    /** There was a problem while signing the attributes. */
    CANNOT_SIGN_ATTRIBUTES,

    /** The padding could not be created. */
    CANNOT_CREATE_PADDING,

    /** There was a problem while creating the PKCS7 signature. */
    CANNOT_CREATE_PKCS7_SIGNATURE,

    /** There was an error when adding a signature to a PKCS7 signature. */
    CANNOT_ADD_SIGNATURE_TO_PKCS7,

    /** There was an initialization error in the process of generating the PKCS7 signature. */
    CANNOT_INIT_PKCS7,

    /** There was an error in the process of generating the PKCS7 signature. */
    CANNOT_GENERATE_PKCS7_SIGNATURE,

    /** There was an error while writing the PKCS7 signature. */
    CANNOT_WRITE_PKCS7_SIGNATURE,

    /** The signature couldn't be verified. */
    CANNOT_VERIFY_SIGNATURE,

    /** There is no signature present. */
    CANNOT_FIND_SIGNATURE,

    /** Unsupported PKCS7 format used to verify the signature. */
    UNSUPPORTED_PKCS7_FORMAT
}
