package signature;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

/**
 * Container class for signature options.
 */
@AutoValue
public abstract class SignatureOptions implements Parcelable {}
