/*
 * Gives the creation toolbar its undo and redo icons, taken from Drawables so both toolbars share
 * them.
 */
package resources;

/** The annotation creation toolbar's default icons. */
public final class DrawableIds {
    public static final int undoIcon = Drawables.icUndo;
    public static final int redoIcon = Drawables.icRedo;
}
