/*
 * Turns the SafetyNet attestation reply into a CompatibilityStatus and stores it in a reference
 * shared with the thread that sent the request. A successful reply yields SECURE only when its JWS
 * passes both the native compatibility check and JwsVerifier against the nonce that was sent. Any
 * exception in between yields ERROR.
 */
package com.obmelia.dasland;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.safetynet.SafetyNetApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Handle the result callback for a SafetyNet attestation request.
 */
final class AttestationResultCallback implements ResultCallback {
    final AtomicReference result;
    final byte[] nonce;
    final CountDownLatch latch;


    AttestationResultCallback(AtomicReference result, byte[] nonce, CountDownLatch latch) {
        this.result = result;
        this.nonce = nonce;
        this.latch = latch;
    }

    @Override
    public final void onResult(Result result) {
        SafetyNetApi.AttestationResult attestationResult = (SafetyNetApi.AttestationResult) result;
        // When the status is not success, the shared reference is left as the caller seeded it,
        // and only the latch is released.
        if (attestationResult.getStatus().isSuccess()) {
            try {
                Boolean compatability;
                String JWS = attestationResult.getJwsResult();
                byte[] nonce = this.nonce;

                SafetyNetAttestResult attest = new SafetyNetAttestResult();
                JwsVerifier verifier = new JwsVerifier();
                verifier.setExpectedNonce(nonce);

                // Because of the short-circuit, verify runs only after the native check passes,
                // and its ParseException ends in the catch as ERROR.
                compatability = attest.nativeIsDeviceCompatible(JWS.getBytes()) && verifier.verify(JWS);

                this.result.set(compatability ? CompatibilityStatus.SECURE : CompatibilityStatus.INSECURE);
            } catch (Exception e) {
                this.result.set(CompatibilityStatus.ERROR);
            }
        }

        // The count-down runs on every path, so a waiting runAttestation is released even on
        // failure.
        latch.countDown();
    }
}
