package appearance;

import java.util.Objects;

/**
 * Stand-in for the PDF SDK's appearance stream of an annotation (the SDK is not served): a value
 * naming the stream.
 */
public final class Appearance {

    private final String name;

    public Appearance(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Appearance && Objects.equals(name, ((Appearance) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
