package actions;

/**
 * Stand-in for the PDF SDK's triggers of additional actions (the SDK is not served): the events of
 * a PDF annotation's, page's and form field's additional actions.
 */
public enum ActionTrigger {
    MOUSE_ENTER, MOUSE_EXIT, MOUSE_DOWN, MOUSE_UP, FOCUS, BLUR,
    PAGE_OPEN, PAGE_CLOSE, PAGE_VISIBLE, PAGE_INVISIBLE,
    KEYSTROKE, FORMAT, VALIDATE, CALCULATE
}
