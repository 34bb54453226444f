/*
 * Runs native entitlement handoff requests on a lazily created single-thread executor while the
 * calling thread blocks for an integer error code. Each caller is recorded by thread id so
 * shutdown can set a cancellation flag and interrupt every blocked caller, which then asks the
 * delegate for its key type to cancel. The flag check and the submission share one lock, so
 * nothing is submitted after shutdown sets the flag; reset clears it, and the next request builds
 * a fresh executor because shutdown discards the old one.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NativeEntitlementHandoffDelegate {
    private static final String TAG = "NativeEntitlementHandoffDelegate";

    private final CustodianComponent        _custodianComponent;
    private       WidevineEntitlementHandoffDelegate _widevineEntitlementHandoffDelegate;
    private       PlayReadyEntitlementHandoffDelegate _playReadyEntitlementHandoffDelegate;
    private       AES128EntitlementHandoffDelegate _aes128EntitlementHandoffDelegate;

    /**
     * Read and written only while holding _shutdownLock; while true, transportEntitlement returns
     * OPERATION_CANCELLED without submitting work.
     */
    private boolean                         _shutdown;
    private Lock                            _shutdownLock   = new ReentrantLock();

    /**
     * Entries are added at the start of transportEntitlement and removed in its finally block, so
     * only callers currently inside that method are present.
     */
    private Map<Long, WeakReference<Thread>> activeThreads  = new ConcurrentHashMap<Long, WeakReference<Thread>>();

    // A single-threaded executor serializes the requests.
    private              ExecutorService _executorService;


    public NativeEntitlementHandoffDelegate(CustodianComponent custodianComponent) {
        _custodianComponent = custodianComponent;
    }

    public PlayReadyEntitlementHandoffDelegate getPlayReadyEntitlementHandoffDelegate() {
        return _playReadyEntitlementHandoffDelegate;
    }

    public void setAes128EntitlementHandoffDelegate(AES128EntitlementHandoffDelegate aes128EntitlementHandoffDelegate) {
        this._aes128EntitlementHandoffDelegate = aes128EntitlementHandoffDelegate;
    }
    
    public void setPlayReadyEntitlementHandoffDelegate(PlayReadyEntitlementHandoffDelegate playReadyEntitlementHandoffDelegate) {
        this._playReadyEntitlementHandoffDelegate = playReadyEntitlementHandoffDelegate;
    }
    
    public void setWidevineEntitlementHandoffDelegate(WidevineEntitlementHandoffDelegate widevineEntitlementHandoffDelegate) {
        this._widevineEntitlementHandoffDelegate = widevineEntitlementHandoffDelegate;
    }

    /**
     * Interrupting under the lock means no caller can submit between the flag being set and the
     * interrupts; clearing the executor field afterwards makes getExecutorService build a new one
     * after reset.
     */
    public void shutdown() {
        _shutdownLock.lock();

        try {
            _shutdown = true;

            for (WeakReference<Thread> threadWeakRef : activeThreads.values()) {
                Thread thread = threadWeakRef.get();
                if (thread != null) {
                    thread.interrupt();
                }
            }

        } finally {
            _shutdownLock.unlock();
        }

        if (_executorService != null) {
            _executorService.shutdownNow();
            _executorService = null;
        }
    }

    /**
     * The callable receives the delegate references current at submission, so a later setter call
     * affects only later requests. The result is the callable's own error, the error carried by a
     * thrown CustodianException, GENERAL_DRM_ERROR for any other failure, or OPERATION_CANCELLED
     * when shut down or interrupted.
     */
    public int transportEntitlement(final NativeEntitlementHandoffRequest request, final NativeEntitlementHandoffResponse response) {
        final long startTime = System.currentTimeMillis();

        try {
            // Registered before taking the lock, so a concurrent shutdown either sees this thread
            // and interrupts it or has already set the flag checked below.
            activeThreads.put(Thread.currentThread().getId(), new WeakReference<Thread>(Thread.currentThread()));

            _shutdownLock.lock();

            Future<CustodianError> future;
            try {
                if (_shutdown) {
                    return CustodianError.OPERATION_CANCELLED.getErrorCode();
                }

                future = getExecutorService().submit(new TransportEntitlementCallable(request, response, startTime,
                                                                                      _custodianComponent,
                                                                                      _widevineEntitlementHandoffDelegate,
                                                                                      _playReadyEntitlementHandoffDelegate,
                                                                                      _aes128EntitlementHandoffDelegate));
            } catch (RejectedExecutionException e) {
                CustodianError error;

                error = _shutdown ? CustodianError.OPERATION_CANCELLED : CustodianError.GENERAL_DRM_ERROR;

                return error.getErrorCode();

            } finally {
                _shutdownLock.unlock();
            }

            // Waits outside the lock so shutdown can take it and interrupt this thread, which
            // surfaces here as InterruptedException.
            CustodianError result = future.get();

            return result.getErrorCode();

        } catch (InterruptedException e) {
            // The interrupt only ends this wait, so the delegate matching the request's key type
            // is also asked to cancel its pending request.
            signalOperationCancelled(request);

            return CustodianError.OPERATION_CANCELLED.getErrorCode();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();

            CustodianError error = CustodianError.GENERAL_DRM_ERROR;
            if (cause instanceof CustodianException) {
                CustodianException ce = (CustodianException) cause;
                error = ce.getCustodianError();
            }

            return error.getErrorCode();
        } finally {
            // Runs on every exit, including the early returns above.
            activeThreads.remove(Thread.currentThread().getId());
        }
    }

    private void signalOperationCancelled(final NativeEntitlementHandoffRequest request) {
        switch (request.getKeyType()) {

            case AES_128_KEY_URL:
                if (_aes128EntitlementHandoffDelegate != null) {
                    _aes128EntitlementHandoffDelegate.cancelEntitlementRequest(_custodianComponent);
                }
                break;

            case PLAYREADY:

                /*
                 * N.B. Only license acquisition requests are handed off to the delegate
                 */
                if (_playReadyEntitlementHandoffDelegate != null &&
                        callRequiresEntitlementHandoffDelegate(request)) {

                    _playReadyEntitlementHandoffDelegate.cancelEntitlementRequest(_custodianComponent);
                }
                break;

            case WIDEVINE:

                if (_widevineEntitlementHandoffDelegate != null) {
                    _widevineEntitlementHandoffDelegate.cancelEntitlementRequest(_custodianComponent);
                }
                break;

        }
    }

    /**
     * Called only while _shutdownLock is held, so two callers cannot both create an executor.
     */
    private ExecutorService getExecutorService() {
        if (_executorService == null) {
            _executorService = Executors.newSingleThreadExecutor();
        }

        return _executorService;
    }

    /**
     * True only for the two PlayReady license acquisition types, so a cancelled PlayReady request
     * of any other type is not passed to the PlayReady delegate.
     */
    public static boolean callRequiresEntitlementHandoffDelegate(NativeEntitlementHandoffRequest request) {

        switch (request.getEntitlementRequestType()) {
            case PLAYREADY_ACQUIRE_LICENSE:
            case PLAYREADY_ACQUIRE_ROOT_LICENSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Makes requests acceptable again after shutdown; the executor is rebuilt on the next
     * submission.
     */
    public void reset() {
        _shutdownLock.lock();
        try {
            _shutdown = false;
        } finally {
            _shutdownLock.unlock();
        }
    }
}
