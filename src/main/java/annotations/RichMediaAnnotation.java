package annotations;

import com.pspdfkit.internal.q0_2;

/**
 * This class represents a RichMedia annotation.
 */
public class RichMediaAnnotation extends FlaggedAnnotation {

    /**
     * Only a dictionary-based constructor exists; no page-index constructor is offered.
     */
    public RichMediaAnnotation(q0_2 dictionary, boolean isCreationCandidate, String contents) {
        super(dictionary, isCreationCandidate, contents);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.RICHMEDIA;
    }
}
