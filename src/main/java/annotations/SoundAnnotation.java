/*
 * A sound annotation built from its property map, whose type is always SOUND; the boolean flag is
 * passed on to Annotation unchanged.
 */
package annotations;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

public class SoundAnnotation extends Annotation {

    public SoundAnnotation(@NonNull AnnotationPropertyMap properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.SOUND;
    }
}
