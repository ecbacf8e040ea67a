/*
 * Names the annotation toolbar's own view id and the ids of its action items, each constant
 * holding the matching R.id value, so other code can use these names instead of R. Undo and redo
 * have an id each as well as a combined one.
 */
package resources;

import com.ccc.bookroom.R;

/** The annotation toolbar's ids. */
public final class Ids {
    public static final int itemUndo = R.id.item_undo;
    public static final int itemRedo = R.id.item_redo;
    public static final int itemUndoRedo = R.id.item_undo_redo;
    public static final int itemInspector = R.id.item_inspector;
    public static final int itemPicker = R.id.item_picker;
    public static final int itemNote = R.id.item_note;
    public static final int itemPlay = R.id.item_play;
    public static final int itemRecord = R.id.item_record;
    public static final int itemShare = R.id.item_share;
    public static final int itemDelete = R.id.item_delete;
    public static final int itemCopy = R.id.item_copy;
    public static final int itemDuplicate = R.id.item_duplicate;
    public static final int annotationToolbar = R.id.annotation_toolbar;
}
