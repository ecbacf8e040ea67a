/*
 * Describes how a custom signature appearance is built: a display mode, separate graphics for the
 * signature and its description, and flags for visibility, locking, borders and rotation. All of
 * it can be carried through an Android Parcel. The nested SignatureGraphic points to an image
 * either by Uri or by DataProvider and notes whether it is a bitmap. It writes its three fields to
 * the parcel in a fixed order, and its private constructor reads them back in that same order.
 */
package signature;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.pspdfkit.document.providers.DataProvider;

import java.util.Objects;

/**
 * Options for custom signature appearance creation.
 */
@AutoValue
public abstract class SignatureAppearance implements Parcelable {

    /**
     * Signature display mode.
     */
    public enum DisplayMode {
        SIGNATURE_AND_DESCRIPTION,
        DESCRIPTION_ONLY
    }

    /**
     * A parcelable wrapper around a signature graphic image.
     */
    public static final class SignatureGraphic implements Parcelable {
        /**
         * Android calls this to rebuild graphics from a Parcel; it hands the parcel to the private
         * constructor, which is the only way to create an instance here.
         */
        public static final Parcelable.Creator<SignatureGraphic> CREATOR = new Parcelable.Creator<SignatureGraphic>() {
            @Override
            public SignatureGraphic createFromParcel(Parcel parcel) {
                return new SignatureGraphic(parcel);
            }

            @Override
            public SignatureGraphic[] newArray(int size) {
                return new SignatureGraphic[size];
            }
        };

        private final boolean isBitmap;
        private final Uri uri;
        private final DataProvider dataProvider;

        /**
         * @return A {@link DataProvider} from which this signature graphic image may
         * be loaded. Must be parcelable.
         */
        public DataProvider getDataProvider() {
            return dataProvider;
        }

        /**
         * @return Path to a file where this signature graphic image may be found.
         */
        public Uri getUri() {
            return uri;
        }

        /**
         * @return Whether or not this image is a bitmap.
         */
        public boolean isBitmap() {
            return isBitmap;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SignatureGraphic)) {
                return false;
            }
            SignatureGraphic other = (SignatureGraphic) o;
            // Two graphics are equal only when all three fields match; Objects.equals treats two
            // null uris or two null providers as equal.
            return isBitmap == other.isBitmap
                    && Objects.equals(uri, other.uri)
                    && Objects.equals(dataProvider, other.dataProvider);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal graphics always get the
            // same hash.
            return Objects.hash(isBitmap, uri, dataProvider);
        }

        @Override
        public String toString() {
            return "SignatureGraphic{isBitmap=" + isBitmap + ", uri=" + uri + ", dataProvider=" + dataProvider + "}";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Writes true as 1 and false as 0; the byte, the uri and the provider must stay in the
            // order the constructor reads them, or reading will fail.
            parcel.writeByte((byte) (isBitmap ? 1 : 0));
            parcel.writeParcelable(uri, flags);
            // The cast throws ClassCastException when the provider does not implement Parcelable,
            // so only parcelable providers can be written.
            parcel.writeParcelable((Parcelable) dataProvider, flags);
        }

        private SignatureGraphic(Parcel parcel) {
            // Any nonzero byte reads back as true.
            isBitmap = parcel.readByte() != 0;
            uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
            dataProvider = (DataProvider) parcel.readParcelable(DataProvider.class.getClassLoader());
        }
    }

    public abstract DisplayMode getDisplayMode();

    public abstract SignatureGraphic getSignatureGraphic();

    public abstract SignatureGraphic getDescriptionGraphic();

    public abstract boolean isSignatureVisible();

    public abstract boolean isDescriptionVisible();

    public abstract boolean isBorderVisible();

    public abstract boolean isSignatureLocked();

    public abstract boolean isDescriptionLocked();

    public abstract boolean isRotated();
}
