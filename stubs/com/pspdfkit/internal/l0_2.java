package com.pspdfkit.internal;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import signers.Signer;

/**
 * Stand-in for the PDF SDK's services (the SDK is not served): identifiers, the licence, which
 * holds no key: it grants no licensed feature, and the registry of signers.
 */
public final class l0_2 {

    private static final Ids IDS = new Ids();
    private static final Licence LICENCE = new Licence();
    private static final Signers SIGNERS = new Signers();

    private l0_2() {
    }

    public static Ids t() {
        return IDS;
    }

    public static Licence j() {
        return LICENCE;
    }

    public static Signers q() {
        return SIGNERS;
    }

    public static final class Signers {
        private final Map<String, Signer> signers = new ConcurrentHashMap<>();

        /** The registered signers by name; registering puts one in. */
        public Map<String, Signer> d() {
            return signers;
        }
    }

    public static final class Ids {
        /** A new unique identifier. */
        public String a() {
            return UUID.randomUUID().toString();
        }
    }

    /** The licence: there is no key, so every licensed feature is refused. */
    public static final class Licence {
        /** Whether redaction is licensed. */
        public boolean j() {
            return false;
        }

        /** Whether annotation replies are licensed. */
        public boolean l() {
            return false;
        }
    }
}
