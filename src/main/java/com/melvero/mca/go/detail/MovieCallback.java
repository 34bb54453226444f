package com.melvero.mca.go.detail;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Routes the first catalog entry by movie type: movies and series are shown directly, episodes and
 * seasons first load their series.
 */
final class MovieCallback extends GvpRequestListener {
	
	
	//region Constructors

	MovieCallback(VodDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	
	//region GvpRequestListener

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object response) {
		List<ItaasVodCatalogItem> entries = (List<ItaasVodCatalogItem>) response;
		
		// A detached fragment returns without tracking or showing an error.
		if (null == fragment.getActivity()) {
			return;
		}
		else if (null != entries && !entries.isEmpty()) {
			ItaasVodCatalogItem item = entries.get(0);
			
			if (null != item) {
				MovieType type = item.getMovieType();
				// A null movie type makes this switch throw a NullPointerException.
				switch (type) {
					case SERIES:
						fragment.showItem(item);
						break;
					case MOVIE:
						// We have the movie already here, so we can show it right away
						fragment.loadProductRights(item);
						break;
					case EPISODE:
						// Episodes needs to load the serie, so we must load first the serie, then its content.
						fragment.pendingEpisodeItem = item;
						// The series pid is built as the content type value followed by the series
						// id; the pending item is kept until the series arrives.
						fragment.loadMovie(ItaasContentType.SERIE.value() + item.seriesId);
						break;
					case SEASON:
						// Seasons needs to load the serie, so we must load first the serie, then its content.
						fragment.pendingSeasonItem = item;
						fragment.loadMovie(ItaasContentType.SERIE.value() + item.seriesId);
						break;
					// Unknown types show nothing but are still tracked and do not reach the page
					// error.
					default:
						break;
				}
				
				// Track the entry 
				AnalyticsTracker.trackVodDetail(fragment.getActivity(), item);
				return;
			}
		}
		
		// Reached for a null or empty list or a null first entry.
		fragment.showPageError();
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		fragment.showPageError();
	}
	
	//endregion
	

	
	/** Main fragment access. */
	final VodDetailFragment fragment;
}
