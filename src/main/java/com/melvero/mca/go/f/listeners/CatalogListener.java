package com.melvero.mca.go.f.listeners;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.List;

/**
 * The Interface CatalogListener.
 */
public interface CatalogListener {
	
	/**
	 * Shares the given item.
	 * @param item the item
	 */
	public void shareItem(ItaasVodCatalogItem item);

	/**
	 * On pricing selected.
	 *
	 * @param pricingItem the pricing item
	 * @param paymentType the payment type
	 */
	public void onPricingSelected(PricingModel pricingItem,PaymentType paymentType);

	/**
	 * On tagged item
	 * @param tag
	 * @param item
	 */
	public void onTaggedItem(TagType tag, ItaasVodCatalogItem item);

	/**
	 * On subscriptions loaded.
	 * @param subscriptions the subscriptions
	 */
	public void onSubscriptionsLoaded2(final List<ItaasSubscription> subscriptions);
	
	/**
	 * Checks DRM support and the parental PIN, then plays the item.
	 * @param item the item
	 */
	public void checkPinAndPlay(PlayableItem item);

	/**
	 * Loads the external catch-up URL of the given item and opens it.
	 * @param item
	 */
	public void openExternalCatchup(final ItaasVodCatalogItem item);
	
	/**
	 * Called when a tag is taken off a catalog item; pairs with onTaggedItem.
	 */
	public void onTagRemoved(TagType tag, ItaasVodCatalogItem item);

	/**
	 * On episode modified
	 * @param episode
	 */
	public void onEpisodeChanged(ItaasEpisode episode);
	
	/**
	 * Shows the download options dialog for the given item.
	 */
	public void showDownloadOptions(PlayableItem item);

	/**
	 * Plays the given item.
	 */
	public void playItem(PlayableItem item);

	/**
	 * Plays the trailer of the given item.
	 */
	public void playTrailer(PlayableItem item);

	/**
	 * Called to queue the download of the given item.
	 */
	public void startDownload(PlayableItem item);
}
