package actions;

/**
 * Stand-in for the PDF SDK's action (the SDK is not served): what a link or trigger does; kinds
 * of action extend it.
 */
public abstract class Action {
}
