/*
 * Publishes one int constant. No sibling class uses its upper half, 0x7f04.
 */
package app.resources;

public final class ResourceIdsD {
    public static final int resourceId = 0x7f040003;
}
