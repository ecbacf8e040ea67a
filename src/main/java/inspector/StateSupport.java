/*
 * Marker interface, with no methods, for views whose state is saved.
 */
package inspector;

/**
 * Views whose state can be saved and restored.
 */
public interface StateSupport {

    interface StatefulView {
    }
}
