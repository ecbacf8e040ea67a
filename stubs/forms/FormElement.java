package forms;

import annotations.WidgetAnnotation;

/**
 * Stand-in for the PDF SDK's form element (the SDK is not served): the form field of a widget.
 */
public class FormElement {

    private final WidgetAnnotation annotation;

    public FormElement(WidgetAnnotation annotation) {
        this.annotation = annotation;
    }

    public WidgetAnnotation getAnnotation() {
        return annotation;
    }
}
