package toolbars;

import android.content.Context;
import android.util.Pair;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

import controllers.AnnotationTool;
import tools.AnnotationToolVariant;

/**
 * Stand-in for the PDF SDK's annotation toolbar manager (the SDK is not served): the tools in the
 * order they were last used. The stand-in toolbars cannot be dragged, so none is docked
 * elsewhere than asked.
 */
public class AnnotationToolbarManager {

    private static AnnotationToolbarManager instance;

    private final List<Pair<AnnotationTool, AnnotationToolVariant>> toolVariantPairs = new ArrayList<>();

    public static synchronized AnnotationToolbarManager getInstance(Context context) {
        if (instance == null) instance = new AnnotationToolbarManager();
        return instance;
    }

    /** Where [toolbar] docks: [position], as nothing was dragged elsewhere. */
    public ToolbarCoordinatorLayout.LayoutParams.Position resolvePosition(
            Object toolbar, ToolbarCoordinatorLayout.LayoutParams.Position position) {
        return position;
    }

    /** The tools, the most recently used first. */
    public synchronized List<Pair<AnnotationTool, AnnotationToolVariant>> getToolVariantPairs() {
        return new ArrayList<>(toolVariantPairs);
    }

    /** Records that the viewer used [tool] with [variant]. */
    public synchronized void recordToolUse(AnnotationTool tool, AnnotationToolVariant variant) {
        Pair<AnnotationTool, AnnotationToolVariant> used = Pair.create(tool, variant);
        toolVariantPairs.remove(used);
        toolVariantPairs.add(0, used);
    }
}
