package com.pspdfkit.internal;

import com.pspdfkit.internal.jni.NativeAnnotation;
import com.pspdfkit.internal.jni.NativeAnnotationManager;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for the PDF SDK's annotation property store (the SDK is not served): values keyed by
 * property id, with typed reads and defaults. Every effective change is told to the callback
 * with the old and new value and marks the key twice: not yet pushed to the core ({@link #hasUnsyncedChanges()})
 * and changed since the last clear ({@link #hasChanges()}).
 */
public class AnnotationPropertyMap {

    /** Told of each changed property: id, old value, new value. */
    public interface ChangeCallback {
        void onChange(int propertyId, Object oldValue, Object newValue);
    }

    private final Map<Integer, Object> values = new HashMap<>();
    private final Set<Integer> unsynced = new HashSet<>();
    private final Set<Integer> changed = new HashSet<>();
    private final ChangeCallback callback;

    public AnnotationPropertyMap(ChangeCallback callback) {
        this.callback = callback;
    }

    /** A copy of [source]'s values and marks, telling no one. */
    public AnnotationPropertyMap(AnnotationPropertyMap source) {
        this.callback = null;
        synchronized (source) {
            values.putAll(source.values);
            unsynced.addAll(source.unsynced);
            changed.addAll(source.changed);
        }
    }

    /** Puts [value] (null removes); an equal value changes nothing. */
    public synchronized void put(int key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        Object old = values.put(key, value);
        if (!value.equals(old)) {
            changed(key, old, value);
        }
    }

    public synchronized <T> T get(int key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public synchronized <T> T get(int key, Class<T> type, T defaultValue) {
        T value = get(key, type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(int key) {
        return (T) values.get(key);
    }

    public synchronized int get(int key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public synchronized float get(int key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    public synchronized boolean get(int key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public synchronized String getString(int key) {
        return get(key, String.class);
    }

    public synchronized Date getDate(int key) {
        return get(key, Date.class);
    }

    /** Removes the property. */
    public synchronized void remove(int key) {
        if (values.containsKey(key)) {
            changed(key, values.remove(key), null);
        }
    }

    /** Marks the property changed where its value was changed in place. */
    public synchronized void markChanged(int key) {
        Object value = values.get(key);
        changed(key, value, value);
    }

    /** Clears both marks. */
    public synchronized void clearChanges() {
        unsynced.clear();
        changed.clear();
    }

    /** Whether some change is not yet pushed to the core. */
    public synchronized boolean hasUnsyncedChanges() {
        return !unsynced.isEmpty();
    }

    /** Whether something changed since the marks were last cleared. */
    public synchronized boolean hasChanges() {
        return !changed.isEmpty();
    }

    /** Takes [source]'s values in place of its own. */
    public synchronized void setFrom(AnnotationPropertyMap source) {
        Map<Integer, Object> taken;
        synchronized (source) {
            taken = new HashMap<>(source.values);
        }
        for (Integer key : new HashSet<>(values.keySet())) {
            if (!taken.containsKey(key)) remove(key);
        }
        for (Map.Entry<Integer, Object> entry : taken.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /** Loads [source]'s values over its own; every loaded property is marked, to reach the core. */
    public synchronized void loadFrom(AnnotationPropertyMap source) {
        Map<Integer, Object> loaded;
        synchronized (source) {
            loaded = new HashMap<>(source.values);
        }
        for (Map.Entry<Integer, Object> entry : loaded.entrySet()) {
            Object old = values.put(entry.getKey(), entry.getValue());
            changed(entry.getKey(), old, entry.getValue());
        }
    }

    /** Whether both stores hold equal values, the [ignored] keys aside. */
    public synchronized boolean equalsIgnoring(AnnotationPropertyMap other, Set<Integer> ignored) {
        Map<Integer, Object> mine = new HashMap<>(values);
        Map<Integer, Object> theirs;
        synchronized (other) {
            theirs = new HashMap<>(other.values);
        }
        mine.keySet().removeAll(ignored);
        theirs.keySet().removeAll(ignored);
        return mine.equals(theirs);
    }

    /** Reads the native annotation's properties in, as the core has them. */
    public synchronized void readFromNative(NativeAnnotationManager manager, NativeAnnotation annotation) {
        for (Map.Entry<Integer, Object> entry : annotation.getProperties().entrySet()) {
            Object old = values.put(entry.getKey(), entry.getValue());
            if (!Objects.equals(old, entry.getValue()) && callback != null) {
                callback.onChange(entry.getKey(), old, entry.getValue());
            }
        }
        unsynced.clear();
    }

    /** Pushes the properties not yet in the core to the native annotation; whether there were any. */
    public synchronized boolean pushToNative(DocumentAnnotationProvider provider, NativeAnnotation annotation) {
        if (unsynced.isEmpty()) return false;
        for (Integer key : unsynced) {
            annotation.setProperty(key, values.get(key));
        }
        unsynced.clear();
        return true;
    }

    private void changed(int key, Object old, Object value) {
        unsynced.add(key);
        changed.add(key);
        if (callback != null) {
            callback.onChange(key, old, value);
        }
    }

    @Override
    public synchronized boolean equals(Object other) {
        return other instanceof AnnotationPropertyMap && equalsIgnoring((AnnotationPropertyMap) other, new HashSet<>());
    }

    @Override
    public synchronized int hashCode() {
        return values.hashCode();
    }
}
