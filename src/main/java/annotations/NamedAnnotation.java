package annotations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.q0_2;

/**
 * An annotation loaded with the hash of its signed content, where there is one.
 */
public abstract class NamedAnnotation extends Annotation {

    NamedAnnotation(@NonNull q0_2 properties, boolean fromJson, @Nullable String contentSignatureHash) {
        super(properties, fromJson);
    }
}
