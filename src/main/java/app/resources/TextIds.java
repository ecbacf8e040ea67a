package app.resources;

// resource ids of a single resource type
public final class TextIds {
	/**
	 * These are literals one apart, from 2131820545 to 2131820548. Nothing ties them to the
	 * assigned ids, so each must be matched by hand.
	 */
	public static final int textIdA = 2131820545;
	public static final int textIdB = 2131820546;
	public static final int textIdC = 2131820547;
	public static final int textIdD = 2131820548;
}
