/*
 * Manages MediaDrm sessions for one DRM scheme, keeping one open child session per key ID plus a
 * master session. The master session is opened lazily, with provisioning allowed, and its setup
 * also starts a handler thread and registers event listeners. Child sessions are opened after it
 * and must not need provisioning. Licenses are fetched through the DrmRequestHandler: they are
 * requested as offline and stored through the LicenseCallback when one is given, and as streaming
 * otherwise. MediaDrm events become messages for the handler thread, which on key expiry replaces
 * the session and acquires rights again, so sessionEntries is used from both the caller's thread
 * and that thread.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.storage;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.SystemUtils;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.LicenseCallback.StoredLicense;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class NativeSessionManager implements SessionManager2
{
    private final MediaDrm mediaDrm ;
    private final UUID drmUuid ;
    private final LicenseCallback callbacks ;
    private final DrmRequestHandler requestHandler ;

    /**
     * True exactly when a LicenseCallback was given; selects offline versus streaming key
     * requests.
     */
    private boolean persistent ;
    
    /**
     * Passed as the optional parameters of each acquisition key request.
     */
    private HashMap<String, String> properties ;

    /**
     * Non-null once openMasterSession has run; that null check also guards the one-time thread and
     * listener setup.
     */
    private byte [] masterSession ; // Opened first, with provisioning allowed.

    /**
     * Created together with the master session; EventForwarder posts to it, so events are
     * forwarded only after openMasterSession.
     */
    SessionHandler handler ;

    private HandlerThread handlerThread ;

    /**
     * Child sessions keyed by the string SystemUtils.sha1Hex returns for the key ID, so equal key
     * ID bytes held in different arrays find the same entry.
     */
    final Map<String, SessionEntry> sessionEntries = new HashMap<String, SessionEntry>() ;
    
    /**
     * When false, SessionHandler drops key-expired events.
     */
    boolean eventsEnabled = true ;

    public NativeSessionManager(UUID drmUuid, LicenseCallback cb, DrmRequestHandler drh)
    {
        this.drmUuid = drmUuid ;
        callbacks = cb ;
        // Persistence follows the callback, since offline licenses can only be found again through
        // it.
        persistent = callbacks != null ;
        requestHandler = drh ;

        try {
            mediaDrm = new MediaDrm(drmUuid) ;

            // The value read is discarded; the call only makes a plugin that cannot answer fail
            // during construction.
            mediaDrm.getPropertyString("securityLevel") ;
            
            // Session sharing is set on the plugin before any session is opened.
            mediaDrm.setPropertyString("sessionSharing", "enable") ;
        } catch (UnsupportedSchemeException x) {
            // Both failure kinds surface as NOT_IMPLEMENTED, so no manager exists without a
            // working MediaDrm.
            throw new CustodianException("Unsupported DRM scheme: " + drmUuid,
                    CustodianError.NOT_IMPLEMENTED) ;
        } catch (Exception x) {
            throw new CustodianException("Unable to fully initialize MediaDRM: " + x.getMessage(),
                    CustodianError.NOT_IMPLEMENTED, x) ;
        }
    }

    // Debug logging; messages are discarded.
    private static void log(String format, Object... args)
    {
    }

    private void openMasterSession()
    {
        // The whole setup runs once; later calls return at once.
        if (masterSession == null) {
            masterSession = openSession(true) ;
            log("Master session created: {}", SystemUtils.toHex(masterSession)) ;

            // The thread must be started before getLooper, which waits for its looper to be ready.
            handlerThread = new HandlerThread("Acme/NativeDRMSessionManager") ;
            handlerThread.start() ;

            handler = new SessionHandler(handlerThread.getLooper()) ;

            // Events are handed to the handler thread rather than handled on the listener's
            // thread.
            mediaDrm.setOnEventListener(new EventForwarder()) ;

            // Expiration and key-status listeners exist only from Android M; both only log.
            if (SystemUtils.sdkVersion >= Build.VERSION_CODES.M) {
                mediaDrm.setOnExpirationUpdateListener(new MediaDrm.OnExpirationUpdateListener() {
                	@Override
                	public final void onExpirationUpdate(MediaDrm drm, byte[] sessionId, long expirationTime) {
                    	log("Session {} expiration time: {}", SystemUtils.toHex(sessionId), expirationTime) ;
                	}
                }, null) ;

                mediaDrm.setOnKeyStatusChangeListener(new MediaDrm.OnKeyStatusChangeListener() {
                	@Override
                	public final void onKeyStatusChange(MediaDrm drm,
                                                        byte[] sessionId,
                                                        List<MediaDrm.KeyStatus> keyInfoList,
                                                        boolean hasNewUsableKey)
                    {
                        log("Session {} {}",
                                SystemUtils.toHex(sessionId),
                                hasNewUsableKey ? "has new usable key" : "no new usable keys") ;

                        for (MediaDrm.KeyStatus status : keyInfoList) {
                        	log("Key ID {} has status code {}", SystemUtils.toHex(status.getKeyId()), status.getStatusCode()) ;
                        }
                	}
                }, null) ;
            }
        }
    }
    
    private byte [] openSession(boolean preprovision)
    {
    	// Loops so the open is retried after provisioning; the first successful open returns its
    	// ID.
    	for (;;) {
	        try {
	            final byte [] sessionId = mediaDrm.openSession() ;
	            log("Opened new session: {}", SystemUtils.toHex(sessionId)) ;
	            return(sessionId) ;
	        } catch (NotProvisionedException x) {
	        	// Child sessions pass false, so a device that loses provisioning after the master
	        	// session opened fails here instead of provisioning again.
	        	if (!preprovision)
	        		throw new CustodianException("DRM should not require provisioning: " + x.getMessage(), CustodianError.INVALID_STATE, x) ; 
	        	
                // The request handler performs the exchange with the provisioning server; its
                // bytes go straight to the plugin.
                MediaDrm.ProvisionRequest req = mediaDrm.getProvisionRequest() ;
	            byte [] result = requestHandler.processProvisionRequest(drmUuid, req) ;
	
	            try {
	                mediaDrm.provideProvisionResponse(result) ;
	                preprovision = false ;	// Provision only once; a further failure throws.
	            } catch (DeniedByServerException x2) {
	                throw new CustodianException("Provisioned denied by server",
	                    CustodianError.FEATURE_NOT_ALLOWED) ;
	            }
	        } catch (ResourceBusyException x) {
	        	// Running out of sessions is reported as INVALID_STATE and not retried.
	        	throw new CustodianException("Too many sessions opened: " + x.getMessage(), CustodianError.INVALID_STATE) ;
	        }
    	}
    }

    @Override
    public final void closeAll()
    {
        // Every child session is closed first, then the master, which is never stored in
        // sessionEntries.
        if (!sessionEntries.isEmpty()) {
            for (Map.Entry<String, SessionEntry> entry : sessionEntries.entrySet()) {
                closeSession(entry.getValue().sessionId) ;
            }
        }
        
        sessionEntries.clear() ;
        
        if (masterSession != null)
            closeSession(masterSession) ;
    }
    
    private void closeSession(byte [] sessionId)
    {
        log("Closing session: {}", SystemUtils.toHex(sessionId)) ;
        mediaDrm.closeSession(sessionId) ;
    }

    @Override
    public final byte[] getMasterSession()
    {
        openMasterSession() ;
        return(masterSession) ;
    }

    @Override
    public final void addKey(byte[] keyId)
    {
        log("Adding new key: {}", SystemUtils.toHex(keyId)) ;
        
        // An entry is created only when none exists for the key; an existing session and its keys
        // are left as they are.
        String keyHash = SystemUtils.sha1Hex(keyId) ;
        SessionEntry se = sessionEntries.get(keyHash) ;
        if (se == null) {
            createSessionEntry(keyId) ;
        }
    }

    private void removeKey(byte[] keyId)
    {
        String keyHash = SystemUtils.sha1Hex(keyId) ;
        // The entry leaves the map before its keys are removed and its session closed, so a
        // failure in those calls still drops it.
        SessionEntry se = sessionEntries.remove(keyHash) ;
        if (se != null) {
            mediaDrm.removeKeys(se.sessionId) ;
            closeSession(se.sessionId) ;
        }
    }

    final SessionEntry createSessionEntry(byte [] keyId)
    {
        log("Creating session entry for: {}", SystemUtils.toHex(keyId)) ;
         
        // Clear any existing entry for this key ID:
        removeKey(keyId) ;
        
        // The master session must exist before any child session, since only its open may
        // provision.
        openMasterSession() ;
        
        // The replacement entry always gets a new session; any old one was closed by removeKey
        // above.
        byte [] sessionId = openSession(false) ;

        log("New child session opened: {}", SystemUtils.toHex(sessionId)) ;

        String keyHash = SystemUtils.sha1Hex(keyId) ;
        SessionEntry se = new SessionEntry(keyId, sessionId) ;
        sessionEntries.put(keyHash, se) ;
        
        return se ;
    }

    /**
     * With autoCreate false no session is ever opened; with true a miss creates one.
     */
    private SessionEntry getSessionEntry(byte[] keyId, boolean autoCreate)
    {
        String keyHash = SystemUtils.sha1Hex(keyId) ;
        SessionEntry se = sessionEntries.get(keyHash) ;
        
        if (se == null && autoCreate) {
        	se = createSessionEntry(keyId) ;
        }

        return se ;
    }

    @Override
    public final ContentInfo queryRights(byte [] keyId)
    {
        ContentInfo info = new ContentInfo() ;
        // NO_RIGHTS is what the caller gets when no entry exists or every step below fails.
        info.mRightsStatus = RightsStatus.NO_RIGHTS ;

        SessionEntry se = getSessionEntry(keyId, false) ;
        if (se == null) {
            return info ;
        }

        Map<String, String> keyStatus = null ;
        
        try {
        	// A failed query is logged and treated like an empty status map, which leads to the
        	// stored-license path.
        	keyStatus = mediaDrm.queryKeyStatus(se.sessionId) ;
        }
        catch (Exception x) {
        	log("Exception occurred while querying key status: {}", x.getMessage()) ;
        }

        try {
	        // An empty status means the session holds no keys, so a stored offline license, if
	        // any, is restored into it.
	        if (keyStatus == null || keyStatus.isEmpty()) {
                final StoredLicense lic = findLicense(keyId) ;
                if (lic != null) {
                    mediaDrm.restoreKeys(se.sessionId, lic.sessionId) ;

                    // If the restored license has no usable key, start a fresh session entry.
                    if (!hasUsableKey(keyId))
                    	createSessionEntry(keyId) ;
                    // Re-queried so checkStatus sees the restored keys.
                    keyStatus = mediaDrm.queryKeyStatus(se.sessionId) ;
                }
            }
            // keyStatus may still be null or empty here when no license was stored;
            // KeyStatusEvaluator fills info from it.
            KeyStatusEvaluator.checkStatus(drmUuid, keyStatus, info) ;
        }
        catch (Exception x) {
        	log("Exception occurred while querying key status: {}", x.getMessage()) ;
        }

        return info ;
    }

    @Override
    public final boolean hasUsableKey(byte[] keyId)
    {
        // A key without an entry has no session and so no usable key; no session is opened here.
        SessionEntry se = getSessionEntry(keyId, false) ;
        if (se == null) {
            return false ;
        }

        Map<String, String> keyStatus = null ;
        try {
        	keyStatus = mediaDrm.queryKeyStatus(se.sessionId) ;
        }
        catch (Exception x) {
        	log("Exception occurred while querying key status: {}", x.getMessage()) ;
        }

        try {
	        if (keyStatus == null || keyStatus.isEmpty()) {
	            final StoredLicense lic = findLicense(keyId) ;
	            if (lic != null) {
	                mediaDrm.restoreKeys(se.sessionId, lic.sessionId) ;
	                
	                // If the restored license has no usable key, start a fresh session entry.
                    if (!hasUsableKey(keyId))
                    	createSessionEntry(keyId) ;
                    keyStatus = mediaDrm.queryKeyStatus(se.sessionId) ;
	            }
	        }
	        // The evaluator's verdict is returned; any exception on the way yields false.
	        return KeyStatusEvaluator.checkStatus(drmUuid, keyStatus) ;
        }
        catch (Exception x) {
        	log("Exception occurred while querying key status: {}", x.getMessage()) ;
        }
        
        return false ;
    }

    @Override
    public final void acquireRights(byte[] keyId)
    {
        // Test if rights were previously acquired. If that's the case, then we can do nothing here.
        if (hasUsableKey(keyId))
            return ;

        // From here an entry always exists, created if needed.
        SessionEntry se = getSessionEntry(keyId, true) ;
        // Always null without a LicenseCallback, which leads straight to a key request.
        StoredLicense stored = findLicense(keyId) ;

        boolean needsKeyRequest = true ;

        if (stored != null) {
        	log("  Session ID: " + SystemUtils.toHex(stored.sessionId)) ;
        	log("  Keyset ID:  " + SystemUtils.toHex(se.sessionId)) ;

            // Loads the offline keys named by the stored keyset ID into the entry's session.
            mediaDrm.restoreKeys(se.sessionId, stored.sessionId) ;
            
        	// The restored license has no usable key: purge it and create a new session entry.
        	if (!hasUsableKey(keyId)) {
    			// releaseRights closes the entry and leaves a new one behind, and
    			// createSessionEntry then replaces that one again, so se ends on a fresh, empty
    			// session.
    			releaseRights(keyId) ;
        		se = createSessionEntry(keyId) ;
        	} else
       			needsKeyRequest = false ;
        }

        if (needsKeyRequest) {
        	log("Initiating rights acquisition using {} licenses", persistent ? "persistent" : "non-persistent") ;
        	
        	// Strip the 32-byte box header, keeping only its data.
        	byte[] initData = DrmCapability.isNativeSupported(drmUuid)
        		? boxData(keyId)
        		: keyId ;
            try {
                // While inUse is set, SessionHandler ignores key-expired events for this session;
                // the finally block clears it on every path.
                se.inUse = true ;
                try {
                    // Offline license when licenses can be stored, streaming otherwise.
                    byte[] keyResponseData = sendKeyRequest(mediaDrm.getKeyRequest(se.sessionId, initData, "video/mp4",
                        persistent ? MediaDrm.KEY_TYPE_OFFLINE : MediaDrm.KEY_TYPE_STREAMING, properties)) ;
                    // provideKeyResponse returns a keyset ID for offline licenses; a null or empty
                    // one is not stored.
                    byte[] responseKeySetId = mediaDrm.provideKeyResponse(se.sessionId, keyResponseData) ;
                    
                    // The license is stored under the key ID, so findLicense can later map that
                    // key back to the keyset ID.
                    if (responseKeySetId != null && responseKeySetId.length > 0 && callbacks != null) {
                        callbacks.storeLicense(keyId, responseKeySetId) ;
                    }
                } catch (DeniedByServerException x) {
                	log("Server denied our license request: {}", x.getMessage()) ;
                    throw new CustodianException("Server denied our license request: " + x.getMessage(),
                        CustodianError.GENERAL_DRM_ERROR, x) ;
                } catch (IllegalStateException x) {
                    throw new CustodianException("Unable to install license response: " + x.getMessage(),
                        CustodianError.GENERAL_DRM_ERROR, x) ;
                } finally {
                    se.inUse = false ;
                }
            }
            catch (CustodianException x) {
                // CustodianExceptions, including those from the request handler and the ones
                // thrown above, pass through unchanged; any other exception is wrapped as
                // GENERAL_DRM_ERROR.
                throw x ;
            }
            catch (Exception x) {
            	log("Error while providing key response: {}", x.getMessage()) ;
                throw new CustodianException("Error while providing key response: " + x.getMessage(), CustodianError.GENERAL_DRM_ERROR, x) ;
            }
        }
    }

    @Override
    public final void releaseRights(byte[] keyId)
    {
        // Dropping the live entry first removes its keys and closes its session before the stored
        // license is handled.
        SessionEntry se = getSessionEntry(keyId, false) ;
        if (se != null)
            removeKey(se.keyId) ;

        // Without a stored license nothing is released, and no entry is left for the key.
        StoredLicense stored = findLicense(keyId) ;
        if (stored != null) {
            try {
                // Restore the stored keys into a fresh session before releasing them.
                se = createSessionEntry(keyId) ;
                // The release request below is built from the stored keyset ID, not from this
                // session.
                mediaDrm.restoreKeys(se.sessionId, stored.sessionId) ;

                se.inUse = true ;
                try {
                    // Release (remove) persistent key set.
                    byte[] keyResponseData = sendKeyRequest(mediaDrm.getKeyRequest(stored.sessionId, null, "video/mp4",
                            MediaDrm.KEY_TYPE_RELEASE, null)) ;
                    // The returned key set ID is not needed.
                    mediaDrm.provideKeyResponse(stored.sessionId, keyResponseData) ;
                    // The callback gets the keyset ID so it can forget the stored license; a
                    // denied release skips this.
                    if (callbacks != null) {
                        callbacks.onLicenseReleased(stored.sessionId) ;
                    }
                } catch (DeniedByServerException | NotProvisionedException x) {
                    // Denied or unprovisioned releases are ignored.
                } finally {
                	se.inUse = false ;
                }
            } finally {
            	// Whatever happens above, the key ends with a new, empty entry.
            	createSessionEntry(keyId) ;
            }
        }
    }

    private static byte[] boxData(byte[] box)
    {
        // At least the 32-byte header must be present.
        if (box == null || box.length < 32)
            throw new CustodianException("Invalid PSSH box", CustodianError.GENERAL_DRM_ERROR) ;

        // Bytes 28 to 31 are read as a big-endian unsigned length, the first widened to long so a
        // byte of 0x80 or more cannot make it negative; for example 00 00 00 10 gives 16.
        long size = ((long) (box[28] & 0xFF) << 24) | ((box[29] & 0xFF) << 16) | ((box[30] & 0xFF) << 8) | (box[31] & 0xFF) ;
        // The length may not run past the array: with size 16 the box needs at least 48 bytes, and
        // the result is bytes 32 to 47.
        if (size > box.length - 32)
            throw new CustodianException("Invalid PSSH data size: " + size, CustodianError.GENERAL_DRM_ERROR) ;

        // The cast stays within int range because size was checked against the array length.
        return Arrays.copyOfRange(box, 32, 32 + (int) size) ;
    }

    private byte[] sendKeyRequest(MediaDrm.KeyRequest req)
    {
        return(requestHandler.processKeyRequest(drmUuid, req)) ;
    }
    
    private StoredLicense findLicense(byte [] keyId)
    {
        // Null without a callback, so every caller then behaves as if no license were stored.
        return(callbacks != null ? callbacks.findLicense(keyId) : null) ;
    }
    
    /**
     * Linear scan comparing session ID contents, since the map is keyed by key ID and not by
     * session.
     */
    final SessionEntry findEntryBySession(byte [] sessionId)
    {
        for (SessionEntry se : sessionEntries.values()) {
		    if (Arrays.equals(sessionId, se.sessionId))
			    return se ;
		}
        
        return null ;
    }

    final class SessionEntry
    {
        final byte[] sessionId ;			// This is an opened session.
        final byte[] keyId ;				// This is the entry's associated key ID
        boolean inUse ;						// Set while a key request is in progress.

        public SessionEntry(byte[] keyId, byte[] sessionId)
        {
            this.keyId = keyId ;
            this.sessionId = sessionId ;
        }
    }

	public interface SessionListener
	{
	} 
    
    /**
     * Runs on the thread started with the master session, so the manager calls it makes run there
     * and not on the caller's thread.
     */
    final class SessionHandler extends Handler
    {
        public SessionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
        	log("Message received: {}", msg.what) ;
            switch (msg.what) {
            // Provisioning, key-required and vendor-defined events are only logged.
            case MediaDrm.EVENT_PROVISION_REQUIRED:
            	break ;
            	
            case MediaDrm.EVENT_KEY_REQUIRED:
            case MediaDrm.EVENT_VENDOR_DEFINED:
            	break ;
            	
            case MediaDrm.EVENT_KEY_EXPIRED:
                // msg.obj is the map EventForwarder builds for each event.
                @SuppressWarnings("unchecked")
                HashMap<String, Object> bundle = (HashMap<String, Object>)msg.obj ; 

                // Events that arrive while this is false are dropped, not queued for later.
                if (!NativeSessionManager.this.eventsEnabled)
                    break ;

                // A null session ID matches no entry, so such an event is ignored below.
                byte[] sessionId = (byte[]) bundle.get("SESSION-ID") ;
                byte[] request = (byte[]) bundle.get("DATA") ;

                log("EVENT_KEY_EXPIRED -> Session: {} Request: {}",
                	sessionId != null ? SystemUtils.toHex(sessionId) : "N/A",
                	request != null ? SystemUtils.toHex(request) : "N/A") ;

                SessionEntry entry = findEntryBySession(sessionId) ;
    		    if (entry == null || entry.inUse) {
    			    // Unknown session, or one with a key request in progress.
    			    break ;
    		    }

                // We first verify that this session exists at all. If it doesn't, we just
                // ignore the event.
                boolean haveSession = false ;
                for (SessionEntry se : NativeSessionManager.this.sessionEntries.values()) {
                    if (Arrays.equals(se.sessionId, sessionId)) {
                        haveSession = true ;
                        break ;
                    }
                }

                if (!haveSession)
                	break ;

                // Keys expired: replace the session and acquire rights again.
                if (NativeSessionManager.this.findEntryBySession(sessionId) != null) {
	                byte [] keyId = entry.keyId ;

	                // The expired session is closed and replaced first; acquireRights then runs as
	                // for a new key, restoring a stored license or sending a fresh request.
	                NativeSessionManager.this.createSessionEntry(keyId) ;

	                NativeSessionManager.this.acquireRights(keyId) ;
                }

                break ;
            }
        }
    }

    private final class EventForwarder implements MediaDrm.OnEventListener
    {
        @Override
        public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {

            // The event code becomes msg.what, so SessionHandler switches on the MediaDrm event
            // constant.
            Message msg = handler.obtainMessage(event) ;

            HashMap<String, Object> bundle = new HashMap<String, Object>() ;
            bundle.put("SESSION-ID", sessionId) ;
            bundle.put("EXTRA", extra) ;
            bundle.put("DATA", data) ;

            msg.obj = bundle ;
            // Posting returns at once; the event is handled later on the handler thread.
            msg.sendToTarget() ;
        }
    }
}
