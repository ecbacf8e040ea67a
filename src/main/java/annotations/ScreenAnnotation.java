/*
 * A Screen annotation built only from an existing property map plus contents; getType always
 * reports SCREEN, with everything else inherited from FlaggedAnnotation.
 */
package annotations;

import com.pspdfkit.internal.AnnotationPropertyMap;

/**
 * This class represents a Screen annotation.
 */
public class ScreenAnnotation extends FlaggedAnnotation {

    public ScreenAnnotation(AnnotationPropertyMap dictionary, boolean isCreationCandidate, String contents) {
        super(dictionary, isCreationCandidate, contents);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SCREEN;
    }
}
