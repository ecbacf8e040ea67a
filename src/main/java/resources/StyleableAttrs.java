/*
 * Holds the creation toolbar's styleable attribute array and the indices of its attributes: the
 * icon colours and the undo, redo and drawing-tool icons. The array is what obtainStyledAttributes
 * takes, and each index reads one value from the TypedArray it returns.
 */
package resources;

import com.ccc.bookroom.R;

/** The annotation creation toolbar's styled attributes and their indices. */
public final class StyleableAttrs {
    /**
     * Pass this array itself; the ints below are positions within it, not attribute ids.
     */
    public static final int[] annotationToolbarStyleable = R.styleable.AnnotationCreationToolbar;
    public static final int iconsColor = R.styleable.AnnotationCreationToolbar_toolbarIconColor;
    public static final int iconsColorActivated = R.styleable.AnnotationCreationToolbar_toolbarIconColorActivated;
    public static final int undoIcon = R.styleable.AnnotationCreationToolbar_toolbarUndoIcon;
    public static final int redoIcon = R.styleable.AnnotationCreationToolbar_toolbarRedoIcon;
    public static final int inkIcon = R.styleable.AnnotationCreationToolbar_toolbarInkIcon;
    public static final int highlightIcon = R.styleable.AnnotationCreationToolbar_toolbarHighlightIcon;
    public static final int freeTextIcon = R.styleable.AnnotationCreationToolbar_toolbarFreeTextIcon;
    public static final int squareIcon = R.styleable.AnnotationCreationToolbar_toolbarSquareIcon;
    public static final int lineIcon = R.styleable.AnnotationCreationToolbar_toolbarLineIcon;
    public static final int eraserIcon = R.styleable.AnnotationCreationToolbar_toolbarEraserIcon;
}
