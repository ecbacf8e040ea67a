package files;

/**
 * Stand-in for the PDF SDK's file embedded in a document (the SDK is not served): its resource id
 * and description.
 */
public final class EmbeddedFile {

    private final String id;
    private final String description;

    public EmbeddedFile(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
