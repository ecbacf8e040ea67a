package app.resources;

/**
 * A class holding two more resource ids used in the app.
 */
public final class ResourceIdsAlt {

    /**
     * Both ids are one apart and lie above every value in ResourceIds.
     */
    public static final int resIdAltA = 2132148224;
    public static final int resIdAltB = 2132148225;

}
