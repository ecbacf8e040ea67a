package preferences;

import android.graphics.Color;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import controllers.AnnotationTool;
import tools.AnnotationToolVariant;

/**
 * Stand-in for the PDF SDK's annotation preferences (the SDK is not served): the colour and
 * thickness last used with each tool and variant; black and 1 until set.
 */
public class AnnotationPreferences {

    private final Map<Pair<AnnotationTool, AnnotationToolVariant>, Integer> colors = new HashMap<>();
    private final Map<Pair<AnnotationTool, AnnotationToolVariant>, Float> thicknesses = new HashMap<>();

    public int getColor(AnnotationTool tool, AnnotationToolVariant variant) {
        Integer color = colors.get(Pair.create(tool, variant));
        return color != null ? color : Color.BLACK;
    }

    public void setColor(AnnotationTool tool, AnnotationToolVariant variant, int color) {
        colors.put(Pair.create(tool, variant), color);
    }

    public float getThickness(AnnotationTool tool, AnnotationToolVariant variant) {
        Float thickness = thicknesses.get(Pair.create(tool, variant));
        return thickness != null ? thickness : 1f;
    }

    public void setThickness(AnnotationTool tool, AnnotationToolVariant variant, float thickness) {
        thicknesses.put(Pair.create(tool, variant), thickness);
    }
}
