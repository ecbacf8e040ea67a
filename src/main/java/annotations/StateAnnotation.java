/*
 * State has a single method, so a lambda such as DEFAULT_STATE can implement it.
 */
package annotations;

/**
 * An annotation whose appearance has states; with an appearance it starts in the default state.
 */
public interface StateAnnotation {

    /** The default appearance state, "Off" as in PDF. */
    State DEFAULT_STATE = () -> "Off";

    interface State {
        String create();
    }
}
