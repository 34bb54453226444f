package com.obmelia.dasland;

/**
 * Native helpers for the SafetyNet attestation.
 */
class SafetyNetAttestResult {

    /**
     * Constructing an instance makes sure the native library behind nativeIsDeviceCompatible is
     * loaded.
     */
    SafetyNetAttestResult() { NativeLoader.loadLibrary(); }

    /**
     * Static, so it depends on the library already being loaded by Dasland or an instance.
     */
    static byte[] generateNonce() {
        return nativeGenerateNonce();
    }

    /**
     * Checks the JWS result in native code.
     *
     * @return boolean flag indicating if the device is compatible.
     */
    native boolean nativeIsDeviceCompatible(byte[] bytes);

    private static native byte[] nativeGenerateNonce();
}
