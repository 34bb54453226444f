/*
 * Checks whether a given service is enabled by signing in as a trusted device and letting
 * ServiceCheckCallback read the flag from the session.
 */
package com.melvero.mca.go.f.e.service;

import android.content.Context;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

public class ServiceChecker {
	static final String TAG = "a";

	public static void checkService(final Context context, ServiceTypeName serviceType, ServiceCheckListener listener) {
		// A null context returns without any listener call.
		if (context !=null) {
			// Start a session to read the enabled services

			GVPClient.signInTrustedDevice(context, new ServiceCheckCallback(serviceType, listener));
		}
	}
}
