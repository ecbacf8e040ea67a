/*
 * Pairs add and remove methods for four listener kinds that report annotation updates,
 * editing-mode changes, and creation-mode entry, change, exit and settings changes.
 */
package managers;

import controllers.AnnotationCreationController;
import modes.ModeListeners;

/**
 * Stand-in for the PDF SDK's manager of the viewer's annotation modes (the SDK is not served):
 * the viewer implements it; the toolbars listen to it.
 */
public interface AnnotationManager {
    void addOnAnnotationUpdatedListener(annotations.AnnotationManager.AnnotationUpdateListener listener);
    void removeOnAnnotationUpdatedListener(annotations.AnnotationManager.AnnotationUpdateListener listener);
    void addOnAnnotationEditingModeChangeListener(ModeListeners.OnAnnotationEditingModeChangeListener listener);
    void removeOnAnnotationEditingModeChangeListener(ModeListeners.OnAnnotationEditingModeChangeListener listener);
    void addOnAnnotationCreationModeSettingsChangeListener(AnnotationCreationModeSettingsChangeListener listener);
    void removeOnAnnotationCreationModeSettingsChangeListener(AnnotationCreationModeSettingsChangeListener listener);
    void addOnAnnotationCreationModeChangeListener(AnnotationCreationModeChangeListener listener);
    void removeOnAnnotationCreationModeChangeListener(AnnotationCreationModeChangeListener listener);

    interface AnnotationCreationModeSettingsChangeListener {
        void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller);
    }

    interface AnnotationCreationModeChangeListener {
        void onEnterAnnotationCreationMode(AnnotationCreationController controller);
        void onChangeAnnotationCreationMode(AnnotationCreationController controller);
        void onExitAnnotationCreationMode(AnnotationCreationController controller);
    }
}
