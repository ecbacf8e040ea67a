package configuration;

import java.util.EnumSet;

import annotations.AnnotationType;
import controllers.AnnotationTool;
import properties.AnnotationProperty;

/**
 * Stand-in for the PDF SDK's annotation configuration (the SDK is not served): which annotation
 * types, tools and properties the viewer supports, and whether undo and redo are on.
 */
public class AnnotationConfiguration {

    private final boolean undoEnabled;
    private final boolean redoEnabled;
    private final EnumSet<AnnotationType> types;
    private final EnumSet<AnnotationTool> tools;
    private final EnumSet<AnnotationProperty> properties;

    public AnnotationConfiguration(boolean undoEnabled, boolean redoEnabled, EnumSet<AnnotationType> types,
                                   EnumSet<AnnotationTool> tools, EnumSet<AnnotationProperty> properties) {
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
