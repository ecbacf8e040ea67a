/*
 * A note annotation built from its property map, whose type is always NOTE; the boolean flag is
 * passed on to Annotation unchanged.
 */
package annotations;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

public class NoteAnnotation extends Annotation {

    public NoteAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.NOTE;
    }
}
