package com.melvero.mca.go.f.listeners;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * The Interface EpisodeListener.
 */
public interface EpisodeListener {
	
	/**
	 * On episode selected.
	 * @param item the item
	 */
	public void onEpisodeSelected(PlayableItem item);

	/**
	 * Loads the external catch-up URL of the given episode and opens it.
	 * @param episode the episode
	 */
	public void openEpisodeExternalCatchup(ItaasEpisode episode);
	
	/**
	 * Checks DRM support and the parental PIN, then plays the item.
	 * @param item the item
	 */
	public void checkPinAndPlay(PlayableItem item);
	
	/**
	 * On episode failed.
	 * @param episode the episode
	 */
	public void onEpisodeFailed (ItaasEpisode episode);

	/**
	 * Shows the download options dialog for the given item.
	 * @param item the item
	 */
	public void showDownloadOptions(PlayableItem item);

	/**
	 * Called to queue the download of the given item.
	 */
	public void startDownload(PlayableItem item);
}
