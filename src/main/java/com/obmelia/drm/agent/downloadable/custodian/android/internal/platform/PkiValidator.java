package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.util.List;
import java.util.Map;

/**
 * Checks the device PKI material given at initialization: Widevine needs the keybox, PlayReady the
 * model private key and certificate; the other technologies need none.
 */
public final class PkiValidator {
    private PkiValidator() {
    }

    /**
     * A null map passes only for technologies other than WIDEVINE and PLAYREADY.
     */
    public static boolean hasSufficientPki(DRMTechnology technology, Map<PKIType, byte[]> pki) {
        switch (technology) {
            case WIDEVINE:
                return present(pki, PKIType.WIDEVINE_KEY_BOX);
            case PLAYREADY:
                return present(pki, PKIType.PLAYREADY_MODEL_PRIVATE_KEY) && present(pki, PKIType.PLAYREADY_MODEL_CERTIFICATE);
            default:
                // The native variants and HLS_AES_128_CBC land here and need no PKI.
                return true;
        }
    }

    /** Every PKI entry given must hold data, whatever the technologies use. */
    public static void validate(List<DRMTechnology> technologies, Map<PKIType, byte[]> pki) {
        // No PKI at all is accepted; the technologies list is not consulted in this check.
        if (pki == null) {
            return;
        }
        for (Map.Entry<PKIType, byte[]> entry : pki.entrySet()) {
            if (entry.getValue() == null || entry.getValue().length == 0) {
                throw new CustodianException("Empty PKI data for " + entry.getKey(), CustodianError.INVALID_ARGUMENT);
            }
        }
    }

    private static boolean present(Map<PKIType, byte[]> pki, PKIType type) {
        // Null maps, missing keys and zero-length arrays all count as absent.
        return pki != null && pki.get(type) != null && pki.get(type).length > 0;
    }
}
