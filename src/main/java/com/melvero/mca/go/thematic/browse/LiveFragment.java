/*
 * Shows live schedules as covers for the selection made in a host activity that must implement
 * ChannelProvider and TitleProvider. Loading passes the activity's selected order to the inherited
 * executeCatalogRequest, and the returned schedules are filtered against the server time before
 * they are appended. Between onResume and onPause the fragment is registered with PvrManager,
 * whose callbacks redraw the adapter, and it owns a LiveTimeTickReceiver that refreshes the
 * visible covers each minute. The adapter set in onCreateView must stay a LiveCoverAdapter,
 * because onResume, onComplete and onStateChanged cast adapter to that type.
 */
package com.melvero.mca.go.thematic.browse;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.adapters.covers.LiveCoverAdapter;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.thematic.providers.ChannelProvider;
import com.melvero.mca.go.thematic.providers.TitleProvider;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ScheduleRequest;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Clase que implementa un Fragment con un catálogo específico de Live.
 * 
 */

public class LiveFragment extends BaseCatalogFragment<ItaasSchedule> implements LiveScheduleHandler, RecordingStateListener {

	// Etiqueta de logs
	private static final String	TAG			= "i";

	/**
	 * Non-null only while registered with the activity; onPause unregisters and clears it so that
	 * onResume can register a fresh one.
	 */
	private BroadcastReceiver	tickReceiver;

	// Identificador del registro en PvrManager
	private int                   registrationId;

