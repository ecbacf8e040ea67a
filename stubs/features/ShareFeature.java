package features;

/**
 * Stand-in for the PDF SDK's share features (the SDK is not served).
 */
public enum ShareFeature {
    EMBEDDED_FILE_SHARING, IMAGE_SHARING, SOUND_SHARING, FREE_TEXT_ANNOTATION_SHARING, NOTE_ANNOTATION_SHARING
}
