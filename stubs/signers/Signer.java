package signers;

/**
 * Stand-in for the PDF SDK's document signer (the SDK is not served): something that signs
 * documents, registered under a name.
 */
public interface Signer {
}
