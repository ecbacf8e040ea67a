package com.pspdfkit.internal;

import java.util.HashMap;
import java.util.Map;

import actions.Action;
import actions.ActionTrigger;

/**
 * Stand-in for the PDF SDK's additional-actions container (the SDK is not served): an action for
 * each trigger.
 */
public final class AdditionalActions {

    private final Map<ActionTrigger, Action> actions;

    public AdditionalActions(int initialCapacity, int unused) {
        actions = new HashMap<>(initialCapacity);
    }

    public Action get(ActionTrigger trigger) {
        return actions.get(trigger);
    }

    /** Sets the action of [trigger]; null removes it. */
    public void put(ActionTrigger trigger, Action action) {
        if (action == null) {
            actions.remove(trigger);
        } else {
            actions.put(trigger, action);
        }
    }

    /** Whether it holds no action. */
    public boolean isEmpty() {
        return actions.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdditionalActions && actions.equals(((AdditionalActions) other).actions);
    }

    @Override
    public int hashCode() {
        return actions.hashCode();
    }
}
