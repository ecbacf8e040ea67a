package annotations;

import com.pspdfkit.internal.q0_2;

/**
 * This class represents a Screen annotation.
 */
public class ScreenAnnotation extends FlaggedAnnotation {

    /**
     * Only a dictionary-based constructor exists; no page-index constructor is offered.
     */
    public ScreenAnnotation(q0_2 dictionary, boolean isCreationCandidate, String contents) {
        super(dictionary, isCreationCandidate, contents);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SCREEN;
    }
}
