package annotations;

/**
 * The {@link ZOrderAction} contains values that describe how an annotation's z-order should change.
 */
public enum ZOrderAction {
    /**
     * Move the z-order of the annotation to the front of the page.
     */
    MOVE_TO_FRONT,

    /**
     * Move the z-order of the annotation one step forward (higher z-index).
     */
    MOVE_FORWARD,

    /**
     * Move the z-order of the annotation one step backward (lower z-index).
     */
    MOVE_BACKWARD,

    /**
     * Move the z-order of the annotation to the back of the page.
     */
    MOVE_TO_BACK
}
