package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/*
 * Stand-in for Google Play services' SafetyNet entry point (com.google.android.gms, not served here): a plain stand-in
 * of a device where Play services are missing, with only the members the app calls.
 */

public final class SafetyNet {
    public static final Api API = new Api("SafetyNet.API");

    /** Every attestation answers SERVICE_MISSING, without a JWS. */
    public static final SafetyNetApi SafetyNetApi = new SafetyNetApi() {
        @Override
        public PendingResult<AttestationResult> attest(GoogleApiClient client, byte[] nonce) {
            return new PendingResult<AttestationResult>() {
                @Override
                public void setResultCallback(ResultCallback<? super AttestationResult> callback) {
                    // The callback runs at once on the calling thread; Play services delivers it
                    // later.
                    callback.onResult(new AttestationResult() {
                        @Override
                        public String getJwsResult() {
                            return null;
                        }

                        @Override
                        public Status getStatus() {
                            return new Status(Status.SERVICE_MISSING);
                        }
                    });
                }
            };
        }
    };

    private SafetyNet() {
    }
}
