/*
 * Inspects the device by combining a bitmask of local checks with a SafetyNet attestation, and
 * packs both into a SecureDeviceResult. The constructor loads the native library before any native
 * method can run. The first inspection builds the SafetyNet checker lazily, on a background looper
 * thread unless a handler is already set, and later calls reuse that checker. Setup failures leave
 * the SafetyNet status UNKNOWN, while attestation failures surface as ERROR, so neither escapes
 * inspectDevice.
 */
package com.obmelia.dasland;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The entry point to Dasland
 */
public class Dasland {

    /**
     * For a model in this list no checker is ever created, so its SafetyNet status always stays
     * UNKNOWN.
     */
    private static final List<String> excludedModels = Arrays.asList("SHIELD Android TV");

    private Context context;
    private SafetyNetChecker checker;
    private Handler handler;

    /**
     * Inner class to run SafetyNet initialization on a non-main thread.
     */
    private final class LooperThread extends HandlerThread {
        /**
         * onLooperPrepared runs on the new thread once its looper exists, and counting down there
         * lets checkSafetyNet wait before wrapping that looper in a Handler.
         */
        private final CountDownLatch mLatch;

        LooperThread(String name, CountDownLatch latch) {
            super(name);
            this.mLatch = latch;
        }

        @Override
        protected final void onLooperPrepared() {
            super.onLooperPrepared();
            mLatch.countDown();
        }
    }

    /**
     * The constructor for creating a new instance.
     *
     * @param context     Context.
     */
    public Dasland(Context context) {
        // Rejects null before the native library is loaded or any state is stored.
        if (context == null) {
            throw new NullPointerException("Dasland: Context is null!");
        }

        NativeLoader.loadLibrary();

        this.context = context;
    }

    /**
     * Runs a SafetyNet attestation, then a device check based on the attestation result.
     *
     * @return An enum describing the current compatability status.
     */
    private CompatibilityStatus checkSafetyNet() throws CheckException {
        System.currentTimeMillis();
        if (!excludedModels.contains(Build.MODEL)) {
            try {
                if (checker == null) {
                    // Every Exception or Error raised in this block, including the InitException
                    // built from a Play services failure, is rethrown as ClassesMissingException
                    // and then absorbed by the outer catch, leaving checker null.
                    try {
                        // Both Play services classes are probed up front, so a missing dependency
                        // fails here rather than inside SafetyNetChecker.
                        Class.forName("com.google.android.gms.common.GoogleApiAvailability");
                        Class.forName("com.google.android.gms.safetynet.SafetyNet");
                        try {
                            Handler handler;
                            if (this.handler != null) {
                                handler = this.handler;
                            } else {
                                CountDownLatch latch = new CountDownLatch(1);
                                HandlerThread thread = new LooperThread("NonMainThread", latch);
                                thread.start();
                                // Blocks until the looper is prepared, so getLooper below returns
                                // a ready looper for the checker's callbacks.
                                latch.await();
                                handler = new Handler(thread.getLooper());
                            }
                            checker = new SafetyNetChecker(context, handler);

                        } catch (PlayServicesException e) {
                            throw new InitException(e.getErrorCode());
                        }
                    } catch (NoClassDefFoundError e) {
                        throw new ClassesMissingException();
                    } catch (ClassNotFoundException e) {
                        throw new ClassesMissingException();
                    } catch (Exception e) {
                        throw new ClassesMissingException();
                    } catch (Error e) {
                        throw new ClassesMissingException();
                    }
                }
            } catch (DaslandException e) {
            }
        }

        // UNKNOWN is what callers see when no checker exists, whether because of an excluded model
        // or a failed setup.
        CompatibilityStatus result = CompatibilityStatus.UNKNOWN;
        if (checker != null) {
            try {
                // Any throwable from the attestation is wrapped in CheckException, which
                // inspectDevice maps to ERROR.
                result = checker.runAttestation();
            } catch (Exception e) {
                throw new CheckException("Exception while checking device compatability", e);
            } catch (Error e) {
                throw new CheckException("Error while checking device compatability", e);
            }
        }

        return result;
    }

    /**
     * Runs the local device checks, and Google's SafetyNet API.
     *
     * @return An object describing the current compatability status.
     */
    public final SecureDeviceResult inspectDevice() {
        // Each bit of the returned int marks one failed check, from 0x1 up to 0x40. For example, r
        // = 5 (binary 101) sets propertyCheckFailed and executableCheckFailed and leaves the
        // others false.
        int r = nativeIsSecureDevice();

        SecureDeviceResult secureDeviceResult = new SecureDeviceResult();
        if ((r & 0x00000001) != 0x0) {
            secureDeviceResult.propertyCheckFailed = true;
        }

        if ((r & 0x00000002) != 0x0) {
            secureDeviceResult.fileSystemCheckFailed = true;
        }

        if ((r & 0x00000004) != 0x0) {
            secureDeviceResult.executableCheckFailed = true;
        }

        if ((r & 0x00000008) != 0x0) {
            secureDeviceResult.directoryPermissionCheckFailed = true;
        }

        if ((r & 0x00000010) != 0x0) {
            secureDeviceResult.packagesAndApksCheckFailed = true;
        }

        if ((r & 0x00000020) != 0x0) {
            secureDeviceResult.memoryCheckFailed = true;
        }

        if ((r & 0x00000040) != 0x0) {
            secureDeviceResult.emulatorCheckFailed = true;
        }

        // The native checks always run first, so a SafetyNet failure still returns the local flags
        // alongside an ERROR status.
        try {
            secureDeviceResult.safetyNetStatus = checkSafetyNet();
        } catch (DaslandException e) {
            secureDeviceResult.safetyNetStatus = CompatibilityStatus.ERROR;
        }

        return secureDeviceResult;
    }

    private native int nativeIsSecureDevice();

    public final byte[] getReport() {
        return nativeReport();
    }

    private native byte[] nativeReport();
}
