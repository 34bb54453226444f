/*
 * Runs one entitlement handoff for a native request as a Callable whose result is a
 * CustodianError. call() routes by key type to the Widevine, PlayReady or AES-128 handler. Each
 * handler wraps the native request in an EntitlementRequest and gets an answer from the matching
 * delegate given to the constructor; for PlayReady secure-clock and revocation requests it uses a
 * downloader instead. The handler then validates the returned bytes and copies them into the
 * shared NativeEntitlementHandoffResponse. That response object is written only on success with
 * acceptable data. Every failure, thrown or returned, ends as an error code from call().
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.RevocationDownloader;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.SecureClockDownloader;

import java.util.concurrent.Callable;

public class TransportEntitlementCallable implements Callable<CustodianError> {
	private static final String TAG = "TransportEntitlementCallable";
	
	private NativeEntitlementHandoffRequest _nativeEntitlementHandoffRequest;
	private final NativeEntitlementHandoffResponse _nativeEntitlementHandoffResponse;
	private final long _startTime;
	private final CustodianComponent _custodianComponent;
	private final WidevineEntitlementHandoffDelegate _widevineEntitlementHandoffDelegate;
	private final PlayReadyEntitlementHandoffDelegate _playReadyEntitlementHandoffDelegate;
	private final AES128EntitlementHandoffDelegate _aes128EntitlementHandoffDelegate;
	
	public TransportEntitlementCallable(NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest,
			NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse,
			long startTime, 
			CustodianComponent custocomp, 
			WidevineEntitlementHandoffDelegate widevineEntitlementHandoffDelegate, 
			PlayReadyEntitlementHandoffDelegate playReadyEntitlementHandoffDelegate,
			AES128EntitlementHandoffDelegate aesEntitlementHandoffDelegate) {
		_nativeEntitlementHandoffRequest = nativeEntitlementHandoffRequest;
		_nativeEntitlementHandoffResponse = nativeEntitlementHandoffResponse;
		_startTime = startTime;
		_custodianComponent = custocomp;
		_widevineEntitlementHandoffDelegate = widevineEntitlementHandoffDelegate;
		_playReadyEntitlementHandoffDelegate = playReadyEntitlementHandoffDelegate;
		_aes128EntitlementHandoffDelegate = aesEntitlementHandoffDelegate;
	}
	
	@Override
	public CustodianError call() {
		// A CustodianException, including the INVALID_ARGUMENT ones the handlers throw on bad
		// callback data, yields the error it carries. Any other Throwable, such as a runtime
		// failure inside a delegate or downloader, yields GENERAL_DRM_ERROR, so call() itself does
		// not throw.
		try {
			// Every branch of the switch assigns this, so the initial value is only a placeholder.
			CustodianError handoffResult = CustodianError.GENERAL_DRM_ERROR;
			
			Object[] logParams = new Object[] {_nativeEntitlementHandoffRequest.getEntitlementRequestType(), _nativeEntitlementHandoffRequest.getKeyType(), _nativeEntitlementHandoffRequest.getURL()};
			
			/**
			 * Determine what callback we are required to call based on the key type.
			 */
			switch (_nativeEntitlementHandoffRequest.getKeyType()) {
			// Routing uses only the key type; the request type is checked inside each handler. A
			// WIDEVINE key paired with a PlayReady request type therefore reaches the Widevine
			// default branch and yields NOT_IMPLEMENTED.
			case PLAYREADY:
				handoffResult = handlePlayReady(_nativeEntitlementHandoffRequest, _nativeEntitlementHandoffResponse);
				break;
			case WIDEVINE:
				handoffResult = handleWidevine(_nativeEntitlementHandoffRequest, _nativeEntitlementHandoffResponse);
				break;
            case AES_128_KEY_URL:
            	handoffResult = handleAes(_nativeEntitlementHandoffRequest, _nativeEntitlementHandoffResponse);
            	break;
			// Key types other than the three handled above are reported as NOT_IMPLEMENTED without
			// contacting any delegate.
			default:
				new StringBuilder("Specified key type is not handled: ").append(_nativeEntitlementHandoffRequest.getKeyType());
				handoffResult = CustodianError.NOT_IMPLEMENTED;
				break;
			}
			
			Object[] completionParams = new Object[] {
					handoffResult, 
					(System.currentTimeMillis() - _startTime)
					};
			
			return handoffResult;
		} catch (CustodianException ce) {
			new StringBuilder("Error while transporting entitlement: ").append(ce.getMessage());
			return ce.getCustodianError();
		} catch (Throwable t) {
			new StringBuilder("Error while transporting entitlement: ").append(t.getMessage());
			return CustodianError.GENERAL_DRM_ERROR;
		}
	}

	/**
	 * Returns MISSING_DELEGATE immediately when no Widevine delegate was supplied; otherwise each
	 * of the four Widevine request types maps to one delegate method, which fills
	 * entitlementResponse.
	 */
	private CustodianError handleWidevine(NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest,
			NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse) {
		
		if (_widevineEntitlementHandoffDelegate == null) {
			new StringBuilder("Missing delegate for ").append(nativeEntitlementHandoffRequest.getEntitlementRequestType());					
			return CustodianError.MISSING_DELEGATE;
		} else {
			// The request carries both the URL and the native request data; the delegate writes
			// its answer into entitlementResponse, which is inspected after the switch.
			EntitlementRequest entitlementRequest = new EntitlementRequest(nativeEntitlementHandoffRequest.getURL(), nativeEntitlementHandoffRequest.getEntitlementRequestData());
			EntitlementResponse entitlementResponse = new EntitlementResponse();
			
			CustodianError handoffResult = CustodianError.GENERAL_DRM_ERROR;			
			switch (nativeEntitlementHandoffRequest.getEntitlementRequestType()) {
			case WIDEVINE_ACQUIRE_LICENSE:
				handoffResult = _widevineEntitlementHandoffDelegate.acquireRights(_custodianComponent, entitlementRequest, entitlementResponse);
				break;
			case WIDEVINE_GET_DEVICE_CERTIFICATE:
				handoffResult = _widevineEntitlementHandoffDelegate.obtainClientCertificate(_custodianComponent, entitlementRequest, entitlementResponse);
				break;
			case WIDEVINE_GET_SERVER_CERTIFICATE:
				handoffResult = _widevineEntitlementHandoffDelegate.obtainServerCertificate(_custodianComponent, entitlementRequest, entitlementResponse);
				break;
			case WIDEVINE_REMOVE_LICENSE:
				handoffResult = _widevineEntitlementHandoffDelegate.deleteRights(_custodianComponent, entitlementRequest, entitlementResponse);
				break;
			default:
				handoffResult = CustodianError.NOT_IMPLEMENTED;
				break;
			}
			
			// SUCCESS is accepted only with at least one byte of response data. A null or
			// zero-length answer turns it into an INVALID_ARGUMENT exception, which call()
			// converts back to a code. Any non-success result is returned unchanged and leaves the
			// native response untouched.
			if (handoffResult == CustodianError.SUCCESS) {
				if (entitlementResponse.getEntitlementResponseData() == null
						|| entitlementResponse.getEntitlementResponseData().length == 0) {
					new StringBuilder("Received success from callback but response data is ").append(entitlementResponse.getEntitlementResponseData() == null ? "null" : "empty");
					
					throw new CustodianException("Callback response data is " + (entitlementResponse.getEntitlementResponseData() == null ? "null" : "empty") , CustodianError.INVALID_ARGUMENT);
				} else {
					nativeEntitlementHandoffResponse.setEntitlementResponseData(entitlementResponse.getEntitlementResponseData());
				}
			} else {
				new StringBuilder("Callback failed with error: ").append(handoffResult);					
			}
			
			return handoffResult;
		}
	}
	
	/**
	 * Unlike the other handlers, the AES path has a single delegate method and no request-type
	 * switch.
	 */
	private CustodianError handleAes(
			NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest,
			NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse) {
		
		if (_aes128EntitlementHandoffDelegate == null) {
			new StringBuilder("Missing delegate for ").append(nativeEntitlementHandoffRequest.getEntitlementRequestType());
			
			return CustodianError.MISSING_DELEGATE;
		} else {
			// Only the URL is handed to the AES delegate; the request data slot is null.
			EntitlementRequest entitlementRequest = new EntitlementRequest(nativeEntitlementHandoffRequest.getURL(), null);
			EntitlementResponse entitlementResponse = new EntitlementResponse();
			
			CustodianError handoffResult = _aes128EntitlementHandoffDelegate.handoffEntitlement(_custodianComponent, entitlementRequest, entitlementResponse);
			// On success the key must be exactly 16 bytes, the AES-128 key size. Null is checked
			// first, so .length is never read on null. A 32-byte answer, for example, throws
			// INVALID_ARGUMENT with a message ending "(32!=16".
			if (handoffResult == CustodianError.SUCCESS) {
				if (entitlementResponse.getEntitlementResponseData() == null) {
					throw new CustodianException("Key received from callback is null", CustodianError.INVALID_ARGUMENT);
				} else if (entitlementResponse.getEntitlementResponseData().length != 16) {
					new StringBuilder("Received success from callback but key is not correct length (").append(entitlementResponse.getEntitlementResponseData().length).append("!=16");
					
					throw new CustodianException("Key received from callback is not of correct length (" + entitlementResponse.getEntitlementResponseData().length + "!=16", CustodianError.INVALID_ARGUMENT);
				} else {
					nativeEntitlementHandoffResponse.setEntitlementResponseData(entitlementResponse.getEntitlementResponseData());
				}
			} else {
				new StringBuilder("Callback failed with error: ").append(handoffResult);					
			}
			
			return handoffResult;
		}
	}

	/**
	 * Handles the PlayReady request types. License requests go to the PlayReady delegate;
	 * secure-clock and revocation requests are fetched directly from the request URL by
	 * downloaders. All paths share the same success check after the switch.
	 */
	private CustodianError handlePlayReady(NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest,
			NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse) {
		
		// The delegate is demanded only when
		// NativeEntitlementHandoffDelegate.callRequiresEntitlementHandoffDelegate() says this
		// request needs it; the secure-clock and revocation branches below do not use the
		// delegate.
		if (NativeEntitlementHandoffDelegate.callRequiresEntitlementHandoffDelegate(nativeEntitlementHandoffRequest)
				&& _playReadyEntitlementHandoffDelegate == null) {
			new StringBuilder("Missing delegate for ").append(nativeEntitlementHandoffRequest.getEntitlementRequestType());
			
			return CustodianError.MISSING_DELEGATE;
		} else {
			EntitlementRequest entitlementRequest = new EntitlementRequest(nativeEntitlementHandoffRequest.getURL(), nativeEntitlementHandoffRequest.getEntitlementRequestData());
			EntitlementResponse entitlementResponse = new EntitlementResponse();
			
			CustodianError handoffResult = CustodianError.GENERAL_DRM_ERROR;			
			switch (nativeEntitlementHandoffRequest.getEntitlementRequestType()) {
			case PLAYREADY_ACQUIRE_LICENSE:
				handoffResult = _playReadyEntitlementHandoffDelegate.acquireRights(_custodianComponent, entitlementRequest, entitlementResponse);
				break;
			case PLAYREADY_ACQUIRE_ROOT_LICENSE:
				handoffResult = _playReadyEntitlementHandoffDelegate.acquireRootLicense(_custodianComponent, entitlementRequest, entitlementResponse);
				break;			
			case PLAYREADY_GET_SECURE_CLOCK:
				// The request body is taken from the native request and posted with the URL to the
				// secure clock downloader.
				byte[] content = nativeEntitlementHandoffRequest.getEntitlementRequestData();
				
				// An empty request body is sent as no body
				if (content != null && content.length == 0) {
					content = null;
				}
			
				// SUCCESS is set here without a delegate result, but the downloaded bytes still
				// pass through the non-empty check after the switch.
				entitlementResponse.setEntitlementResponseData(SecureClockDownloader.download(nativeEntitlementHandoffRequest.getURL(), content));
				handoffResult = CustodianError.SUCCESS;
				break;
			case PLAYREADY_UPDATE_REVOCATION_DATA:
				nativeEntitlementHandoffRequest.getEntitlementRequestData();
				
				// Revocation data is fetched using the URL alone; no request body is passed to the
				// downloader.
				entitlementResponse.setEntitlementResponseData(RevocationDownloader.download(nativeEntitlementHandoffRequest.getURL()));
				
				handoffResult = CustodianError.SUCCESS;
				break;
			default:
				handoffResult = CustodianError.NOT_IMPLEMENTED;
				break;
			}
			
			// A null or empty result after SUCCESS raises INVALID_ARGUMENT, whether the bytes came
			// from the delegate or a downloader. An exception thrown by either propagates to
			// call(), where it becomes an error code.
			if (handoffResult == CustodianError.SUCCESS) {
				if (entitlementResponse.getEntitlementResponseData() == null
						|| entitlementResponse.getEntitlementResponseData().length == 0) {
					new StringBuilder("Received success from callback but response data is ").append(entitlementResponse.getEntitlementResponseData() == null ? "null" : "empty");
					
					throw new CustodianException("Callback response data is " + (entitlementResponse.getEntitlementResponseData() == null ? "null" : "empty"), CustodianError.INVALID_ARGUMENT);
				} else {
					nativeEntitlementHandoffResponse.setEntitlementResponseData(entitlementResponse.getEntitlementResponseData());
				}
			} else {
				new StringBuilder("Callback failed with error: ").append(handoffResult);					
			}
			
			return handoffResult;
		}
	}
}
