/*
 * Loads content related to a live schedule item and pushes it to a weakly held
 * RelatedContentsView. loadRelatedContents picks the program's first genre, stores the view and
 * loads the user. RelatedContentsUserCallback then calls requestContents, which builds a
 * recommendation or catalog request answered by RelatedContentsRequestCallback. Each load replaces
 * viewRef, and the callback compares viewRef with the value it captured to drop stale results.
 */
package com.melvero.mca.go.f.e.related;

import android.content.Context;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.f.e.related.view.RelatedContentsView;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.f.b.catalog.GenericCatalogRequest;
import com.melvero.mca.gvpclient.recsearch.GenericSearchRequest;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.type.CatalogSortType;
import com.melvero.mca.gvpclient.model.type.SortOrder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Related contents presenter
 */
public class RelatedContentsPresenter {
	static final String TAG = "a";
	// Genre ITAAS
	private static final String[] genres = { "Genre" };

	/** Reference to assigned view. */
	WeakReference<RelatedContentsView> viewRef;

	public final void loadRelatedContents(Context context, LiveSchedule prog, RelatedContentsView view) {
		//GENRE
		List<Genre> genreList = GenreCache.getGenresByIds(prog.epgProgramGenre);
		String genre = (genreList != null && !genreList.isEmpty())? genreList.get(0).name : "";

		if(genre != null && !genre.isEmpty()){
			viewRef = new WeakReference<RelatedContentsView>(view);
			// PID
			String pid = "LSC" + prog.id;
			fetchUser(context, genre, pid);
		}
	}

	private void fetchUser(Context context, final String genre, final String pid) {
		UserManager.getInstance(context).addUserListener(new RelatedContentsUserCallback(this, genre, pid));
	}

	public final void requestContents(final String genre, final String contentPid, final User user) {
		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		// Without a configuration, the view is told there is no content and is released.
		if (gvpConfig == null){
			detachView();
		} else {
			//User is null when it could not be loaded, the request continues with the genre
			final String[] genres = RelatedContentsPresenter.genres;
			String sort = GvpStrings.formatSort(ItaasSortType.fromCatalogSortType(CatalogSortType.PUBLICATION_DATE), SortOrder.DESCENDING);
			// LIMIT
			int limit = GvpConfigManager.getInstance().getDetailRecomNumber();

			if(GvpConfigManager.getInstance().isGeneralRecommActive()) {
				// Recomm
				String comOffer = (user != null)? user.commercialOffer : null;
				// A user that failed to load is sent as id -1 with no commercial offer.
				long userId = (user != null)? user.id : -1;
				String format = GvpConfigManager.getInstance().getSimilarUx();
				GvpRequest request = GenericSearchRequest.createRecommendation(gvpConfig, RecommType.RECOMM, genre, genres, sort, format, contentPid, userId, comOffer, limit);
				executeRequest(request, contentPid);
			} else {
				// Related contents
				String comOffer = (user != null)? user.commercialOffer : null;
				GvpRequest request = GenericCatalogRequest.forVodCatalogFirstPage(gvpConfig, genre, genres, sort, comOffer, limit);
				executeRequest(request, contentPid);
			}
		}
	}

	private void executeRequest(GvpRequest request, String contentPid) {
		GVPClient.executeRequest(request, new RelatedContentsRequestCallback(this, contentPid), 10800000L);
	}

	final void detachView() {
		final RelatedContentsView view = (viewRef != null)? viewRef.get() : null;
		if (view != null){
			view.onNoContent();
		}
		viewRef = null;
	}
}
