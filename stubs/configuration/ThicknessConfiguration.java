package configuration;

/**
 * Stand-in for the PDF SDK's thickness configuration (the SDK is not served).
 */
public class ThicknessConfiguration {

    private final float maxThickness;

    public ThicknessConfiguration(float maxThickness) {
        this.maxThickness = maxThickness;
    }

    public float getMaxThickness() {
        return maxThickness;
    }
}
