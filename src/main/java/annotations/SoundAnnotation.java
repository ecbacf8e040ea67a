package annotations;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.q0_2;

public class SoundAnnotation extends Annotation {

    public SoundAnnotation(@NonNull q0_2 properties, boolean isFromDocument) {
        super(properties, isFromDocument);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.SOUND;
    }
}
