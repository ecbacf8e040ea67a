package n4;

/**
 * Stand-in for the PDF viewer's share features (the PDF SDK is not served): the set of share
 * features enabled in the viewer; b() gives the empty set.
 */
public final class a_2 {

    private a_2() {
    }

    public static a_2 b() {
        return new a_2();
    }
}
