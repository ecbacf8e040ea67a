package controllers;

import com.pspdfkit.ui.PdfFragment;
import configuration.AnnotationConfiguration;
import managers.AnnotationManager;
import preferences.AnnotationPreferences;
import tools.AnnotationToolVariant;

/**
 * Stand-in for the PDF SDK's controller of the annotation creation mode (the SDK is not served):
 * the viewer implements it and binds it to the creation toolbar.
 */
public interface AnnotationCreationController {
    PdfFragment getFragment();
    AnnotationManager getAnnotationManager();
    AnnotationConfiguration getConfiguration();
    AnnotationPreferences getAnnotationPreferences();
    AnnotationTool getActiveAnnotationTool();
    AnnotationToolVariant getActiveAnnotationToolVariant();
    void changeAnnotationCreationMode(AnnotationTool tool, AnnotationToolVariant variant);
    boolean shouldDisplayPicker();
    int getColor();
    float getThickness();
    void toggleAnnotationInspector();
    void exitActiveMode();
}
