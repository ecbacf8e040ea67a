/*
 * Names the flags an annotation may carry, as constants with no behavior.
 */
package annotations;

public enum AnnotationFlag {
    INVISIBLE,
    HIDDEN,
    PRINT, NOZOOM,
    NOROTATE, NOVIEW,
    READONLY, LOCKED,
    TOGGLENOVIEW, LOCKEDCONTENTS
}
