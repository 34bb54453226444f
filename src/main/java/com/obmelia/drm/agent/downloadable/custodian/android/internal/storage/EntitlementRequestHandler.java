/*
 * Sends MediaDrm provisioning and license requests through a native entitlement transport and
 * returns the body it gets back. Each call picks an entitlement request type and DRM scheme from
 * the scheme UUID, and for keys also from the key request type. It then fills the one reusable
 * request object and calls the native delegate. The response object's data is handed back only
 * when the return code maps to success; otherwise the result is null. Because the request and
 * response objects are fields shared by every call, calls on one instance should not run at once.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.storage;

import android.media.MediaDrm;
import android.os.Build;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.DrmScheme;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.EntitlementRequestType;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.SystemUtils;

import java.nio.charset.Charset;
import java.util.UUID;

public final class EntitlementRequestHandler implements DrmRequestHandler
{
    private final NativeEntitlementHandoffDelegate nativeDelegate ;
    
    /**
     * Optional server URL overrides for key requests; may be null, and setOptions can replace it
     * between calls.
     */
    private EntitlementOptions options ;

    /**
     * Reused for every call and rewritten by initialize before each transport.
     */
    public NativeEntitlementHandoffRequest request ;
    
    /**
     * Filled by the native delegate on each transport; the returned array is read from it.
     */
    private final NativeEntitlementHandoffResponse response ;
    
    public EntitlementRequestHandler(NativeEntitlementHandoffDelegate nativeDelegate, EntitlementOptions options)
    {
        this.nativeDelegate = nativeDelegate ;
        this.options = options ;
        
        request = new NativeEntitlementHandoffRequest() ;
        response = new NativeEntitlementHandoffResponse() ;
    }

    @Override
    public final byte[] processProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request)
    {
    	// The request data, read as UTF-8 text, is appended to the default URL as the
    	// signedRequest parameter with '&', so it joins a query the default URL already carries.
    	String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData(), Charset.forName("UTF-8")) ;

    	EntitlementRequestType requestType = null ;
    	DrmScheme drm = null ;
    	
    	// Provisioning is mapped to a request type and scheme only for the Widevine UUID.
    	if (uuid == DrmCapability.WIDEVINE_UUID) {
    		requestType = EntitlementRequestType.WIDEVINE_GET_DEVICE_CERTIFICATE ;
    		drm = DrmScheme.WIDEVINE ;
    	}
    	
    	// Enum ordinals are what the native side receives, so reordering EntitlementRequestType or
    	// DrmScheme changes what is sent; no body is passed because the signed request travels in
    	// the URL.
    	this.request.initialize(requestType.ordinal(), drm.ordinal(), url, null) ;
        
        int retCode = nativeDelegate.transportEntitlement(this.request, this.response) ;
        
    	// The return code indexes CustodianError.values(); only SUCCESS yields the response data.
    	return CustodianError.values()[retCode] == CustodianError.SUCCESS ?  this.response.getEntitlementResponseData() : null ;
    }

    @Override
    public final byte[] processKeyRequest(UUID uuid, MediaDrm.KeyRequest request)
    {
		// Default URL from the key request, replaced below when the options give a server URL for
		// the scheme.
		String url = request.getDefaultUrl() ;

		EntitlementRequestType requestType = null ;
    	DrmScheme drm = null ;

    	if (uuid == DrmCapability.WIDEVINE_UUID) {
    		
    		// KeyRequest.getRequestType only exists from Android M, so on earlier versions every
    		// Widevine key request is treated as a license acquisition.
    		if (SystemUtils.sdkVersion < Build.VERSION_CODES.M) {
    			requestType = EntitlementRequestType.WIDEVINE_ACQUIRE_LICENSE ;
    		} else {
    			// Initial and renewal requests both acquire a license, release requests remove
    			// one, and any other type throws NOT_IMPLEMENTED.
    			switch (request.getRequestType()) {
    			case MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL:
    			case MediaDrm.KeyRequest.REQUEST_TYPE_RENEWAL:
    	    		requestType = EntitlementRequestType.WIDEVINE_ACQUIRE_LICENSE ;
    				break ;

    			case MediaDrm.KeyRequest.REQUEST_TYPE_RELEASE:
    	    		requestType = EntitlementRequestType.WIDEVINE_REMOVE_LICENSE ;
    				break ;
    				
    			default:
    				throw new CustodianException("Unhandled key request type: " + request.getRequestType(), CustodianError.NOT_IMPLEMENTED) ;
    			}
    		}
    		
    		drm = DrmScheme.WIDEVINE ;
    			
    		if (options != null && options.getWidevineServerURL() != null)
    			url = options.getWidevineServerURL() ;
    	}
    	else if (uuid == DrmCapability.PLAYREADY_UUID) {
    		requestType = EntitlementRequestType.PLAYREADY_ACQUIRE_LICENSE ;
    		drm = DrmScheme.PLAYREADY ;

    		if (options != null && options.getPlayReadyLicenseAcquisitionURL() != null)
    			url = options.getPlayReadyLicenseAcquisitionURL() ;
    	}
    	
    	// Unlike provisioning, the key request's data is sent as the body.
    	this.request.initialize(requestType.ordinal(), drm.ordinal(), url, request.getData()) ;
    	
    	int retCode = nativeDelegate.transportEntitlement(this.request, this.response) ;
    	
    	// Here the code is mapped through SystemUtils.errorFromCode; any result other than SUCCESS
    	// returns null.
    	return SystemUtils.errorFromCode(retCode) == CustodianError.SUCCESS ? response.getEntitlementResponseData() : null ;
    }
    
    /**
     * Takes effect from the next processKeyRequest call; null drops the URL overrides.
     */
    public final void setOptions(EntitlementOptions options)
    {
    	this.options = options ;
    }
}
