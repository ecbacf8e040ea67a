package com.pspdfkit.ui.toolbar;

import com.ccc.bookroom.R;

import controllers.AnnotationTool;
import resources.StyleableAttrs;
import tools.AnnotationToolVariant;

/**
 * Stand-in for the PDF SDK's creation toolbar tools (the SDK is not served): for each tool, the
 * index of its icon among the toolbar's styled attributes, its default icon, item id, variant,
 * whether its item shows the tool's colour, and its title.
 */
enum AnnotationToolItem {
    INK_ITEM(StyleableAttrs.inkIcon, R.drawable.ic_ink, R.id.item_ink, AnnotationTool.INK, true, R.string.tool_ink),
    HIGHLIGHT_ITEM(StyleableAttrs.highlightIcon, R.drawable.ic_highlight, R.id.item_highlight, AnnotationTool.HIGHLIGHT, true, R.string.tool_highlight),
    FREE_TEXT_ITEM(StyleableAttrs.freeTextIcon, R.drawable.ic_free_text, R.id.item_free_text, AnnotationTool.FREETEXT, true, R.string.tool_free_text),
    SQUARE_ITEM(StyleableAttrs.squareIcon, R.drawable.ic_square, R.id.item_square, AnnotationTool.SQUARE, true, R.string.tool_square),
    LINE_ITEM(StyleableAttrs.lineIcon, R.drawable.ic_line, R.id.item_line, AnnotationTool.LINE, true, R.string.tool_line),
    ERASER_ITEM(StyleableAttrs.eraserIcon, R.drawable.ic_eraser, R.id.item_eraser, AnnotationTool.ERASER, false, R.string.tool_eraser);

    final int attrId;
    final int defaultResId;
    final int itemId;
    final AnnotationTool tool;
    final AnnotationToolVariant toolVariant = AnnotationToolVariant.defaultVariant();
    final boolean highlightable;
    final int titleResId;

    AnnotationToolItem(int attrId, int defaultResId, int itemId, AnnotationTool tool, boolean highlightable, int titleResId) {
        this.attrId = attrId;
        this.defaultResId = defaultResId;
        this.itemId = itemId;
        this.tool = tool;
        this.highlightable = highlightable;
        this.titleResId = titleResId;
    }
}
