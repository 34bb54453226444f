package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Clase que extiende {@link GvpRequestListener}
 * para realizar acciones tras la respuesta del servidor
 * del listado de métodos de pago.
 */
final class PaymentMethodCallback extends GvpRequestListener {

	/** Flujo de compra */
	final PurchaseFlow flow;
	/** Sesión del usuario actual */
	final GvpSession user;
	
	PaymentMethodCallback(PurchaseFlow flow, GvpSession user) {
		this.flow = flow;
		this.user = user;
	}
	
	@Override
	public void onSuccess(Object response) {
		@SuppressWarnings("unchecked")
		final List<PaymentMethod> paymentMethods = (List<PaymentMethod>) response;
		// Set when at least one returned method matches DEFAULT_PAYMENT.
		boolean isDefault = false;
		
		// A null or empty list counts as a failure, and notifyError is called.
		if (paymentMethods == null || paymentMethods.isEmpty()) {
			flow.notifyError();
		} else {
			for (PaymentMethod method : paymentMethods) {
				if (method.paymentType == PurchaseFlow.DEFAULT_PAYMENT.value()) {
					isDefault = true;
				}
			}
			
			// If no method matches the default payment type, no callback is made and the flow
			// stops here.
			if (isDefault) {
				flow.requestProductType(user);
			}
		}
	}

	@Override
	public void onFailure(NetworkRequestException cause) {
		flow.notifyError();
	}
}
