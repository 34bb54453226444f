/*
 * Second payment-method step, for the episode. If the default payment type is offered, it requests
 * the episode's pricing models and passes the result to PricingLoadCallback. In every other case
 * it goes straight to showPurchaseOptions. PurchaseDialog2 also calls showPurchaseOptions
 * directly. That method decides from the price lists already filled: both lead to an
 * episode-or-season choice, one leads to its pricing dialog, and none leads to the generic error.
 */
package com.melvero.mca.go.f.purchase;

import android.app.Activity;
import android.app.AlertDialog;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.purchase.GetPricingModelsRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

import pe.movistar.go.R;

final class SeasonPaymentCallback extends GvpRequestListener {
	final PurchaseDialog2 dialog;
	final GvpSession item;

	SeasonPaymentCallback(PurchaseDialog2 dialog, GvpSession item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void onSuccess(Object data) {
		List<PaymentMethod> methods = (List<PaymentMethod>) data;
		if (methods == null || methods.isEmpty()) {
			showPurchaseOptions();
		} else {
			// Método de pago por el episodio
			boolean paymentMethodAvailable = false;
			// As in the season step, one entry with the default type's value anywhere in the list
			// is enough to request prices.
			for (PaymentMethod method : methods) {
				if (method.paymentType == PurchaseDialog2.defaultPaymentType.value()) {
					paymentMethodAvailable = true;
				}
			}

			if (paymentMethodAvailable) {
				// Obtener los precios de alquiler
				GetPricingModelsRequest req = new GetPricingModelsRequest(item, dialog.episode.getCommercialId(), dialog.episode.getProductTypeId());
				GVPClient.executeRequestWithListener(req, new PricingLoadCallback(dialog));
			} else {
				// Mostrar las opciones disponibles
				showPurchaseOptions();
			}
		}
	}

	/**
	 * A failure is not reported as such. The options already loaded are still offered, and if none
	 * are, the generic error is shown.
	 */
	@Override
	public final void onFailure(NetworkRequestException error) {
		// Mostrar las opciones disponibles
		showPurchaseOptions();
	}

	void showPurchaseOptions() {
		// Without an activity no string or dialog can be built, so the method returns without
		// showing anything.
		if (dialog.activity == null ) {
			return;
		}
		
		// With both lists filled, the user chooses. The positive button, labelled for the episode,
		// goes to ReloadClickListener. The negative button, labelled for the season, goes to
		// RetryClickListener. Cancelling runs DismissListener with false.
		if (dialog.hasSeasonPrices() && dialog.hasEpisodePrices() ) {
			// Preguntar si se quiere hacer con el episodio o la temporada
			final String title = dialog.activity.getString(R.string.rent_series, dialog.episode.seriesName);
			final String msg = dialog.activity.getString(R.string.purchase_episode_or_season);
			final String one = dialog.activity.getString(R.string.purchase_episode, String.valueOf(dialog.episode.episodeNumber), String.valueOf(dialog.episode.seasonNumber));
			final String two = dialog.activity.getString(R.string.purchase_season, String.valueOf(dialog.season.seasonNumber));
	
			final DismissListener dismiss = new DismissListener(dialog, false);
			final Activity activity = this.dialog.activity;
	
			ReloadClickListener episodeClick = new ReloadClickListener(dialog);
			RetryClickListener seasonClick = new RetryClickListener(dialog);
			// From here on, the local builder named dialog hides the PurchaseDialog2 field, so the
			// dialog.set calls below act on the builder.
			AlertDialog.Builder dialog = null; 
			
			if(activity != null ) {
				dialog = new AlertDialog.Builder(activity);
				
				// The title and message are set only when they are non-empty.
				if (title != null && !title.isEmpty()) dialog.setTitle(title);
				if (msg != null && !msg.isEmpty()) dialog.setMessage(msg);
				
				// Primera opción
				if (one != null) dialog.setPositiveButton(one, episodeClick);
				
				// Segunda opción
				if (two != null) dialog.setNegativeButton(two, seasonClick);
				
				// Cancelado
				dialog.setCancelable(true);
				dialog.setOnCancelListener(dismiss);
			}
	
			// Mostrar diálogo
			DialogHelper.showOnMainThread(dialog, activity);
		} else {
			// Cargar opciones y mostrarlas
			// Temporada primero
			if (dialog.hasSeasonPrices()) {
				dialog.showSeasonPurchase();
			} else if (dialog.hasEpisodePrices()) {
				dialog.showEpisodePurchase();
			} else {
				dialog.showGenericError();
			}
		}
	}
}
