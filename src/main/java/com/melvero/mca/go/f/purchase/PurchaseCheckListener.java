package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;

/**
 * Clase que implementa ServiceCheckListener <br/>
 * y encapsula las acciones que se deben realizar<br/>
 * tras la respuesta del servicio
 */
public final class PurchaseCheckListener implements ServiceCheckListener {
	/** El flujo de compra que realiza la consulta */
	final PurchaseFlow listener;
	
	/**
	 * Constructor por defecto
	 * @param client El flujo de compra que realiza la consulta
	 */
	public PurchaseCheckListener(final PurchaseFlow client) {
		listener = client;
	}
	
	@Override
	public void onFailure() {
		// A failed service check is treated the same as an inactive service, so both go to the
		// external flow.
		listener.launchExternalFlow();
	}

	@Override
	public void onResult(final boolean active) {
		if (!active) {
			listener.launchExternalFlow();
		} else {
			// Only an active service continues inside PurchaseFlow, through checkRights.
			listener.checkRights();
		}
	}
}
