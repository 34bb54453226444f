/*
 * Performs one SafetyNet attestation round trip per call. The constructor refuses to build unless
 * Play services reports SUCCESS. runAttestation connects a GoogleApiClient, on the given handler
 * when one is set, and sends a freshly generated nonce. It then blocks on a latch until
 * AttestationResultCallback stores the status in a shared reference or the wait times out, and
 * disconnects afterwards.
 */
package com.obmelia.dasland;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A class to retrieve GooglePlay SafetyNet verification of the client device properties.
 */
final class SafetyNetChecker {
    private Context context;
    private Handler handler;

    SafetyNetChecker(final Context context, final Handler handler) throws PlayServicesException {
        final int resultCode;
        try {
            resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Exception e) {
            throw new PlayServicesException(-1);
        }

        if (resultCode != ConnectionResult.SUCCESS) {
            throw new PlayServicesException(resultCode);
        }

        this.context = context;
        this.handler = handler;
    }

    /**
     * Runs a SafetyNet attestation request, then checks its result.
     *
     * @return An enum describing the current compatability status.
     */
    final CompatibilityStatus runAttestation() throws InterruptedException {
        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.context);
        builder.addApi(SafetyNet.API);
        if (handler != null) {
            builder.setHandler(handler);
        }
        final GoogleApiClient googleClient = builder.build();
        // Connecting blocks for up to 30 seconds, and a failed connection returns ERROR without
        // attesting.
        if (!googleClient.blockingConnect(30, TimeUnit.SECONDS).isSuccess()) {
            return CompatibilityStatus.ERROR;
        }

        // The same nonce is handed to the callback, so the reply can be matched against it.
        byte[] nonce = SafetyNetAttestResult.generateNonce();

        // Seeded with UNKNOWN, which is returned when no callback stores a value in time.
        AtomicReference<CompatibilityStatus> result = new AtomicReference<>(CompatibilityStatus.UNKNOWN);

        final CountDownLatch latch = new CountDownLatch(1);

        SafetyNet.SafetyNetApi.attest(googleClient, nonce)
                .setResultCallback(new AttestationResultCallback(result, nonce, latch));

        // The outcome of the wait is not checked. If the callback has not fired within 30 seconds,
        // the client is disconnected and the current reference value is returned.
        latch.await(30, TimeUnit.SECONDS);
        googleClient.disconnect();

        return result.get();
    }
}
