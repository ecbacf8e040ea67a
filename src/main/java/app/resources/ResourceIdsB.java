/*
 * Publishes a single int constant. Its upper half, 0x7f01, is not used by any of the sibling
 * classes.
 */
package app.resources;

public final class ResourceIdsB {
    public static final int resourceId = 0x7f01002c;
}
