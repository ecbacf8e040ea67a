/*
 * Names the string resources for the annotation toolbar's item labels, each constant holding its
 * R.string id. Their names match the item ids in Ids, except instant comments, which has no id
 * there, while the combined undo-redo id has no label here.
 */
package resources;

import com.ccc.bookroom.R;

/** The annotation toolbar's labels. */
public final class Strings {
    public static final int labelUndo = R.string.label_undo;
    public static final int labelRedo = R.string.label_redo;
    public static final int labelInstantComments = R.string.label_instant_comments;
    public static final int labelInspector = R.string.label_inspector;
    public static final int labelPicker = R.string.label_picker;
    public static final int labelNote = R.string.label_note;
    public static final int labelPlay = R.string.label_play;
    public static final int labelRecord = R.string.label_record;
    public static final int labelShare = R.string.label_share;
    public static final int labelDelete = R.string.label_delete;
    public static final int labelCopy = R.string.label_copy;
    public static final int labelDuplicate = R.string.label_duplicate;
}
