package annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.WidgetAnnotationResource;
import com.pspdfkit.internal.InternalDocument;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import actions.Action;
import actions.ActionTrigger;
import forms.FormElement;

import io.reactivex.Maybe;

/**
 * Extends LinkAnnotation, so it shares that class's action accessors and its empty rect transform.
 */
public class WidgetAnnotation extends LinkAnnotation {
    public WidgetAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument, @Nullable String uuid) {
        super(properties, isFromDocument);

        // A resource is only attached when a uuid is given.
        if (uuid != null) {
            getAccessor().setAnnotationResource(new WidgetAnnotationResource(this, uuid));
        }
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.WIDGET;
    }

    /**
     * @param triggerEvent The trigger event to look for.
     * @return The action if present or null otherwise.
     */
    @Nullable
    public Action getAdditionalAction2(ActionTrigger triggerEvent) {
        Preconditions.requireArgumentNotNull(triggerEvent, "triggerEvent");
        return getAccessor().getAdditionalAction(triggerEvent);
    }

    public float getOpacity2() {
        // Read from key 1002, with 0 when unset.
        return properties.get(1002, 0f);
    }

    /**
     * Gets the bound form element, if any.
     *
     * @return FormElement object if there's a form element bound to this annotation or null if no
     * form element was bound.
     */
    @Nullable
    public FormElement getFormElement() {
        // The field is read once into a local, so the null check and the lookup see the same
        // document.
        InternalDocument internalDocument = this.internalDocument;

        if (internalDocument == null) {
            return null;
        }

        return internalDocument.getForms().getFormElementForAnnotation(this);
    }

    /**
     * Async method used to get the bound form element, if any.
     */
    public Maybe<FormElement> getFormElementAsync() {
        InternalDocument internalDocument = this.internalDocument;

        // Without a document no lookup is made, and Maybe.empty() is returned instead.
        if (internalDocument != null) {
            return internalDocument.getForms().getFormElementForAnnotationAsync(this);
        } else {
            return Maybe.empty();
        }
    }

    /** @return The vertical alignment of contents in the widget annotation rectangle if applicable. */
    @NonNull
    public VerticalAlign getVerticalAlign() {
        // The byte at key 1006 defaults to 0, which is TOP. A stored value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        Byte verticalAlign = properties.get(1006, Byte.class, (byte) 0);
        return VerticalAlign.values()[verticalAlign];
    }

    @Override
    public void setZIndex(int zIndex) {
        // The z-index is stored at key 13 after passing through Preconditions.d. getDisplayIndex reads the
        // same key, with 0 when unset.
        properties.put(13, Preconditions.d(zIndex));
    }

    @Override
    public int getDisplayIndex() {
        return properties.get(13, 0);
    }

    public WidgetAnnotation(int pageIndex, @NonNull RectF boundingBox) {
        super(pageIndex);
        Preconditions.requireArgumentNotNull(boundingBox, "boundingBox");
        properties.put(9, boundingBox);
    }
}