	/**
	 * The user_offer flag is kept in the arguments Bundle so it is restored if Android re-creates
	 * the fragment.
	 */
	public static LiveFragment newInstance(boolean userOffer) {
		LiveFragment fragment = new LiveFragment();

		Bundle args = new Bundle();
		args.putBoolean("user_offer", userOffer);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// This fragment is passed as the LiveScheduleHandler that receives cover taps.
		return createView(	inflater,
							container,
							new LiveCoverAdapter(getActivity(), this),
							R.string.library_error,
							R.string.library_error_link);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Quitamos al Fragment de la lista de Listeners de Pvr
		PvrManager.getInstance(getActivity()).unregisterCallback(registrationId);

		// Nos desuscribimos del BroadcastReceiver para actualizar el "time tick"
		if (tickReceiver != null) {
			// The PvrManager registration is dropped first using the id saved in onResume. The
			// receiver is unregistered on the same activity that registered it, so ticks stop
			// refreshing a list that is no longer shown.
			getActivity().unregisterReceiver(tickReceiver);
			tickReceiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Suscribimos a la clase al sistema de notificaciones de las grabaciones Live
		registrationId = PvrManager.getInstance(getActivity()).registerCallback(this);

		// Assumes onCreateView has already run; the refreshTimeTick call below needs a non-null
		// adapter.
		LiveCoverAdapter liveAdapter = (LiveCoverAdapter) adapter;

		// Suscribimos un BroadcastReceiver para actualizar el "time tick" según el cambio de minuto en el sistema
		if (tickReceiver == null) {
			// The null check keeps a second receiver from being registered if onResume runs again
			// without an onPause in between. The receiver refreshes whatever range
			// firstVisiblePosition and lastVisiblePosition report at each tick.
			tickReceiver = new LiveTimeTickReceiver(this, liveAdapter);
			// The system sends ACTION_TIME_TICK once a minute, and it can only be received by a
			// receiver registered in code like this one.
			getActivity().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}

		// Actualizamos el "time tick" de los covers visibles
		liveAdapter.refreshTimeTick(firstVisiblePosition(), lastVisiblePosition());
	}

	@Override
	public final void onScheduleAction(LiveSchedule liveSchedule, int position, ContentType source) {
		// Enviamos el evento CLICK a Analytics
		if (getActivity() != null) {
			// Analytics needs both an attached activity and a schedule. The channel comes from the
			// host's ChannelProvider, and the catch-up parent is looked up by the provider's
			// channel id.
			if(liveSchedule != null){
				ChannelProvider channelProvider = (ChannelProvider) getActivity();
				ItaasChannel channel = channelProvider.getChannel();
				ItaasChannel catchupParent = ChannelCatalogManager.getInstance(getActivity()).getChannelById(channelProvider.getChannelId());
				
				new EpgDataSource(getActivity(), (byte) 0).getChannel(liveSchedule.channelId);
				if (ChannelCatalogManager.getInstance(getActivity()).containsChannel(channel) || 
					ChannelCatalogManager.getInstance(getActivity()).hasCatchupParent(channel)) {
					// Channels known to ChannelCatalogManager, directly or through a catch-up
					// parent, are tracked as catch-up channel detail; any other channel counts as
					// thematic area detail.
					AnalyticsTracker.trackLiveFromGenre(getActivity(), channel, catchupParent,  liveSchedule,
							AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.LIVE, position);
				} else {
					AnalyticsTracker.trackLiveProgramFromGenre(getActivity(), channel, catchupParent, liveSchedule,
							AnalyticsEvent2.BROWSE_THEMATICAREA_DETAIL, ContentType.LIVE, position);
				}
			}
			
			// Only posted when there is a schedule.
			if (liveSchedule != null) {
				// The event is posted with AnalyticsEvent2.UNKNOWN and position -1, not with the
				// tap position.
				ContentEventPoster.postLiveSchedule(liveSchedule, liveSchedule.getTrackID(), pageKey, AnalyticsEvent2.UNKNOWN, -1, source);
			}
		}
	}

	@Override
	public final void onLoading() {
	}

	@Override
	public final void onComplete() {
		LiveCoverAdapter liveAdapter = (LiveCoverAdapter) adapter;
		if (liveAdapter != null) {
			// Redraws every cover when the recording listener reports completion.
			liveAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onStateChanged(PVRRecordingStateType state) {
		LiveCoverAdapter liveAdapter = (LiveCoverAdapter) adapter;
		if (liveAdapter != null) {
			// The state carries no position, so any recording change redraws the whole list.
			liveAdapter.notifyDataSetChanged();
		}
	}

	//
	// Métodos internos
	//

	@Override
	protected final void loadContents(GvpSession session, long offset, final boolean forcedRefresh) {
		// Obtenemos el título del contenido Live que mostraremos
		String keyword = null;
		// A detached fragment makes no request; otherwise the host must implement TitleProvider.
		TitleProvider genreProvider = (TitleProvider) getActivity();
		if (genreProvider == null) {
			return;
		}

		keyword = genreProvider.getSelectedOrderBy();
		executeCatalogRequest(session, offset, keyword, forcedRefresh);
	}

	@Override
	protected final void displayContents(List<?> items, final boolean isFromSearch) {

		// Filtering needs the application context, so nothing is shown while detached.
		if (getActivity() == null) {
			return;
		}

		// Filtramos las emisiones según la hora del servidor
		List<ItaasSchedule> sortedSchedule = new ArrayList<ItaasSchedule>((List<ItaasSchedule>) items);

		// The first page shows the empty view at once when it has no items. A later empty page
		// falls through to the filter, which returns nothing, so a search loads the next page and
		// a normal load only hides the footer.
		if (sortedSchedule.isEmpty() && firstPage) {
			showEmptyContent();
		} else {
			// ScreenUtils.filterSchedules filters the schedules against
			// GvpConfiguration.getServerTime(); a null result is treated the same as an empty one
			// below.
			sortedSchedule = ScreenUtils.filterSchedules(getActivity().getApplicationContext(), sortedSchedule, GvpConfiguration.getServerTime());
			if (sortedSchedule == null || sortedSchedule.isEmpty()) {
				// A search page whose schedules were all filtered out loads the next page straight
				// away, so the list is not left without results while more pages remain.
				if (isFromSearch) {
					loadNextPage();
				} else {
					// Outside a search, the empty view appears only when nothing has been shown
					// yet; otherwise earlier pages stay and only the loading footer is hidden.
					if (adapter.getItemCount() == 0) {
						showEmptyContent();
					} else {
						adapter.hideLoadingFooter();
					}
				}
			} else {
				// Only the schedules that survived the filter are appended.
				appendItems(sortedSchedule, isFromSearch);
			}
		}
	}

	@Override
	protected final GvpRequest createCatalogRequest(GvpSession session, long offset, String name, User user) {
		// Usamos el motor de recomendaciones si está activo
		GvpRequest request;
		GvpConfigManager.getInstance();
		boolean filter = GvpConfigManager.isGeneralRecommActive();
		// With the flag on, a recommendation ScheduleRequest is keyed by getPageKey(offset) and
		// filtered with PX_FILTER_LIVE; with it off, a category ScheduleRequest is built from the
		// offset and name. Neither has a subscription filter.
		if (filter) {
			String key = getPageKey(offset);
			request = new ScheduleRequest(	session.config,
					RecommType.REC_SEARCH,
					offset,
					key,
					getUserId(user),
					name,
					PxFilter.PX_FILTER_LIVE,
					getCommercialOffer(user),
					null,
					0, 0);

		} else {
			request = new com.melvero.mca.gvpclient.request.base.category.ScheduleRequest(session.config, offset, name, getCommercialOffer(user), null, 0, 0);
		}
		return request;
	}

	@Override
	protected final GvpRequest createSearchRequest(GvpSession session, long offset, String query, String sortBy, User user, boolean isNew) {
		// Searches always use the recommendation ScheduleRequest whatever the flag says, passing
		// sortBy and the subscription filter for this user and isNew.
		return new ScheduleRequest(session.config, RecommType.REC_SEARCH,offset,query,getUserId(user),sortBy, PxFilter.PX_FILTER_LIVE,getCommercialOffer(user),getSubscriptionsFilter(user, isNew),this.offset,100);
	}

	@Override
	protected final GvpRequest createPagedRequest(GvpSession session, long offset, String name, User user, boolean isNew) {
		// Paged loads always use the category ScheduleRequest with the subscription filter.
		return new com.melvero.mca.gvpclient.request.base.category.ScheduleRequest(session.config, offset, name, getCommercialOffer(user), getSubscriptionsFilter(user, isNew), this.offset,100);
	}

	public final String getTabTitle() {
		if(getActivity() != null){
			// Without an activity the resources cannot be reached, so an empty title is returned.
			return getActivity().getResources().getString(R.string.demand_title_live);
		}
		return "";
	}

	@Override
	public final ContentType getBrowseType() {
		return ContentType.LIVE;
	}

}
