package model;

/**
 * Stand-in for the PDF SDK's colour swatch (the SDK is not served).
 */
public final class Swatch {

    private final int color;

    public Swatch(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Swatch && color == ((Swatch) other).color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
