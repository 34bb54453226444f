package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que extiende {@link GvpRequestListener}
 * para realizar acciones tras la respuesta del servidor
 * del listado de tarifas disponibles.
 */
final class NonRecurringPricingCallback extends GvpRequestListener {

	/** Flujo de compra */
	final PurchaseFlow flow;
		
	NonRecurringPricingCallback(PurchaseFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public void onSuccess(Object response) {
		@SuppressWarnings("unchecked")
		final List<PricingModel> pricingModels = (List<PricingModel>) response;
		// Holds only the non-recurring models, and is never null, so the emptiness check below is
		// always safe.
		final List<PricingModel> filtered = new ArrayList<PricingModel>();
		
		if (pricingModels != null && !pricingModels.isEmpty()) {
			for (PricingModel model : pricingModels) {
				if (!model.isRecurring) {
					filtered.add(model);
				}
			}
		}

		// A null list, an empty list, or a list of only recurring models all end in notifyError.
		if (filtered.isEmpty()) {
			flow.notifyError();
		} else {
			flow.notifySubscriptionList(filtered);
		}
	}

	@Override
	public void onFailure(NetworkRequestException cause) {
		flow.notifyError();
	}
}
