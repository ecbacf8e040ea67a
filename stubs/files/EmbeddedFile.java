package files;

/**
 * Stand-in for the PDF SDK's file embedded in a document (the SDK is not served): the file under
 * its resource id.
 */
public final class EmbeddedFile {

    private final String id;

    public EmbeddedFile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
