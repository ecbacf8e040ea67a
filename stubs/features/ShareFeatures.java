package features;

/**
 * Stand-in for the PDF viewer's share features (the PDF SDK is not served): the set of share
 * features enabled in the viewer; none() gives the empty set.
 */
public final class ShareFeatures {

    private ShareFeatures() {
    }

    public static ShareFeatures none() {
        return new ShareFeatures();
    }
}
