package com.pspdfkit.internal.jni;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native PDF engine's annotation (the engine, a renderer, is not served): an
 * in-memory object with the engine's id, its additional data and a mirror of the properties that
 * were pushed to it.
 */
public class NativeAnnotation {

    private final Long annotationId;
    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, Boolean> booleans = new HashMap<>();
    private final Map<Integer, Object> properties = new HashMap<>();

    NativeAnnotation(long annotationId) {
        this.annotationId = annotationId;
    }

    public Long getAnnotationId() {
        return annotationId;
    }

    public synchronized Boolean getAdditionalDataBoolean(String key) {
        return booleans.get(key);
    }

    /** Sets a flag; null clears it. */
    public synchronized void setAdditionalDataBoolean(String key, Boolean value, boolean unused) {
        if (value == null) {
            booleans.remove(key);
        } else {
            booleans.put(key, value);
        }
    }

    public synchronized String getAdditionalDataString(String key) {
        return strings.get(key);
    }

    /** Sets, or with [append] extends, a text; null clears it. */
    public synchronized void setAdditionalDataString(String key, String value, boolean append) {
        if (value == null) {
            strings.remove(key);
        } else {
            strings.put(key, append && strings.containsKey(key) ? strings.get(key) + value : value);
        }
    }

    /** The properties as the engine holds them. */
    public synchronized Map<Integer, Object> getProperties() {
        return new HashMap<>(properties);
    }

    /** Takes a property's value; null removes it. */
    public synchronized void setProperty(int key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }
}
