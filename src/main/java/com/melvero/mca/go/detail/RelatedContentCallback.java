/*
 * Attaches related contents to one catalog item and then shows that item in the VOD detail
 * fragment. Each related entry whose sourcePid parses to the item's id is added to the item, and
 * the other entries are skipped. A missing or empty response, or a network failure, shows the page
 * error instead.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.List;

final class RelatedContentCallback extends GvpRequestListener {
	
	
	//region Constructors

	RelatedContentCallback(VodDetailFragment fragment, ItaasVodCatalogItem movie) {
		this.fragment = fragment;
		this.movie = movie;
	}

	//endregion
	
	//region GvpRequestListener

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object response) {
		GVPPaginatedList<ItaasRelatedContent> relatedContents = (GVPPaginatedList<ItaasRelatedContent>) response;
		if (null != relatedContents && null != relatedContents.list && !relatedContents.list.isEmpty()) {
			List<ItaasRelatedContent> data = new ArrayList<ItaasRelatedContent>();
			// The loop walks this copy rather than the response's own list.
			data.addAll(relatedContents.list);
			
			for (ItaasRelatedContent relatedContent : data) {
				// Matching compares the number parsed from sourcePid with the numeric movie.id.
				long sourceId = GvpStrings.parseDigitsToLong(relatedContent.sourcePid);
				if (movie.id == sourceId) {
					movie.addRelatedContent(relatedContent);
				}
			}
			
			// The item is shown even when no entry matched, as long as the response had entries.
			fragment.showItem(movie);
		}
		else {
			fragment.showPageError();
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		fragment.showPageError();
	}
	
	//endregion
	
	//region Members
	
	/** Main fragment access */
	final VodDetailFragment fragment;
	/** Actual movie to set related contents and then show the serie */
	final ItaasVodCatalogItem movie;
	
	//endregion

}
