package undo;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PDF SDK's undo manager (the SDK is not served): a history of the viewer's
 * edits; undo and redo walk it, and every change of the history is told to the listeners.
 */
public class UndoManager {

    /** An edit that can be taken back and done again. */
    public interface Edit {
        void undo();

        void redo();
    }

    private final Deque<Edit> undoable = new ArrayDeque<>();
    private final Deque<Edit> redoable = new ArrayDeque<>();
    private final CopyOnWriteArrayList<OnUndoHistoryChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addOnUndoHistoryChangeListener(OnUndoHistoryChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeOnUndoHistoryChangeListener(OnUndoHistoryChangeListener listener) {
        listeners.remove(listener);
    }

    /** Records an edit the viewer made; it ends what could be redone. */
    public void record(Edit edit) {
        undoable.push(edit);
        redoable.clear();
        changed();
    }

    public boolean canUndo() {
        return !undoable.isEmpty();
    }

    public boolean canRedo() {
        return !redoable.isEmpty();
    }

    public void undo() {
        Edit edit = undoable.pop();
        edit.undo();
        redoable.push(edit);
        changed();
    }

    public void redo() {
        Edit edit = redoable.pop();
        edit.redo();
        undoable.push(edit);
        changed();
    }

    private void changed() {
        for (OnUndoHistoryChangeListener listener : listeners) listener.onUndoHistoryChanged(this);
    }
}
