/*
 * First payment-method step of the series purchase. It reads the payment methods returned for the
 * season. If the default payment type is among them, it requests the season's pricing models and
 * passes the result to RecurringPricingCallback. Otherwise, and also for an empty list or a
 * failure, it asks for the episode's payment methods, which SeasonPaymentCallback handles. The
 * GvpSession stored as item is reused for every follow-up request.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.purchase.GetPaymentMethodsRequest;
import com.melvero.mca.gvpclient.purchase.GetPricingModelsRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class EpisodePaymentCallback extends GvpRequestListener {
	final PurchaseDialog2 dialog;
	final GvpSession item;

	EpisodePaymentCallback(PurchaseDialog2 dialog, GvpSession item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void onSuccess(Object data) {
		List<PaymentMethod> methods = (List<PaymentMethod>) data;
		if (methods == null || methods.isEmpty()) {
			// Probar con los métodos de pago del episodio
			long episodeId = ((ItaasEpisode) dialog.episode).id;
			GetPaymentMethodsRequest req = new GetPaymentMethodsRequest(item, episodeId);
			GVPClient.executeRequestWithListener(req, new SeasonPaymentCallback(dialog, item));
		} else {
			// Método de pago por la temporada
			boolean paymentMethodAvailable = false;
			// The loop only sets a flag by comparing paymentType with defaultPaymentType.value(),
			// so one matching entry anywhere in the list is enough. For example, a list whose
			// second entry matches still takes the pricing branch.
			for (PaymentMethod method : methods) {
				if (method.paymentType == PurchaseDialog2.defaultPaymentType.value()) {
					paymentMethodAvailable = true;
				}
			}

			if (paymentMethodAvailable) {
				// Obtener los precios de alquiler
				GetPricingModelsRequest req = new GetPricingModelsRequest(item, dialog.season.getCommercialId(), dialog.season.getProductTypeId());
				GVPClient.executeRequestWithListener(req, new RecurringPricingCallback(dialog, item));
			} else {
				// Consultar si los hay por el episodio
				long episodeId = ((ItaasEpisode) dialog.episode).id;
				GetPaymentMethodsRequest req = new GetPaymentMethodsRequest(item, episodeId);
				GVPClient.executeRequestWithListener(req, new SeasonPaymentCallback(dialog, item));
			}
		}
	}

	/**
	 * A failed season lookup is not shown as an error. The chain continues with the episode's
	 * payment methods.
	 */
	@Override
	public final void onFailure(NetworkRequestException error) {
		// Consultar si los hay por el episodio
		long episodeId = ((ItaasEpisode) dialog.episode).id;
		GetPaymentMethodsRequest req = new GetPaymentMethodsRequest(item, episodeId);
		GVPClient.executeRequestWithListener(req, new SeasonPaymentCallback(dialog, item));
	}
}
