/*
 * Purchase flow for a series episode or season. loadPricing stores both items, resets their price
 * lists and signs in. The package callbacks then fetch payment methods and prices and end in
 * showPurchaseOptions or one of the show methods. The price lists are only reset to null here.
 * showPricingDialog lists one list's prices as single-choice items. Its positive button hands the
 * choice to SerieItemPurchaseListener, and purchaseSerieItem records an analytics event and starts
 * the purchase with the default payment type.
 */
package com.melvero.mca.go.f.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.pricing.PriceFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.purchase.GetPaymentMethodsRequest;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class PurchaseDialog2 extends PurchaseDialogBase {
	/**
	 * Payment type that the payment-method checks compare against by value(), and that
	 * startPurchase is given.
	 */
	static final PaymentType defaultPaymentType = PaymentType.BILLING;
	
	ItaasSeason season;
	/**
	 * Null until filled after a load. hasSeasonPrices treats null and empty the same way, and the
	 * same holds for episodePrices.
	 */
	ArrayList<PricingModel> seasonPrices;

	ItaasEpisode episode;
	ArrayList<PricingModel> episodePrices;
	
	static final String TAG = "w";
	
	public PurchaseDialog2(Activity activity, FrameLayout container) {
		super(activity, container);
	}

	/**
	 * Both items are required. If either is missing, the flow ends in the generic error before any
	 * request is made.
	 */
	public final void loadPricing(ItaasSeason season, ItaasEpisode episode) {
		if (season == null || episode == null) {
			showGenericError();
			return;
		}
		
		this.season = season;
		// Resetting both lists makes hasSeasonPrices and hasEpisodePrices return false until
		// prices for the new pair arrive.
		this.seasonPrices = null;
		
		this.episode = episode;
		this.episodePrices = null;
		
		// Obtener la información de la sesión
		SessionListener callback = new PurchaseCallback(this);
		// The sign-in result goes to PurchaseCallback, which sends the first payment-method
		// request.
		GVPClient.signInTrustedDevice(activity, callback);
	}

	/**
	 * The title uses the episode wording, with episode and season numbers, when the movie type is
	 * EPISODE. Otherwise it uses the series name with the season number. Labels are built in the
	 * same order as pricings, so index i names pricings.get(i).
	 */
	private void showPricingDialog(final SerieItem serie, List<PricingModel> pricings) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		// Título
		StringBuilder title = new StringBuilder(serie.getMovieType() == MovieType.EPISODE? serie.getTitle() + ' ' + activity.getString(R.string.purchase_episode, String.valueOf(serie.getOrderEpisode()), String.valueOf(serie.getSeasonNumber())) : serie.getSerieName() + ' ' + activity.getString(R.string.purchase_season, String.valueOf(serie.getSeasonNumber())));
		builder.setTitle(title.toString());
		
		// Lista de precios
		final String[] items = new String[pricings.size()];
		for (int i = 0; i < pricings.size(); i++) {
			final PricingModel pm = pricings.get(i);
			
			items[i] = PriceFormatter.formatPriceLabel(activity, pm);
		}

		// Selección
		final PricingModel[] selected = new PricingModel[1];
		// The same one-element selected array goes to this listener and to the positive button's
		// SerieItemPurchaseListener, so both work on one shared slot.
		final DialogInterface.OnClickListener listener = new PricingPickListener(this, items, selected, pricings);
		// -1 opens the list with no item checked.
		builder.setSingleChoiceItems(items, -1, listener);

		// Botón ok/seleccionar
		builder.setPositiveButton(R.string.purchase_select_button, new SerieItemPurchaseListener(this, serie, selected));
		
		// Botón cancelar
		final DismissListener dismiss = new DismissListener(this, false);
		// The cancel button and the cancel gesture share one DismissListener built with false.
		// Both therefore call the owner listener's onHidden and remove the shadow view.
		builder.setNegativeButton(R.string.purchase_cancel_button, dismiss);
		builder.setCancelable(true);
		builder.setOnCancelListener(dismiss);
		
		// Mostrar el diálogo en pantalla
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Second step of the chain: the episode's payment methods, then its prices.
	 */
	final void loadNonRecurringPricing(GvpSession session) {
		GetPaymentMethodsRequest req = new GetPaymentMethodsRequest(session, episode.id);
		GVPClient.executeRequestWithListener(req, new SeasonPaymentCallback(this, session));
	}

	/**
	 * Offers the prices loaded so far (episode, season or the choice between them).
	 */
	final void showPricingOptions() {
		// A SeasonPaymentCallback with a null session is built only to reuse showPurchaseOptions,
		// which sends no request.
		new SeasonPaymentCallback(this, null).showPurchaseOptions();
	}

	final void showEpisodePurchase() {
		// showPricingDialog reads pricings.size(), so the list must be non-null.
		// SeasonPaymentCallback checks hasEpisodePrices before calling this.
		this.showPricingDialog(this.episode, this.episodePrices);
	}
	
	final void showSeasonPurchase() {
		this.showPricingDialog(this.season, this.seasonPrices);
	}
	
	final boolean hasSeasonPrices() {
		return this.seasonPrices != null && !this.seasonPrices.isEmpty();
	}
	
	final boolean hasEpisodePrices() {
		return this.episodePrices != null && !this.episodePrices.isEmpty();
	}

	// Registrar el evento y lanzar la compra con el precio elegido
	final void purchaseSerieItem(SerieItem item, PricingModel model) {
		// A null item or price ends in the generic error. Otherwise the EPISODE catalog type picks
		// the episode event, and any other type picks the season event. The product type comes
		// from the movie type, and the price value is formatted from the model.
		if (item != null && model != null) {
			AnalyticsEvent2 event = item.getCatalogItemType() == CatalogItemType.EPISODE
					? AnalyticsEvent2.BROWSE_PURCHASE_EPISODE_ENTER
					: AnalyticsEvent2.BROWSE_PURCHASE_SEASON_ENTER;
			AnalyticsTracker.trackPriceModel(activity.getApplicationContext(), item.getId(), item.getCatalogItemType(), model, event);
			ProductType productType = ProductType.fromMovieType(item.getMovieType());
			startPurchase(item, model, defaultPaymentType, productType, PriceFormatter.formatPriceValue(model));
		} else {
			showGenericError();
		}
	}
}
