package configuration;

import java.util.EnumSet;

import annotations.AnnotationType;
import controllers.AnnotationTool;
import properties.AnnotationProperty;

/**
 * Stand-in for the PDF SDK's annotation configuration (the SDK is not served): which annotation
 * types, tools and properties the viewer supports, whether undo and redo are on, and how it shows
 * colours.
 */
public class AnnotationConfiguration {

    private final boolean undoEnabled;
    private final boolean redoEnabled;
    private final EnumSet<AnnotationType> types;
    private final EnumSet<AnnotationTool> tools;
    private final EnumSet<AnnotationProperty> properties;
    private final boolean invertedColors;
    private final boolean grayscale;

    public AnnotationConfiguration(boolean undoEnabled, boolean redoEnabled, EnumSet<AnnotationType> types,
                                   EnumSet<AnnotationTool> tools, EnumSet<AnnotationProperty> properties) {
        this(undoEnabled, redoEnabled, types, tools, properties, false, false);
    }

    public AnnotationConfiguration(boolean undoEnabled, boolean redoEnabled, EnumSet<AnnotationType> types,
                                   EnumSet<AnnotationTool> tools, EnumSet<AnnotationProperty> properties,
                                   boolean invertedColors, boolean grayscale) {
        this.invertedColors = invertedColors;
        this.grayscale = grayscale;
        this.undoEnabled = undoEnabled;
        this.redoEnabled = redoEnabled;
        this.types = types;
        this.tools = tools;
        this.properties = properties;
    }

    public boolean isUndoEnabled() {
        return undoEnabled;
    }

    public boolean isRedoEnabled() {
        return redoEnabled;
    }

    /** Whether the viewer shows colours inverted. */
    public boolean isInvertColors() {
        return invertedColors;
    }

    /** Whether the viewer shows colours in grayscale. */
    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isAnnotationPropertySupported(AnnotationType type, AnnotationProperty property) {
        return types.contains(type) && properties.contains(property);
    }

    public boolean supports(AnnotationType type) {
        return types.contains(type);
    }

    public boolean supports(AnnotationTool tool) {
        return tools.contains(tool);
    }
}
