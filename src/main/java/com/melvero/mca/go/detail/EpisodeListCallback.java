/*
 * Receives one page of seasons for a series. If the page holds at least one season, it passes the
 * list and the episode given at construction to the fragment's showSeasons. A request failure
 * shows the series error instead.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class EpisodeListCallback extends GvpRequestListener {
    final VodDetailFragment fragment;
    final CurrentEpisode episode;

    EpisodeListCallback(VodDetailFragment fragment, CurrentEpisode episode) {
        this.fragment = fragment;
        this.episode = episode;
    }

    @Override
    public final void onSuccess(Object object) {
    	GVPPaginatedList<ItaasSeason> page = (GVPPaginatedList<ItaasSeason>)object;
    	// A null page, a null list or an empty list all leave the screen as it is, unlike a
    	// failure, which shows the error view.
    	if (page != null && page.list != null && !page.list.isEmpty()) {
    		String tag = VodDetailFragment.TAG;
			fragment.showSeasons(page.list, episode);
		} else {
			String tag = VodDetailFragment.TAG;
		}
    }

    @Override
    public final void onFailure(NetworkRequestException error) {
    	String tag = VodDetailFragment.TAG;
    	fragment.showSeriesError();
    }
}
