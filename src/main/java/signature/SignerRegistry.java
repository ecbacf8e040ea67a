package signature;

import com.pspdfkit.internal.l0_2;

import java.util.Map;

/**
 * A registry of all the signers which should be available during the signing process.
 */
public final class SignerRegistry {
    /** Returns a map of all the currently available signers. */
    public static Map<String, signers.Signer> getProviders() {
        // The map is fetched again on every call, not cached here.
        return l0_2.q().d();
    }
}
