/*
 * Checks three things. Signature value types must come back equal from a Parcel. A signer put into
 * the map that l0_2.q().d() returns must be the very one SignerRegistry.getProviders() gives under
 * that key. SignatureException must keep its cause.
 */
package signature

import android.app.Application
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.pspdfkit.internal.l0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignatureTest {

    /**
     * Writes, rewinds to 0 so reading starts at the first written byte, reads back through
     * creator, then recycles the parcel.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    /**
     * Builds a graphic by feeding CREATOR a hand-written parcel (a byte 1, the parsed Uri, then a
     * null parcelable), rewound before reading.
     */
    private fun graphic(uri: String): SignatureAppearance.SignatureGraphic {
        val parcel = Parcel.obtain()
        parcel.writeByte(1)
        parcel.writeParcelable(Uri.parse(uri), 0)
        parcel.writeParcelable(null, 0)
        parcel.setDataPosition(0)
        return SignatureAppearance.SignatureGraphic.CREATOR.createFromParcel(parcel)
    }

    @Test
    fun signatureValuesSurviveAParcel() {
        val appearance = AutoValue_SignatureAppearance(SignatureAppearance.DisplayMode.DESCRIPTION_ONLY, graphic("file:///sign.png"),
            graphic("file:///text.png"), true, false, true, false, true, false)
        val back = roundTrip<AutoValue_SignatureAppearance>(appearance, AutoValue_SignatureAppearance.CREATOR)
        assertEquals(appearance, back)
        assertEquals(Uri.parse("file:///sign.png"), back.signatureGraphic.uri)
        // Default options must also compare equal after the round trip.
        assertEquals(AutoValue_SignatureOptions(), roundTrip(AutoValue_SignatureOptions(), AutoValue_SignatureOptions.CREATOR))
    }

    @Test
    fun registryAndException() {
        val signer = object : signers.Signer {}
        l0_2.q().d()["notary"] = signer
        assertSame(signer, SignerRegistry.getProviders()["notary"])
        val cause = IllegalStateException("no key")
        assertSame(cause, SignatureException(cause).cause)
    }
}
