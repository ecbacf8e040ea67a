package controllers;

import annotations.Annotation;
import com.pspdfkit.ui.PdfFragment;
import configuration.AnnotationConfiguration;
import managers.AnnotationManager;

/**
 * Stand-in for the PDF SDK's controller of the annotation editing mode (the SDK is not served):
 * the viewer implements it and binds it to the annotation toolbar.
 */
public interface AnnotationEditingController {
    PdfFragment getFragment();
    AnnotationManager getAnnotationManager();
    Annotation getCurrentlySelectedAnnotation();
    AnnotationConfiguration getConfiguration();
    void showAnnotationEditor(Annotation annotation);
    void toggleAnnotationInspector();
    void exitActiveMode();
    boolean shouldDisplayPicker();
    boolean shouldDisplayPlayAudioButton();
    boolean shouldDisplayRecordAudioButton();
    void deleteCurrentlySelectedAnnotation();
    void enterAudioPlaybackMode();
    void enterAudioRecordingMode();
}
