package undo;

/**
 * Stand-in for the PDF SDK's undo history listener (the SDK is not served).
 */
public interface OnUndoHistoryChangeListener {
    void onUndoHistoryChanged(UndoManager manager);
}
