/*
 * Serves native requests for PlayReady and Widevine keys by routing each to a per-technology
 * session manager and turning the outcome into an integer error code. Every public operation first
 * calls isSupported, which admits only the two native technologies present in the capabilities
 * map, then getOrCreateDRMSessionManager, which builds a NativeSessionManager on first use unless
 * one was injected through the package-private setters. Results return as the code or through
 * fields written on the caller's response objects; release closes the managers' sessions but keeps
 * the managers for later calls.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.DrmRequestHandler;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.SessionManager2;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.NativeSessionManager;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.NativeSessionManager.SessionListener;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.LicenceDatabase;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.Preconditions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability;

import java.util.Map;

public class NativeMediaDRMSessionDelegate {
    private static final String TAG = "NativeMediaDRMSessionDelegate";

    private final Looper                   _looper;
    private final Handler                  _eventHandler;
    private final SessionListener          _eventListener;
    private final DrmRequestHandler        _drmCallback;

    /**
     * Only the keys are consulted, by isSupported.
     */
    private final Map<DRMTechnology, DrmCapability> _drmCapabilities;
    private final Context                           _applicationContext;
    private final EntitlementOptions _entitlementOptions;

    private SessionManager2 _playReadtDRMSessionManager;
    private SessionManager2 _widevineDRMSessionManager;

    /**
     * Read only when the Widevine manager is first created, so changing it afterwards does not
     * affect an existing manager.
     */
    private boolean _usePersistentSessions;

    public NativeMediaDRMSessionDelegate(SessionListener eventListener, Handler eventHandler,
                                   Looper looper, DrmRequestHandler drmCallback,
                                   Map<DRMTechnology, DrmCapability> drmCapabilities,
                                   EntitlementOptions entitlementOptions,
                                   Context applicationContext) {
        _eventListener = eventListener;
        _eventHandler = eventHandler;
        _looper = looper;
        _drmCallback = drmCallback;
        _drmCapabilities = drmCapabilities;
        _entitlementOptions = entitlementOptions;
        _applicationContext = applicationContext;
    }

    /**
     * A manager set here before the first request replaces the one that would otherwise be created
     * lazily.
     */
    void setPlayReadtDRMSessionManager(SessionManager2 sessionManager) {
        _playReadtDRMSessionManager = sessionManager;
    }

    void setWidevineDRMSessionManager(SessionManager2 sessionManager) {
        _widevineDRMSessionManager = sessionManager;
    }

    public void setUsePersistentSessions(boolean usePersistentSessions) {
        _usePersistentSessions = usePersistentSessions;
    }

    public void ensureProvisioning(DRMTechnology drmTechnology) {
        // No-op.
    }
    
    /**
     * Registers the key, then acquires rights only when the manager reports no usable key, so a
     * repeated call for a key with valid rights skips acquisition. Any exception becomes NO_RIGHTS
     * rather than its specific error.
     */
    public int acquireRightsForKey(NativeMediaDRMKey drmKey, NativeMediaDRMAcquireRightsResponse drmAcquireRightsResponse) {

        if (! isSupported(drmKey.getDRMTechnology())) {
            return CustodianError.INVALID_STATE.getErrorCode();
        }

        try {
            SessionManager2 sessionManager = getOrCreateDRMSessionManager(drmKey.getDRMTechnology());

            //First add the new key
            sessionManager.addKey(drmKey.getKeyMaterial());

            if (! sessionManager.hasUsableKey(drmKey.getKeyMaterial())) {
                sessionManager.acquireRights(drmKey.getKeyMaterial());
            }

            return CustodianError.SUCCESS.getErrorCode();
        } catch (Exception e) {
            return CustodianError.NO_RIGHTS.getErrorCode();
        }
    }

    /**
     * A CustodianException from releaseRights keeps its own error; a failure getting the manager
     * or any other exception becomes GENERAL_DRM_ERROR.
     */
    public int deleteRightsForKey(NativeMediaDRMKey drmKey) {
        CustodianError result = null;

        if (! isSupported(drmKey.getDRMTechnology())) {
            result = CustodianError.INVALID_STATE;
        } else {

            try {
                SessionManager2 sessionManager = getOrCreateDRMSessionManager(drmKey.getDRMTechnology());

                try {
                    sessionManager.releaseRights(drmKey.getKeyMaterial());
                    result = CustodianError.SUCCESS;
                } catch (CustodianException e) {
                    result = e.getCustodianError();
                }


            } catch (Exception e) {
                result = CustodianError.GENERAL_DRM_ERROR;
            }
        }

        return result.getErrorCode();
    }

    /**
     * Exceptions from the manager are not caught here and reach the caller; any rights status
     * other than VALID returns NO_RIGHTS.
     */
    public int getContentInfo(NativeMediaDRMKey drmKey, NativeContentInfo contentInfo) {
        CustodianError result = CustodianError.NO_RIGHTS;
        // Written before the support check, so the output reads NO_RIGHTS even when INVALID_STATE
        // is returned.
        contentInfo._rightsStatus = RightsStatus.NO_RIGHTS.ordinal();

        if (! isSupported(drmKey.getDRMTechnology())) {
            return CustodianError.INVALID_STATE.getErrorCode();
        } else {
            SessionManager2 sessionManager = getOrCreateDRMSessionManager(drmKey.getDRMTechnology());

            sessionManager.addKey(drmKey.getKeyMaterial());

            ContentInfo drmContentInfo = sessionManager.queryRights(drmKey.getKeyMaterial());

            boolean rightsValid = (drmContentInfo.mRightsStatus == RightsStatus.VALID);

            if (rightsValid) {
                result = CustodianError.SUCCESS;

                contentInfo._rightsStatus = RightsStatus.VALID.ordinal();
                // A missing end time is reported as 0; otherwise the value from getTime() is
                // passed on.
                contentInfo._rightsEndTime = (drmContentInfo.mRightsEndTime == null ? 0 : drmContentInfo.mRightsEndTime.getTime());
            }
        }

        return result.getErrorCode();
    }

    /**
     * Technologies other than the two native ones are never supported, whatever the capabilities
     * map contains.
     */
    private boolean isSupported(DRMTechnology drmTechnology) {
        boolean result = false;

        switch (drmTechnology) {
            case PLAYREADY_NATIVE:
            case WIDEVINE_NATIVE:
                result = _drmCapabilities.containsKey(drmTechnology);
                break;
        }

        return result;
    }
    
    public int retrieveMediaDRMSession(NativeMediaDRMRetrieveSessionRequest request, NativeMediaDRMRetrieveSessionResponse response) {
        if (!isSupported(request.getDRMTechnology())) {
            return CustodianError.INVALID_STATE.getErrorCode();
        }

        try {
            SessionManager2 sessionManager = getOrCreateDRMSessionManager(request.getDRMTechnology());

            // The manager's master session id goes out through the response; the return value only
            // reports success.
            response._mediaDRMSessionId   = sessionManager.getMasterSession();

            return CustodianError.SUCCESS.getErrorCode();
        } catch (Exception e) {
            return CustodianError.GENERAL_DRM_ERROR.getErrorCode();
        }
    }

    /**
     * Managers stay referenced after closeAll, so later calls reuse them instead of building new
     * ones.
     */
    public void release() {
        if (_playReadtDRMSessionManager != null) {
            _playReadtDRMSessionManager.closeAll();
        }

        if (_widevineDRMSessionManager != null) {
            _widevineDRMSessionManager.closeAll();
        }
    }

    public void setEntitlementOptions(EntitlementOptions entitlementOptions) {
        // No-op.
    }

    /**
     * Widevine managers get a LicenceDatabase when persistent sessions are enabled, while
     * PlayReady managers never get one; both share the same request handler, and any other
     * technology throws INVALID_ARGUMENT.
     */
    private SessionManager2 getOrCreateDRMSessionManager(DRMTechnology drmTechnology) {
        SessionManager2 result = null;

        switch (drmTechnology) {
            case PLAYREADY_NATIVE:
                if (_playReadtDRMSessionManager == null) {
                    _playReadtDRMSessionManager = new NativeSessionManager(DrmCapability.PLAYREADY_UUID, null,
                            _drmCallback);
                }

                result = _playReadtDRMSessionManager;
                break;

            case WIDEVINE_NATIVE:
                if (_widevineDRMSessionManager == null) {
                    _widevineDRMSessionManager = new NativeSessionManager(DrmCapability.WIDEVINE_UUID,
                            _usePersistentSessions?new LicenceDatabase(_applicationContext):null,
                            _drmCallback);
                }

                result = _widevineDRMSessionManager;
                break;

            default:
                throw new CustodianException("Unsupported DRM technology: " + drmTechnology, CustodianError.INVALID_ARGUMENT);
        }

        Preconditions.check(result != null);

        return result;
    }
}
