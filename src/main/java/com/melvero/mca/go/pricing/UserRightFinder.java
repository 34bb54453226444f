package com.melvero.mca.go.pricing;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import java.util.List;

public final class UserRightFinder {
	
	/**
	 * Searches an episode right in the given list of rights.
	 * It first searches for a right associated with the episode's direct parent (season id),
	 * then for a right associated with the episode id, and finally for a right associated with any
	 * of the episode's subscriptions.
	 * 
	 * @param episode episode to search a right for
	 * @param rights rights to search in
	 * @return the matching right, or null if there is none
	 */
	public static UserRight findEpisodeRight(ItaasEpisode episode, List<UserRight> rights) {
		// A null episode, or a null or empty rights list, gives null without searching.
		if (episode != null && rights != null && !rights.isEmpty()) {
			// first search using the direct parent (season)
			UserRight episodeRight = findRightByCatalogId(episode.seasonId, rights);
			
			if (episodeRight == null) {
				// next, search using the episode's id
				episodeRight = findRightByCatalogId(episode.id, rights);
				
				if (episodeRight == null) {
					// finally, try with any subscription of this episode
					episodeRight = findRightByAnyCatalogId(episode.getSubscriptions(), rights);
				}
			}
			
			return episodeRight;
		}
		
		return null;
	}
	
	/**
	 * Returns the first right whose catalog id matches. The list must not be null or contain
	 * nulls.
	 */
	public static UserRight findRightByCatalogId(long catalogId, List<UserRight> rights) {
		for (UserRight right : rights) {
			if (right.catalogItemId == catalogId) {
				return right;
			}
		}
		return null;
	}
	
	/**
	 * Catalog ids are tried in list order, so the right found for the earliest matching id wins,
	 * not the earliest right in the list.
	 */
	public static UserRight findRightByAnyCatalogId(List<Long> catalogIds, List<UserRight> rights) {
		if (catalogIds != null && !catalogIds.isEmpty()) {
			for (long catalogId : catalogIds) {
				for (UserRight right : rights) {
					if (catalogId == right.catalogItemId) {
						return right;
					}
				}
			}
		}
		
		return null;
	}
}
