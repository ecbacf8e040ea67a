package app.resources;

// layout resource ids
public final class LayoutIds {
	/**
	 * This is a literal rather than a reference to a generated id, so it must be kept equal to the
	 * layout's assigned id by hand.
	 */
	public static final int layoutIdA = 2131427394;
}
