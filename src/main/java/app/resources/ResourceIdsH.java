/*
 * Publishes four int constants with the consecutive values 0x7f080000 through 0x7f080003, declared
 * in increasing order.
 */
package app.resources;

public final class ResourceIdsH {
    public static final int resourceIdA = 0x7f080000;
    public static final int resourceIdB = 0x7f080001;
    public static final int resourceIdC = 0x7f080002;
    public static final int resourceIdD = 0x7f080003;
}
