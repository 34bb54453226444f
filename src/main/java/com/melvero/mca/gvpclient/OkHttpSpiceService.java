/*
 * RoboSpice service that builds one OkHttpClient in onCreate and gives it to each
 * OkHttpSpiceRequest as that request is queued through addRequest. Subclasses override
 * createHttpClient to supply their own client.
 */
package com.melvero.mca.gvpclient;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.request.OkHttpSpiceRequest;

import java.util.Set;

import okhttp3.OkHttpClient;

public abstract class OkHttpSpiceService extends SpiceService {

	private OkHttpClient httpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		httpClient = createHttpClient();
	}

	protected OkHttpClient createHttpClient() {
		return new OkHttpClient();
	}

	
	/**
	 * RoboSpice entry point for initializing self-assigned request properties
	 */
	@Override
	public void addRequest(CachedSpiceRequest<?> request, Set<RequestListener<?>> requestListeners) {
		
		// Other request types pass through unchanged; only OkHttpSpiceRequest has a client field
		// to fill.
		if (request.getSpiceRequest() instanceof OkHttpSpiceRequest) {
			OkHttpSpiceRequest<?> okRequest = (OkHttpSpiceRequest<?>) request.getSpiceRequest();
			okRequest.client = httpClient;
		}
		
		super.addRequest(request, requestListeners);
	}
}
