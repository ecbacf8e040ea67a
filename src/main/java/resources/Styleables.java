/*
 * Holds the annotation toolbar's styleable attribute array and the TypedArray indices of its
 * attributes: the normal and activated icon colours and one icon per toolbar action. A view passes
 * the array to obtainStyledAttributes and reads each value at these indices. Several attribute
 * names also appear in StyleableAttrs, but each index belongs to its own array and cannot be used
 * with the other one.
 */
package resources;

import com.ccc.bookroom.R;

/** The annotation toolbar's styled attributes and their indices. */
public final class Styleables {
    public static final int[] annotationToolbar = R.styleable.AnnotationToolbar;
    public static final int annotationToolbarIconColor = R.styleable.AnnotationToolbar_toolbarIconColor;
    public static final int annotationToolbarIconColorActivated = R.styleable.AnnotationToolbar_toolbarIconColorActivated;
    public static final int annotationToolbarNoteIcon = R.styleable.AnnotationToolbar_toolbarNoteIcon;
    public static final int annotationToolbarDeleteIcon = R.styleable.AnnotationToolbar_toolbarDeleteIcon;
    public static final int annotationToolbarShareIcon = R.styleable.AnnotationToolbar_toolbarShareIcon;
    public static final int annotationToolbarInspectorIcon = R.styleable.AnnotationToolbar_toolbarInspectorIcon;
    public static final int annotationToolbarInstantCommentsIcon = R.styleable.AnnotationToolbar_toolbarInstantCommentsIcon;
    public static final int annotationToolbarCopyIcon = R.styleable.AnnotationToolbar_toolbarCopyIcon;
    public static final int annotationToolbarPasteIcon = R.styleable.AnnotationToolbar_toolbarPasteIcon;
    public static final int annotationToolbarUndoIcon = R.styleable.AnnotationToolbar_toolbarUndoIcon;
    public static final int annotationToolbarRedoIcon = R.styleable.AnnotationToolbar_toolbarRedoIcon;
    public static final int annotationToolbarPlayIcon = R.styleable.AnnotationToolbar_toolbarPlayIcon;
    public static final int annotationToolbarRecordIcon = R.styleable.AnnotationToolbar_toolbarRecordIcon;
}
