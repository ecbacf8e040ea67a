package app.resources;

// resource ids of a single resource type
public final class MiscIds {
	/**
	 * These are literals one apart, from 2131689473 to 2131689476. Nothing ties them to the
	 * assigned ids, so each must be matched by hand.
	 */
	public static final int miscIdA = 2131689473;
	public static final int miscIdB = 2131689474;
	public static final int miscIdC = 2131689475;
	public static final int miscIdD = 2131689476;
}
