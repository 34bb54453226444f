/*
 * Shows a catalogue of L7D items as covers built by L7dCoverAdapter, inside a host activity that
 * must implement both ChannelProvider and TitleProvider, because getActivity() is cast to each.
 * Loading reads the activity's selected order and passes it to the inherited
 * executeCatalogRequest. The request builders choose between a recommendation-engine request and a
 * category request, and only the search and paged builders add the user's subscription filter.
 * Between onResume and onPause the fragment listens to UserRightsCache and keeps its own copy of
 * the subscriptions, which it pushes to the adapter. A tap sends an analytics event and then posts
 * the item on the content event bus.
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
import com.melvero.mca.go.common.adapters.covers.L7dCoverAdapter;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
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
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Clase que implementa un Fragment con un catálogo específico de L7D.
 *
 */

public class L7DFragment extends BaseCatalogFragment<L7DItem> implements L7DItemHandler, UserDataListener {

	// Etiqueta de logs
	private static final String	TAG			= "h";

	/**
	 * Copy of the subscriptions last reported by UserRightsCache; null before any report, after
	 * onEmpty, or when a null list arrives.
	 */
	private ArrayList<Subscription> subscriptions;


	/**
	 * The user_offer flag goes into the arguments Bundle, which Android restores when it
	 * re-creates the fragment through the no-argument constructor.
	 */
	public static L7DFragment newInstance(boolean userOffer) {
		L7DFragment fragment = new L7DFragment();

		Bundle args = new Bundle();
		args.putBoolean("user_offer", userOffer);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// The adapter gets the subscriptions held at this moment, which is null on a fresh
		// instance; later lists reach it through onSubscriptions.
		return createView(	inflater,
							container,
							new L7dCoverAdapter(getActivity(), subscriptions, this),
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
		// Pairs with the loadUserRights registration in onResume, so callbacks stop while paused
		// and the listener is not added twice on the next resume.
		UserRightsCache.removeListener(this);
	}

	@Override
	public final void onItemAction(L7DItem l7dItem, int position, ContentType source) {
		// Neither getActivity() nor the cast is checked, so the host must be attached and must
		// implement ChannelProvider when a tap arrives.
		ChannelProvider channelProvider = (ChannelProvider) getActivity();
		ItaasChannel channel = channelProvider.getChannel();
		ItaasChannel catchupParent = ChannelCatalogManager.getInstance(getActivity()).getChannelById(channelProvider.getChannelId());

		// Enviamos el evento de detalle a Analytics
		if (ChannelCatalogManager.getInstance(getActivity()).containsChannel(channel) || 
			ChannelCatalogManager.getInstance(getActivity()).hasCatchupParent(channel)) {
			// Channels known to ChannelCatalogManager, directly or through a catch-up parent, are
			// tracked as catch-up channel detail; any other channel counts as thematic area
			// detail.
			AnalyticsTracker.trackL7dFromGenre(getActivity(), channel, catchupParent, l7dItem,
					AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.L7D, position);
		} else {
			AnalyticsTracker.trackL7dGenreContent(getActivity(), channel, catchupParent, l7dItem,
					AnalyticsEvent2.BROWSE_THEMATICAREA_DETAIL, ContentType.L7D, position);
		}

		// The tap position is forwarded with the current pageKey and a null analytics event.
		ContentEventPoster.postL7DItem(l7dItem, l7dItem.getTrackID(), pageKey, null, position, source);
	}

	@Override
	protected final void loadContents(GvpSession session, long offset, boolean isFromSearch) {
		// Obtenemos el título del contenido de L7D que mostraremos
		String keyword = null;
		// A null activity means the fragment is detached, so no request is made; otherwise the
		// host must implement TitleProvider.
		TitleProvider genreProvider = (TitleProvider) getActivity();
		if (genreProvider == null) {
			return;
		}

		// The selected order value is what reaches the request builders as their name argument.
		keyword = genreProvider.getSelectedOrderBy();
		executeCatalogRequest(session, offset, keyword, isFromSearch);
	}

	@Override
	protected final void displayContents(List<?> items, boolean isFromSearch) {
		// Unchecked cast: the list is assumed to hold only L7DItem elements.
		appendItems((List<L7DItem>) items, isFromSearch);
	}

	@Override
	protected final GvpRequest createCatalogRequest(GvpSession session, long offset, String name, User user) {
		GvpRequest request;
		// Usamos el motor de recomendaciones si está activo
		GvpConfigManager.getInstance();
		// With the flag on, a recommendation VodCatalogRequest is keyed by getPageKey(offset) and
		// filtered with PX_FILTER_L7D; with it off, a category VodCatalogRequest is built from the
		// offset and name. Neither passes a subscription filter.
		boolean filter = GvpConfigManager.isGeneralRecommActive();
		if (filter) {
			String key = getPageKey(offset);
			request = VodCatalogRequest.createAlt(	session.config,
					RecommType.REC_SEARCH,
					offset,
					key,
					getUserId(user),
					name,
					PxFilter.PX_FILTER_L7D,
					getCommercialOffer(user),
					null,
					0,
					0);

		} else {
			request = com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest.create(session.config, offset, name, getCommercialOffer(user), null, 0, 0);
		}
		return request;
	}

	@Override
	protected final GvpRequest createSearchRequest(GvpSession session, long offset, String query, String sortBy, User user, boolean isNew) {
		// Searches always use the recommendation request whatever the config flag says, with
		// sortBy in the slot that createCatalogRequest fills with the name, plus the subscription
		// filter for this user and isNew.
		return VodCatalogRequest.createAlt(session.config, RecommType.REC_SEARCH,offset,query,getUserId(user),sortBy, PxFilter.PX_FILTER_L7D,getCommercialOffer(user),getSubscriptionsFilter(user, isNew),this.offset,100);
	}


	@Override
	protected final GvpRequest createPagedRequest(GvpSession session, long offset, String name, User user, boolean isNew) {
		// Paged loads always use the category request, with the subscription filter added.
		return com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest.create(session.config, offset, name, getCommercialOffer(user), getSubscriptionsFilter(user, isNew), this.offset,100);
	}

	public final String getTabTitle() {
		if(getActivity() != null){
			// With no activity the resources cannot be reached, so the title is an empty string.
			return getActivity().getResources().getString(R.string.demand_title_l7d);
		}
		return "";
	}

	@Override
	public final ContentType getBrowseType() {
		return ContentType.L7D;
	}

	@Override
	public final void onSubscriptions(List<Subscription> subscriptions) {
		if (subscriptions != null) {
			// The list is copied, so later changes to the caller's list do not reach the one
			// stored here and given to the adapter.
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}

		// If this callback arrives before onCreateView there is no adapter yet; the stored list is
		// then handed over when the adapter is created.
		if (adapter != null)
			((L7dCoverAdapter) adapter).setSubscriptions(this.subscriptions);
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
