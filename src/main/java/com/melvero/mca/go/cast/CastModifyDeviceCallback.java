package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Handles the request result before starting cast playback: success starts it, failure
 * disconnects.
 */
final class CastModifyDeviceCallback extends  GvpRequestListener{
	
	/** Instancia del controlador */
	final CastManager castController;

	/**
	 * Only the manager is kept; each result is passed on to it.
	 */
	CastModifyDeviceCallback(CastManager manager) {
		super();
		this.castController = manager;
	}

	/** Constructor accesible desde el controlador; el segundo parámetro no se usa. */
	CastModifyDeviceCallback(CastManager manager, byte ignored) {
		this(manager);
	}

	@Override
	public final void onFailure(NetworkRequestException transferException) {
		// en fallos de transporte no se pasa mensaje al desconectar
		String reason = transferException.isTransportFailure() ? null : transferException.getMessage();
		// Every failure code disconnects here; unlike registration, no code leads on to another
		// request.
		castController.disconnectDevice(reason);
	}

	@Override
	public final void onSuccess(Object responseObject) {
		// The device id is recorded before the start request is sent; castDevice must be set when
		// this runs.
		CastManager.lastDeviceId = castController.castDevice.getDeviceId();
		// Playback starts only after the trusted-device change has succeeded.
		castController.sendStartRequest();
	}
}
