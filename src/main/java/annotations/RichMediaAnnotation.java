/*
 * A RichMedia annotation built only from an existing property map plus contents; getType always
 * reports RICHMEDIA, with everything else inherited from FlaggedAnnotation.
 */
package annotations;

import com.pspdfkit.internal.AnnotationPropertyMap;

/**
 * This class represents a RichMedia annotation.
 */
public class RichMediaAnnotation extends FlaggedAnnotation {

    public RichMediaAnnotation(AnnotationPropertyMap dictionary, boolean isCreationCandidate, String contents) {
        super(dictionary, isCreationCandidate, contents);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.RICHMEDIA;
    }
}
