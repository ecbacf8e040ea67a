package modes;

import controllers.AnnotationEditingController;

/**
 * Stand-in for the PDF SDK's mode listeners (the SDK is not served).
 */
public final class ModeListeners {

    private ModeListeners() {
    }

    public interface OnAnnotationEditingModeChangeListener {
        void onEnterAnnotationEditingMode(AnnotationEditingController controller);
        void onChangeAnnotationEditingMode(AnnotationEditingController controller);
        void onExitAnnotationEditingMode(AnnotationEditingController controller);
    }
}
