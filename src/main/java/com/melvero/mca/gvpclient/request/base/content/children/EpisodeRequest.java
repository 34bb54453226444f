/*
 * Lists the episodes under a SEA-prefixed season id and deserializes them as ItaasEpisode pages.
 * The constructor adds fields, relations and the quality attribute to the base query, then
 * rebuilds cacheKey. processOffline runs the inherited offline step and then compacts each cached
 * episode.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class EpisodeRequest extends ChildrenBaseRequest {
	private static final String TAG = "a";
	

	@Override
	public void processOffline(Object response) throws java.io.IOException {
		//
		// compact every episode of the offline cache response
		GVPPaginatedList<ItaasEpisode> r=(GVPPaginatedList<ItaasEpisode>)response;
		// The inherited processing runs first, on the uncompacted list; a null response still
		// reaches it, because the null check comes afterwards.
		super.processOffline(r);
		if(r!=null && r.list!=null && r.list.size()>0) {
			String message = "[processOffline] compacting ItaasEpisode size="+r.list.size();
			for(ItaasEpisode item : r.list) {
				ItaasEpisode.compact(item);
			}
		}
	}
	
	
	public EpisodeRequest() {
		// for deserialization
	}
	
	public EpisodeRequest(GvpConfiguration config, long contentId, int limit) {
		// contentId 7 gives content/SEA7/children; the offset is always 0, so only the first limit
		// episodes are requested.
		super(config, "SEA" + contentId, limit);
		String[] fields = { "AgeRatingPid", "availableuntil", "CommercializationType", "DefaultLanguageOrders", "description",
			"distributor",  "DistributorId", "duration", "episodenumber", "pid", "publicurl", "SeasonId", "seasonnumber", "SeriesId",
			"SeriesName", "title", "TransparentProvider", "year", "isDtp","images.Banner","images.Cover","images.LandscapeCover","images.PortraitArt"};
		params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));

		String[] includeRelations = { "Actor", "Director", "media", "Genre", "ProductDependencies","subtitle"  };
		params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(includeRelations));

		params.put("includeAttributes", "CA_DeviceTypes_Qualities");

		// Rebuilt because the key from the base constructor predates fields, includeRelations and
		// includeAttributes.
		cacheKey = this.getCacheKeyString();
	}

	@Override
	public Type getResponseType() {
		return new EpisodeTypeRef(this).getType();
	}
}
