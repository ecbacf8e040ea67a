package com.pspdfkit.internal;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.IdentityHashMap;

import annotations.WidgetAnnotation;
import forms.FormElement;
import io.reactivex.Maybe;
import text.TextBlock;

/**
 * Stand-in for the PDF SDK's internal document (the SDK is not served): its pages' rotations and
 * text, its annotation provider and its form elements.
 */
public class InternalDocument {

    private final int[] pageRotations;
    private final List<TextBlock>[] pageText;
    private final DocumentAnnotationProvider annotationProvider = new DocumentAnnotationProvider(this);
    private final Forms forms = new Forms();

    /** A document of one page for each rotation, with the text blocks of each page. */
    public InternalDocument(int[] pageRotations, List<TextBlock>[] pageText) {
        this.pageRotations = pageRotations;
        this.pageText = pageText;
    }

    public DocumentAnnotationProvider getAnnotationProvider() {
        return annotationProvider;
    }

    public int getPageRotation(int pageIndex) {
        return pageRotations[pageIndex];
    }

    /** The text blocks of the page that lie in one of [rects] (boxes top above bottom). */
    public List<TextBlock> getTextBlocks(int pageIndex, List<RectF> rects, boolean unused) {
        List<TextBlock> found = new ArrayList<>();
        for (TextBlock block : pageText[pageIndex]) {
            RectF box = new RectF(block.getRect());
            box.sort();
            for (RectF rect : rects) {
                RectF area = new RectF(rect);
                area.sort();
                if (area.contains(box)) {
                    found.add(block);
                    break;
                }
            }
        }
        return found;
    }

    /** The blocks' text, a space between them. */
    public String getText(List<TextBlock> blocks) {
        StringBuilder text = new StringBuilder();
        for (TextBlock block : blocks) {
            if (text.length() > 0) text.append(' ');
            text.append(block.getText());
        }
        return text.toString();
    }

    public Forms getForms() {
        return forms;
    }

    /** The document's form: a form element for each widget attached to the document. */
    public final class Forms {

        private final Map<WidgetAnnotation, FormElement> elements = new IdentityHashMap<>();

        public synchronized FormElement getFormElementForAnnotation(WidgetAnnotation widget) {
            if (!widget.isAttached() || widget.getAccessor().getInternalDocument() != InternalDocument.this) {
                return null;
            }
            FormElement element = elements.get(widget);
            if (element == null) {
                element = new FormElement(widget);
                elements.put(widget, element);
            }
            return element;
        }

        public Maybe<FormElement> getFormElementForAnnotationAsync(WidgetAnnotation widget) {
            return Maybe.fromCallable(() -> getFormElementForAnnotation(widget));
        }
    }
}
