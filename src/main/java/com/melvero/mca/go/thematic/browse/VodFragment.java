/*
 * Shows a VoD catalogue as covers built by VoDCoverAdapter, inside a host activity that must
 * implement ChannelProvider and TitleProvider, because getActivity() is cast to each. Loading
 * passes the activity's selected order to the inherited executeCatalogRequest. The builders choose
 * a recommendation request or a category request, and the category requests also carry whether the
 * session is anonymous. While resumed the fragment listens to UserRightsCache and forwards a copy
 * of each subscription list to the adapter; a tap sends analytics and then posts the item on the
 * content event bus.
 */
package com.melvero.mca.go.thematic.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.adapters.covers.VoDCoverAdapter;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.thematic.providers.ChannelProvider;
import com.melvero.mca.go.thematic.providers.TitleProvider;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.VodCatalogRequest;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Clase que implementa un Fragment con un catálogo específico de VoD.
 * 
 */

public class VodFragment extends BaseCatalogFragment<VoDItem> implements VoDItemHandler, UserDataListener {

	// Etiqueta de logs
	private static final String	TAG			= "k";

	/**
	 * Copy of the last subscription list reported by UserRightsCache; null before any report,
	 * after onEmpty, or when a null list arrives.
	 */
	private ArrayList<Subscription> subscriptions;

	/**
	 * The user_offer flag goes into the arguments Bundle so it is restored if Android re-creates
	 * the fragment.
	 */
	public static VodFragment newInstance(boolean userOffer) {
		VodFragment fragment = new VodFragment();

		Bundle args = new Bundle();
		args.putBoolean("user_offer", userOffer);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// The adapter gets the subscriptions held now, which is null on a fresh instance; later
		// lists arrive through onSubscriptions.
		return createView(	inflater,
							container,
							new VoDCoverAdapter(getActivity(), subscriptions, this),
							R.string.library_error,
							R.string.library_error_link);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is added on every resume and removed again in onPause.
		UserRightsCache.loadUserRights(getActivity(), this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes the onResume registration, so callbacks stop while paused and the listener is not
		// added twice.
		UserRightsCache.removeListener(this);
	}

	@Override
	public final void onVoDItemAction(VoDItem vodItem, int position, ContentType source) {
		// The host must be attached and must implement ChannelProvider, since neither
		// getActivity() nor the cast is checked.
		ChannelProvider channelProvider = (ChannelProvider) getActivity();
		ItaasChannel channel = channelProvider.getChannel();
		ItaasChannel catchupParent = ChannelCatalogManager.getInstance(getActivity()).getChannelById(channelProvider.getChannelId());
		
		// Enviamos el evento de detalle a Analytics
		if (ChannelCatalogManager.getInstance(getActivity()).containsChannel(channel) || 
				ChannelCatalogManager.getInstance(getActivity()).hasCatchupParent(channel)) {
			// Channels known to ChannelCatalogManager, directly or through a catch-up parent, are
			// tracked as catch-up channel detail, while others count as thematic area detail.
			AnalyticsTracker.trackVodFromGenre(getActivity(), channel, catchupParent, vodItem, 
	    				AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.VOD, position);
		} else {
			AnalyticsTracker.trackVodEvent(getActivity(), channel, catchupParent, vodItem, 
					AnalyticsEvent2.BROWSE_THEMATICAREA_DETAIL, ContentType.VOD, position);
		}
		// The event is posted with position -1 and a null analytics event, not with the tap
		// position.
		ContentEventPoster.postVodItem(vodItem, vodItem.getTrackID(), pageKey, null, -1, source);
	}

	@Override
	protected final void loadContents(GvpSession session, long offset, boolean isFromSearch) {
		// Obtenemos el título del contenido de VoD que mostraremos
		String keyword = null;
		// A null activity means the fragment is detached, so no request is made.
		TitleProvider genreProvider = (TitleProvider) getActivity();
		if (genreProvider == null) {
			return;
		}

		// The selected order becomes the name argument of the request builders.
		keyword = genreProvider.getSelectedOrderBy();
		executeCatalogRequest(session, offset, keyword, isFromSearch);
	}

	@Override
	protected final void displayContents(List<?> items, boolean isFromSearch) {
		// Unchecked cast: the list is assumed to hold only VoDItem elements.
		appendItems((List<VoDItem>) items, isFromSearch);
	}

	@Override
	protected final GvpRequest createCatalogRequest(GvpSession session, long offset, String name, User user) {
		GvpRequest request;
		// Usamos el motor de recomendaciones si está activo
		GvpConfigManager.getInstance();
		// With the flag on, a recommendation request is keyed by getPageKey(offset) with
		// PX_FILTER_VOD; with it off, a category request also carries
		// session.isAnonymousSession(). Neither passes a subscription filter.
		boolean filter = GvpConfigManager.isGeneralRecommActive();
		if (filter) {
			String key = getPageKey(offset);
			request = VodCatalogRequest.create(session.config, RecommType.REC_SEARCH, offset, key, getUserId(user), name, PxFilter.PX_FILTER_VOD, getCommercialOffer(user),null,0,0);
		} else {
			request = com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest.create(session.config, offset, name, getCommercialOffer(user),null,session.isAnonymousSession(),0,0);
		}
		return request;
	}

	@Override
	protected final GvpRequest createSearchRequest(GvpSession session, long offset, String query, String sortBy, User user, boolean isNew) {
		// Searches always use the recommendation request whatever the flag says, passing sortBy
		// and the subscription filter for this user and isNew.
		return VodCatalogRequest.create(session.config, RecommType.REC_SEARCH,offset,query,getUserId(user),sortBy, PxFilter.PX_FILTER_VOD,getCommercialOffer(user),getSubscriptionsFilter(user,isNew),this.offset,100);
	}

	@Override
	protected final GvpRequest createPagedRequest(GvpSession session, long offset, String name, User user, boolean isNew) {
		// Paged loads use the category request with the subscription filter and the
		// anonymous-session flag.
		return com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest.create(session.config, offset, name, getCommercialOffer(user), getSubscriptionsFilter(user, isNew),session.isAnonymousSession(),this.offset,100);
	}

	public final String getTabTitle() {
		if(getActivity() != null){
			// An empty string is returned while detached, because there are no resources to read
			// from.
			return getActivity().getResources().getString(R.string.demand_title_vod);
		}
		return "";
	}

	@Override
	public final ContentType getBrowseType() {
		return ContentType.VOD;
	}

	@Override
	public final void onSubscriptions(List<Subscription> subscriptions) {
		if (subscriptions != null) {
			// The list is copied, so later changes to the caller's list do not reach the stored
			// one.
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}

		// If this callback comes before onCreateView, the stored list is handed over when the
		// adapter is built.
		if (adapter != null)
			((VoDCoverAdapter) adapter).setSubscriptions(this.subscriptions);
	}

	@Override
	public final void onEmpty() {
		// Only the field is cleared; the adapter keeps the list it already received.
		subscriptions = null;
	}

	@Override
	public final void onUserRights(List<UserRight> userRights) {
		// NO Process
	}
}
