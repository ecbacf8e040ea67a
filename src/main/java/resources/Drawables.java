/*
 * Names the annotation toolbar's default icon drawables, each constant holding its R.drawable id.
 * DrawableIds reads its undo and redo icons from here, so changing those two changes them for both
 * toolbars.
 */
package resources;

import com.ccc.bookroom.R;

/** The annotation toolbar's default icons. */
public final class Drawables {
    public static final int icNote = R.drawable.ic_note;
    public static final int icDelete = R.drawable.ic_delete;
    public static final int icShare = R.drawable.ic_share;
    public static final int icInspector = R.drawable.ic_inspector;
    public static final int icInstantComments = R.drawable.ic_instant_comments;
    public static final int icCopy = R.drawable.ic_copy;
    public static final int icPaste = R.drawable.ic_paste;
    public static final int icUndo = R.drawable.ic_undo;
    public static final int icRedo = R.drawable.ic_redo;
    public static final int icPlay = R.drawable.ic_play;
    public static final int icRecord = R.drawable.ic_record;
}
