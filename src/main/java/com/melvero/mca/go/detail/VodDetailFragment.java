/*
 * Drives the detail screen for one video-on-demand item, either a movie or a series, and the
 * buttons, labels and lists around it. onViewCreated starts a chain of asynchronous requests
 * through UserRightsCache, UserCache and GVPClient, each with a callback object built around this
 * fragment. These feed the shared state in currentItem, userRights, userSubscriptions, movieTags,
 * resumeData, episodeItems and mainEpisodeItem, and isMovie picks the movie branch or the series
 * branch for each redraw. EventBus registration follows showContent and hideContent, so cast-state
 * and download events refresh the screen only while it is visible. Download state comes from a
 * snapshot of the download manager's items, then from event-driven updates.
 */
package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.pin.CheckPinUseCase;
import com.melvero.mca.go.common.pin.CheckPinUserListener;
import com.melvero.mca.go.common.utils.HtmlUtils;
import com.melvero.mca.go.common.helpers.NetworkUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.decoration.BottomSpacingDecoration;
import com.melvero.mca.go.common.widgets.decoration.RightSpacingDecoration;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.layouts.VoDDetailCoverLayout;
import com.melvero.mca.go.common.widgets.recyclerViews.ButtonsRecyclerView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorCheckedTextView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.cover.CoverDialogFactory;
import com.melvero.mca.go.cover.CoverDialogFragment;
import com.melvero.mca.go.cover.CoverView;
import com.melvero.mca.go.cover.CoverViewListener;
import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.go.data.downloads.support.DeleteAction;
import com.melvero.mca.go.data.downloads.support.DownloadInfo;
import com.melvero.mca.go.data.downloads.support.DownloadItemActions;
import com.melvero.mca.go.data.downloads.support.DownloadStateUtilsKt;
import com.melvero.mca.go.data.downloads.support.GoToAction;
import com.melvero.mca.go.data.downloads.support.PauseAction;
import com.melvero.mca.go.data.downloads.support.PlayAction;
import com.melvero.mca.go.data.downloads.support.RenewAction;
import com.melvero.mca.go.data.downloads.support.ResumeAction;
import com.melvero.mca.go.data.downloads.support.RetryAction;
import com.melvero.mca.go.detail.adapters.DetailAdapter;
import com.melvero.mca.go.detail.adapters.DetailAction;
import com.melvero.mca.go.detail.adapters.DetailButtonAdapter;
import com.melvero.mca.go.detail.adapters.ListenerAdapter;
import com.melvero.mca.go.detail.adapters.SubscriptionLoadCallback;
import com.melvero.mca.go.detail.adapters.NotifyEpisodesTask;
import com.melvero.mca.go.detail.adapters.DetailCallbackImpl;
import com.melvero.mca.go.detail.adapters.SeasonSpinnerAdapter;
import com.melvero.mca.go.detail.adapters.SubscriptionCoverAdapter;
import com.melvero.mca.go.f.listeners.CatalogListener;
import com.melvero.mca.go.f.listeners.EpisodeListener;
import com.melvero.mca.go.f.listeners.SubscriptionListener;
import com.melvero.mca.go.catchup.ExternalCatchupUrlManager;
import com.melvero.mca.go.relatedcontent.RelatedContentLoader;
import com.melvero.mca.go.relatedcontent.RelatedContentUserCallback;
import com.melvero.mca.go.vod.catalog.VodCatalogCallback;
import com.melvero.mca.go.f.e.service.ServiceChecker;
import com.melvero.mca.go.mylist.AddToTagCallback;
import com.melvero.mca.go.mylist.ContentTagManager;
import com.melvero.mca.go.mylist.RemoveFromTagCallback;
import com.melvero.mca.go.f.purchase.PurchaseDialog2;
import com.melvero.mca.go.f.purchase.EpisodePurchaseFlow;
import com.melvero.mca.go.f.purchase.PurchaseCheckListener;
import com.melvero.mca.go.f.purchase.PurchaseDialogBase;
import com.melvero.mca.go.f.purchase.PurchaseFlow;
import com.melvero.mca.go.pricing.PriceFormatter;
import com.melvero.mca.go.pricing.UserRightFinder;
import com.melvero.mca.go.navigation.action.BooleanValue;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.go.external.ExternalAppHelper;
import com.melvero.mca.go.home.covers.CatalogAdapter;
import com.melvero.mca.go.home.cards.CardFactory;
import com.melvero.mca.go.home.cards.CardType;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastDisconnectEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastIdleEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.go.player.security.SecurityLevel;
import com.melvero.mca.go.share.ShareHelper;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.go.utils.ViewExtensionsKt;
import com.melvero.mca.go.utils.download.CatalogItemUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.request.base.content.children.EpisodeRequest;
import com.melvero.mca.gvpclient.request.base.content.children.SeasonRequest;
import com.melvero.mca.gvpclient.request.itaas.VodCatalogListRequest;
import com.melvero.mca.gvpclient.catalog.request.ItemByGvpIdRequest;
import com.melvero.mca.gvpclient.f.b.relatedcontents.RelatedContentRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

/**
 * Listens for cover dialog, episode, catalog, subscription and related-catalog callbacks, and
 * inherits the showContent/hideContent visibility hooks it overrides below.
 */
public class VodDetailFragment extends VisibilityFragment
		implements CoverViewListener,
		EpisodeListener,
		CatalogListener,
		SubscriptionListener,
		VodCatalogCallback {
	static final String TAG = "ag";

	/**
	 * Puts the detail id, track id and UX reference into the arguments Bundle under the keys "id",
	 * "trackID" and "uxReference". onCreate reads them back with the same keys, so a change to one
	 * key must be made in both places. Arguments set this way survive the fragment being recreated
	 * by the system.
	 */
	public static VodDetailFragment newInstance(long idDetail, String trackId, String uxReference) {
		String log = "[newInstance]"
				+ ": idDetail[" + idDetail + "]"
				+ " trackId[" + trackId + "]"
				+ " uxReference[" + uxReference + "]";
		VodDetailFragment f = new VodDetailFragment();

		Bundle args = new Bundle();
		args.putLong("id", idDetail);
		args.putString("trackID", trackId);
		args.putString("uxReference", uxReference);
		f.setArguments(args);

		return f;
	}

	/**
	 * Read from the "id" argument, and -1 when the argument is missing.
	 */
	long detailId;
	/**
	 * Passed with uxReference to MediaEventPoster.postMediaDetail on every play, and into the
	 * DownloadInfo built by startDownload.
	 */
	String trackId;
	String uxReference;
	boolean isTablet;

	/**
	 * When set before a series is first shown, showItem builds a CurrentEpisode from its seriesId,
	 * seasonId and id, opens the series at that episode and then sets this back to null, so it is
	 * used once.
	 */
	ItaasVodCatalogItem pendingEpisodeItem;
	/**
	 * The episode whose download state drives the download button of the buttons adapter in series
	 * mode. handleDownloadEvents checks it before currentItem, so while it is set, movie button
	 * updates there are skipped.
	 */
	CatalogEntry mainEpisodeItem;
	/**
	 * When set, openCurrentEpisode opens this season instead of the season of the user's current
	 * episode.
	 */
	ItaasVodCatalogItem pendingSeasonItem;
	List<UserRight> userRights;
	List<Subscription> userSubscriptions;
	List<MovieTag> movieTags;
	/**
	 * Resume positions keyed by item id; updateResumeProgress looks an item up with
	 * resumes.get(vodItem.id).
	 */
	LongSparseArray<ResumeData> resumeData;
	/**
	 * Episodes of the selected season. Their downloadInfo fields are changed in place by
	 * updateEpisodesModel, handleDownloadEvents and updateEpisodeDownloadButton, and the episodes
	 * adapter gets copies of this list.
	 */
	List<CatalogEntry> episodeItems;

	/**
	 * Screen width
	 */
	int screenWidth;
	/**
	 * Cover cropped height
	 */
	private int coverHeight;
	/**
	 * Upselling item width
	 */
	private int upsellingWidth;
	/**
	 * Margin for the subscriptions
	 */
	private int halfPadding;

	/**
	 * Null until showItem first runs. refreshViews, receiveD2PItem and the download handlers test
	 * it before use, because isMovie dereferences it.
	 */
	ItaasVodCatalogItem currentItem;
	DetailAdapter episodesAdapter;
	SeasonSpinnerAdapter seasonsAdapter;
	DetailButtonAdapter buttonsAdapter;

	CatalogAdapter relatedAdapter;
	private FrameLayout relatedContainer;
	private View relatedView;
	/**
	 * Built in onCreate because onCreateView needs it to create the related-content card.
	 */
	private CardFactory carouselHelper;
	VoDDetailCoverLayout coverLayout;
	private View infoContainer;
	private LabelDetailLayout rentedLabel;
	private LabelDetailLayout expirationLabel;
	private LabelDetailLayout d2pErrorLabel;
	private LabelDetailLayout chromecastLabel;
	private LabelDetailLayout upsellingLabel;
	private LabelDetailLayout upsellingSecondLabel;
	PlaybackInfoLayout playbackInfoLayout;
	DecoratorCheckedTextView moreDetailsLink;
	Spinner seasonsSpinner;
	RecyclerView episodesView;
	private LinearLayout subscriptionsLayout;
	private RecyclerView subscriptionsView;
	ButtonsRecyclerView buttonsView;
	/**
	 * Non-null while the download options dialog is open. showDownloadOptions opens no second
	 * dialog while it is set, and receiveD2PItems matches download events against its tag name.
	 */
	private CoverView coverDialog;
	/**
	 * mediaType and playingContent are stored by playContent so that onEvent can post the same
	 * content again when a BooleanValue event with value true arrives.
	 */
	private MediaType mediaType;
	private PlayableItem playingContent;
	/**
	 * Snapshot of the download manager's current items, taken in onViewCreated. findContentById
	 * iterates it without a null check, so it must be set before any lookup runs.
	 */
	private List<PlayableItem> contentItems;

	/**
	 * Both error views start hidden and are shown by showSeriesError and showPageError; their
	 * links get the hide listeners in onCreateView.
	 */
	View seriesErrorView;
	View pageErrorView;

	/**
	 * getArguments() is dereferenced directly, so the fragment must be built through newInstance
	 * or with an equivalent arguments Bundle. Missing string arguments become null and a missing
	 * id becomes -1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carouselHelper = new CardFactory(getActivity());
		trackId = getArguments().getString("trackID", null);
		uxReference = getArguments().getString("uxReference", null);
		detailId = getArguments().getLong("id", -1L);
		String log = "[onCreate]: trackId[" + trackId + "] uxReference[" + uxReference + "]";
	}

	/**
	 * Inflates the layout, sizes the cover, labels and lists from the screen width, and hides
	 * every section that waits for data. Each later callback shows its section again once its data
	 * arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail_vod, container, false);

		isTablet = ScreenUtils.isTablet(getActivity());
		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		// Divides by 1.78 to get a roughly 16:9 cover; a 1080 px wide screen gives (int) 606.74 =
		// 606 px.
		coverHeight = (int) (screenWidth / 1.78);
		// Half of the detail padding, used as the right-hand gap between subscription covers in
		// onSubscriptionsLoaded.
		halfPadding = getResources().getDimensionPixelSize(R.dimen.padding_detail) / 2;

		// Upselling covers take 38% of the width on tablets and 82% on phones: 2000 px gives 760
		// px and 1080 px gives (int) 885.6 = 885 px.
		if (isTablet) {
			upsellingWidth = (int) (screenWidth * 0.38);
		} else {
			upsellingWidth = (int) (screenWidth * 0.82);
		}

		// Views sizing
		coverLayout = (VoDDetailCoverLayout) view.findViewById(R.id.widget_cover_vod_detail);
		coverLayout.setSize(screenWidth, coverHeight);
		infoContainer = view.findViewById(R.id.container_info_vod_detail);

		// Forces the info container to the full screen width. When the view has no layout params
		// yet, new ones are created with WRAP_CONTENT height.
		ViewGroup.LayoutParams layoutParams = infoContainer.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = screenWidth;
		} else {
			infoContainer.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Every label below is sized to the screen width and hidden; the rights, purchase,
		// download and cast callbacks set their contents later.
		rentedLabel = (LabelDetailLayout) view.findViewById(R.id.rented_vod_detail);
		rentedLabel.setSize(screenWidth);
		rentedLabel.setVisibility(View.GONE);

		expirationLabel = (LabelDetailLayout) view.findViewById(R.id.label_expiration_date_vod_detail);
		expirationLabel.setSize(screenWidth);
		expirationLabel.setVisibility(View.GONE);

		d2pErrorLabel = (LabelDetailLayout) view.findViewById(R.id.label_d2p_error_vod_detail);
		d2pErrorLabel.setSize(screenWidth);
		d2pErrorLabel.setVisibility(View.GONE);

		chromecastLabel = (LabelDetailLayout) view.findViewById(R.id.label_chromecast_vod_detail);
		chromecastLabel.setSize(screenWidth);
		chromecastLabel.setVisibility(View.GONE);

		upsellingLabel = (LabelDetailLayout) view.findViewById(R.id.label_upselling_vod_detail);
		upsellingLabel.setSize(screenWidth);
		upsellingLabel.setVisibility(View.GONE);

		upsellingSecondLabel = (LabelDetailLayout) view.findViewById(R.id.label_upselling_second_vod_detail);
		upsellingSecondLabel.setSize(screenWidth);
		upsellingSecondLabel.setVisibility(View.GONE);

		playbackInfoLayout = (PlaybackInfoLayout) view.findViewById(R.id.widget_playback_info_vod_detail);
		playbackInfoLayout.setVisibility(View.GONE);

		moreDetailsLink = (DecoratorCheckedTextView) view.findViewById(R.id.link_playback_info_serie_detail);
		moreDetailsLink.setVisibility(View.GONE);

		seasonsSpinner = (Spinner) view.findViewById(R.id.seasons_spinner_vod_detail);
		seasonsSpinner.setVisibility(View.GONE);

		// Episodes recycler view
		episodesView = (RecyclerView) view.findViewById(R.id.episodes_recyclerView);
		// Nested scrolling is disabled and the size is fixed, so the list does not run its own
		// nested scroll inside its parent.
		episodesView.setNestedScrollingEnabled(false);
		episodesView.setHasFixedSize(true);
		episodesView.setLayoutManager(new LinearLayoutManager(getActivity()));

		int pad = getResources().getDimensionPixelSize(R.dimen.padding_detail);
		// Rows are spaced by a third of the detail padding, for example 8 px when the padding is
		// 24 px.
		episodesView.addItemDecoration(new BottomSpacingDecoration(pad / 3));
		episodesAdapter = new DetailAdapter(getActivity(), this);
		episodesView.setAdapter(episodesAdapter);
		// With no item animator, the notifyItemChanged and notifyItemRangeChanged calls made for
		// download payloads redraw rows without the default change animation.
		episodesView.setItemAnimator(null);
		episodesView.setVisibility(View.GONE);

		// Subscriptions recycler view
		subscriptionsLayout = (LinearLayout) view.findViewById(R.id.linearlayout_subscriptions_detail);
		subscriptionsLayout.setVisibility(View.GONE);

		subscriptionsView = (RecyclerView) view.findViewById(R.id.subscriptions_detail);

		// Buttons recycler view
		buttonsView = (ButtonsRecyclerView) view.findViewById(R.id.buttons_vod_detail);

		// On tablets the buttons span the screen width minus the padding on both sides, for
		// example 2000 - 2 * 24 = 1952 px, with the same padding below.
		if (isTablet) {
			buttonsView.setWidth(screenWidth - pad * 2);
			buttonsView.setPadding(0, 0, 0, pad);
		}

		// The fragment is passed twice, once for each of the two listener roles the adapter
		// constructor takes.
		buttonsAdapter = new DetailButtonAdapter(getActivity(), this, this);
		buttonsView.setAdapter(buttonsAdapter);
		buttonsView.setItemAnimator(null);

		// Recommendations
		relatedContainer = (FrameLayout) view.findViewById(R.id.related_contents);
		// The related-content carousel is built once here; onItemsLoaded fills it and
		// onItemsLoaded or onLoadFinished hide it.
		relatedView = carouselHelper.createCard(CardType.RELATED_CONTENT);
		relatedAdapter = new CatalogAdapter(getActivity(), carouselHelper.defaultId,
				GvpConfigManager.getInstance().getSimilarUx(),
				AnalyticsEvent2.BROWSE_DETAIL_RECOMMENDATION);
		carouselHelper.bindAdapter(relatedView, relatedAdapter, AnalyticsEvent2.BROWSE_DETAIL_RECOMMENDATION_SWIPE);
		relatedContainer.addView(relatedView);

		// Error views
		seriesErrorView = view.findViewById(R.id.widget_detail_error_series);
		seriesErrorView.setVisibility(View.GONE);
		DecoratorTextView seriesErrorLink = (DecoratorTextView) view.findViewById(R.id.link_error_series);
		// Both error links get listeners that hold this fragment.
		seriesErrorLink.setOnClickListener(new HideBannerClickListener(VodDetailFragment.this));

		pageErrorView = view.findViewById(R.id.widget_detail_error_page);
		pageErrorView.setVisibility(View.GONE);
		DecoratorTextView pageErrorLink = (DecoratorTextView) view.findViewById(R.id.link_error_page);
		pageErrorLink.setOnClickListener(new HideSectionClickListener(VodDetailFragment.this));

		return view;
	}

	/**
	 * Starts loading with a non-forced rights refresh, then takes the download manager's current
	 * items into contentItems. That list is not reloaded here afterwards; download events update
	 * episode entries and buttons directly.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadDetail(false);

		contentItems = ViewExtensionsKt.getPayTVApplication(this).getDownloadManager().getCurrentItems();
	}

	/**
	 * Starts the loading chain by refreshing user rights. isForcedRefresh is passed through
	 * unchanged, and UserRightsCallback receives this fragment for the next steps.
	 */
	void loadDetail(final boolean isForcedRefresh) {
		String log = "[init]: " + detailId;
		UserRightsCache.refreshUserRights(getActivity(), new UserRightsCallback(this), isForcedRefresh);
	}

	/**
	 * The null check lets this run from a request callback even when the view is not there.
	 */
	final void showPageError() {
		if (pageErrorView != null) {
			pageErrorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unregisters from EventBus while hidden, so cast and download events stop reaching this
	 * fragment. The isRegistered check keeps repeated hide calls harmless.
	 */
	@Override
	protected final void hideContent() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * EventBus throws when the same subscriber is registered twice, hence the isRegistered guard.
	 * The views are then redrawn from cached state before resume data and movie tags are requested
	 * again.
	 */
	@Override
	protected final void showContent() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		refreshViews();

		UserCache.getUserResumeData(getActivity(), new DetailResumeDataCallback(this));
		UserCache.getUserMovieTags(getActivity(), new MovieTagsCallback(this));
	}

	/**
	 * Does nothing until an item has been shown. Movies recompute their download info and rebuild
	 * the buttons; series rebuild the episode list from episodeItems.
	 */
	void refreshViews() {
		if (currentItem == null) {
			return;
		}

		if (isMovie(currentItem)) {
			DownloadInfo info = getItemDownloadInfo(currentItem);
			updateMovieView(currentItem, userRights, userSubscriptions, movieTags, info);
		} else {
			updateEpisodesModel(episodeItems, userRights, resumeData, movieTags);
		}
	}

	final void showSeriesError() {
		if (seriesErrorView != null) {
			seriesErrorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs a buttons adapter, an item and a rights list, and otherwise does nothing.
	 * Subscriptions may be null, and null movie tags leave the adapter's previous tags in place.
	 * Rights and tags are copied into the adapter, and a PurchaseFlow then decides whether the
	 * user holds a right for the item and reports through DetailCallbackImpl.
	 */
	final void updateMovieView(ItaasVodCatalogItem vodItem, List<UserRight> userRights,
							   List<? extends Subscription> subscriptions,
							   List<MovieTag> movieTags,
							   DownloadInfo downloadInfo) {
		if (buttonsAdapter != null && vodItem != null && userRights != null) {
			DetailButtonAdapter adapter = buttonsAdapter;
			ListLayoutListener buttonListener = new ListLayoutListener(this);
			if (vodItem != null && userRights != null) {
				adapter.vodItem = vodItem;
				adapter.userRights = new ArrayList<>(userRights);
				if (movieTags != null) {
					adapter.movieTags = new ArrayList<>(movieTags);
				}
				adapter.listener = buttonListener;
				adapter.subscriptions = subscriptions;
				adapter.isVodPlayable = CatalogItemUtils.isDownloadable(vodItem);
				adapter.downloadState = downloadInfo;

				// Checks whether the user owns a right for the item
				PurchaseFlow rightsChecker = new PurchaseFlow(adapter.context, adapter.vodItem,
						adapter.userRights, adapter.subscriptions);
				rightsChecker.listener = new DetailCallbackImpl(adapter);
				// Network catch-up items are settled by an asynchronous ADVANCED_TV service check
				// rather than by a rights lookup.
				if (rightsChecker.commercializationItem.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {
					ServiceChecker.checkService(rightsChecker.context, ServiceTypeName.ADVANCED_TV,
							new PurchaseCheckListener(rightsChecker));
				} else {
					List<UserRight> rights = rightsChecker.userRights;
					CommercializationItem commercializationItem = rightsChecker.commercializationItem;
					UserRight userRight;
					// Looks for a right matching the item's commercial id first, then for one
					// matching any of the item's subscriptions. A null item, null rights or empty
					// rights leave userRight null, so proceed receives false.
					if (commercializationItem != null && rights != null && !rights.isEmpty()) {
						userRight = UserRightFinder.findRightByCatalogId(commercializationItem.getCommercialId(), rights);
						if (userRight == null) {
							userRight = UserRightFinder.findRightByAnyCatalogId(commercializationItem.getSubscriptions(), rights);
						}
					} else {
						userRight = null;
					}
					rightsChecker.proceed(userRight != null);
				}
			}
		}
	}

	/**
	 * Series counterpart of updateMovieView. It needs a selected episode, rights and the series,
	 * and it takes playability from the selected episode instead of the series. An
	 * EpisodePurchaseFlow whose listener, SubscriptionLoadCallback, gets the adapter and the
	 * episode as a PlayableItem settles the buttons.
	 */
	final void updateSerieView(ItaasVodCatalogItem serie,
							   CatalogEntry selectedEpisode,
							   List<UserRight> userRights,
							   List<? extends Subscription> subscriptions,
							   List<MovieTag> movieTags,
							   DownloadInfo downloadInfo) {
		if (buttonsAdapter != null && selectedEpisode != null && userRights != null) {
			DetailButtonAdapter adapter = buttonsAdapter;
			GridLayoutListener buttonListener = new GridLayoutListener(this);
			if (selectedEpisode != null && userRights != null && serie != null) {
				adapter.vodItem = serie;
				adapter.selectedEpisode = selectedEpisode;
				adapter.userRights = new ArrayList<>(userRights);
				if (movieTags != null) {
					adapter.movieTags = new ArrayList<>(movieTags);
				}
				adapter.listener = buttonListener;
				adapter.subscriptions = subscriptions;
				adapter.isVodPlayable = CatalogItemUtils.isDownloadable(selectedEpisode.episode);
				adapter.downloadState = downloadInfo;
				PlayableItem episodeItem = PlayableItem.fromCatalogItem(selectedEpisode.episode, adapter.userRights);
				new EpisodePurchaseFlow(adapter.context, selectedEpisode.episode, adapter.vodItem,
						adapter.userRights, adapter.subscriptions)
						.setListener(new SubscriptionLoadCallback(adapter, episodeItem));
			}
		}
	}

	/**
	 * Requests the seasons of the series in pages of SearchDefaults.LIMIT_SMALL and shows the
	 * series error when no configuration is loaded. The long argument is 3 * 60 * 60 * 1000 =
	 * 10,800,000 ms, which is 3 h and equal to the 10800000L literal passed to the other requests.
	 * The episode to open is handed on to EpisodeListCallback.
	 */
	private void loadSeriesDetail(ItaasVodCatalogItem movie, final CurrentEpisode parcel) {
		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		if (gvpConfig == null) {
			showSeriesError();
			return;
		}

		SeasonRequest request = new SeasonRequest(gvpConfig, movie.id,
				SearchDefaults.LIMIT_SMALL);
		GVPClient.executePaginated(request, 3 * 60 * 60 * 1000L, true, new EpisodeListCallback(this, parcel));
	}

	/**
	 * playbackInfoLayout is dereferenced directly, so this must run after onCreateView.
	 */
	void showPlaybackInfo(ItaasVodCatalogItem vodItem, List<UserRight> userRights) {
		playbackInfoLayout.setView(vodItem, userRights);
		playbackInfoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Refreshes resume data in the playback layout
	 *
	 * @param vodItem VoD Item
	 * @param resumes List of all user resumes
	 */
	void updateResumeProgress(final ItaasVodCatalogItem vodItem,
									  final LongSparseArray<ResumeData> resumes) {
		// Checking invalid parameters
		if (vodItem == null || resumes == null || resumes.size() == 0) {
			// With no item, no resume map or an empty map, the progress bar is left as it is.
			return;
		}

		// LongSparseArray.get returns null when the item has no stored resume position, and that
		// null is passed on to the layout.
		ResumeData resumeItem = resumes.get(vodItem.id);
		if (playbackInfoLayout != null) {
			playbackInfoLayout.setProgressBar(getActivity(), currentItem, resumeItem);
		}
	}

	/**
	 * Requests the episodes of one season in pages of LIMIT_SMALL, with the same 3 h value as
	 * loadSeriesDetail. EpisodesCallback gets the season and the episode to select.
	 */
	void loadSeasonContent(ItaasSeason itaasSeason, final CurrentEpisode parcel) {
		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		if (gvpConfig == null) {
			showSeriesError();
			return;
		}

		EpisodeRequest request = new EpisodeRequest(gvpConfig, itaasSeason.id,
				SearchDefaults.LIMIT_SMALL);
		GVPClient.executePaginated(request, 3 * 60 * 60 * 1000L, true, new EpisodesCallback(this, itaasSeason, parcel));
	}

	private void updateExpirationLabel(ItaasVodCatalogItem currentItem, List<UserRight> userRights) {
		final PlayableItem playableItem = PlayableItem.fromCatalogItem(currentItem, userRights);
		expirationLabel.setScheduleInfo(playableItem);
	}

	/**
	 * Only MovieType.MOVIE counts as a movie; SEASON, SERIES, EPISODE and any other type take the
	 * series path everywhere this is used.
	 */
	private static boolean isMovie(ItaasVodCatalogItem vodItem) {
		return vodItem.getMovieType() == MovieType.MOVIE;
	}

	/**
	 * An empty result hides the related carousel. Otherwise the items are shown and the user's
	 * subscriptions are applied so the covers can mark them. items must be non-null.
	 */
	@Override
	public final void onItemsLoaded(List<ItaasVodCatalogItem> items) {
		if (items.isEmpty()) {
			relatedContainer.setVisibility(View.GONE);
		} else {
			relatedContainer.setVisibility(View.VISIBLE);
			relatedAdapter.setItems(items);
			relatedAdapter.updateSubscriptions(userSubscriptions);
		}
	}

	@Override
	public final void onLoadFinished() {
		relatedContainer.setVisibility(View.GONE);
	}

	@Override
	public final void shareItem(ItaasVodCatalogItem vodItem) {
		if (getActivity() == null || vodItem == null) {
			return;
		}

		ShareHelper.shareVodItem(getActivity(), vodItem);
	}

	/**
	 * With subscriptions, builds a horizontal carousel of subscription covers that are
	 * upsellingWidth wide and spaced by halfPadding. Scroll listeners are cleared first so only
	 * one DetailSwipeListener stays attached. A null or empty list shows the under-subscription
	 * upselling label instead, and the second label receives the list in every case, even null.
	 */
	@Override
	public final void onSubscriptionsLoaded(List<ItaasSubscription> list) {
		if (list != null && !list.isEmpty()) {
			String log = "[updateUpsellingView]: " + list;
			LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
					LinearLayoutManager.HORIZONTAL, false);
			subscriptionsView.setLayoutManager(manager);

			RightSpacingDecoration spacingDecoration = new RightSpacingDecoration(halfPadding);
			subscriptionsView.addItemDecoration(spacingDecoration);

			SubscriptionCoverAdapter subscriptionsAdapter = new SubscriptionCoverAdapter(getActivity(), upsellingWidth);
			subscriptionsView.setAdapter(subscriptionsAdapter);

			subscriptionsView.clearOnScrollListeners();
			subscriptionsView.addOnScrollListener(new DetailSwipeListener(this, subscriptionsAdapter));

			subscriptionsAdapter.setItems(list);
			subscriptionsLayout.setVisibility(View.VISIBLE);
		} else {
			upsellingLabel.setUpsellingUnderSubscriptionLabel();
		}

		upsellingSecondLabel.setUpsellingInfo(list);
	}

	/**
	 * One subscription is selected directly by posting its id. Two or more open a choice dialog
	 * whose positive button is handled by RadioConfirmListener with the radio group. create()
	 * builds the dialog's views so findViewById and getButton can return them before show().
	 */
	@Override
	public final void onSubscriptionsLoaded2(List<ItaasSubscription> list) {
		if (getActivity() == null) {
			return;
		}

		if (list != null && !list.isEmpty()) {
			if (list.size() == 1) {
				ContentEventPoster.postItemEvent(list.get(0).id);
			} else {
				AlertDialog dialog = PlayerDialogs.showSubscriptionsDialog(getActivity(), list);
				dialog.create();

				final RadioGroup group =
						(RadioGroup) dialog.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE)
						.setOnClickListener(new RadioConfirmListener(this, group, dialog));

				dialog.show();
			}
		}
	}

	/**
	 * Handles an action chosen in the download cover dialog.
	 *
	 * @param downloadId The selected id.
	 */
	@Override
	public final void onItemClicked(final long downloadId, final DownloadItemActions action) {
		// The dialog reference is dropped before acting, so the next showDownloadOptions can open a
		// new dialog.
		coverDialog = null;

		// Actions are compared by identity with their singleton INSTANCE objects. Pause and resume
		// act on the manager's whole queue, while the other actions use downloadId.
		DownloadManager downloadManager = ViewExtensionsKt.getPayTVApplication(this).getDownloadManager();

		if (action == PauseAction.INSTANCE) {
			downloadManager.onPausedItems();
		} else if (action == ResumeAction.INSTANCE) {
			downloadManager.onResumeItems();
		} else if (action == PlayAction.INSTANCE) {
			// Plays the download manager's copy of the item, so the play event carries its
			// download info.
			playContent(findContentById(downloadId), MediaType.MOVIE);
		} else if (action == RenewAction.INSTANCE) {
			downloadManager.onRenewLicense(downloadId);
		} else if (action == DeleteAction.INSTANCE) {
			downloadManager.onRemove(downloadId);
		} else if (action == RetryAction.INSTANCE) {
			downloadManager.onRetry(downloadId);
		} else if (action == GoToAction.INSTANCE) {
			// Go-to opens the downloads page through the navigation drawer of the hosting
			// activity, which must be a BaseActivity.
			if (getActivity() != null) {
				((BaseActivity) getActivity()).navigationDrawer.openPage(PageId.MY_TV_D2P.name());
			}
		}
	}

	/**
	 * Dismisses the download cover dialog.
	 */
	@Override
	public final void onNoItemClicked() {
		// coverDialog is dereferenced directly, so this needs the dialog opened by
		// showDownloadOptions to still be referenced.
		coverDialog.dismiss();
		coverDialog = null;
	}

	/**
	 * Shows the download cover dialog for the given item.
	 *
	 * @param item The item to show.
	 */
	@Override
	public final void showDownloadOptions(PlayableItem item) {
		// Only one cover dialog is open at a time; calls while one is referenced are ignored.
		if (coverDialog == null) {
			// Adding a new covers fragment
			FragmentTransaction ft = getFragmentManager().beginTransaction();

			CoverDialogFragment newFragment = CoverDialogFactory.newInstance(item, false);
			newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
			// The request code is the item id cast to int, and the dialog tag is the id as a
			// string. receiveD2PItems compares that tag with event ids to send progress to the
			// open dialog.
			newFragment.setTargetFragment(VodDetailFragment.this, (int) item.getId());

			coverDialog = newFragment;
			((CoverDialogFragment) coverDialog).show(ft, String.valueOf(item.getId()));
		}
	}

	/**
	 * Checks the DRM support and the connection, then asks for the parental PIN of the item.
	 *
	 * @param item The item to check.
	 */
	@Override
	public final void checkPinAndPlay(PlayableItem item) {
		// When the player is not secure, only an error dialog is shown. Its message depends on the
		// stored security level: ROOTED and INSECURE have their own text, and any other level gets
		// the personalisation text.
		boolean playerSecure = AppPreferences.isPlayerSecure(getContext());
		if (!playerSecure) {
			SecurityLevel security = AppPreferences.getPlayerSecurity(getContext());
			Context context = getContext();
			int message;
			switch (security) {
				case ROOTED:
					message = R.string.player_incompatible_drm_rooted;
					break;
				case INSECURE:
					message = R.string.player_incompatible_drm_insecure;
					break;
				default:
					message = R.string.player_incompatible_drm_personalisation;
					break;
			}

			DialogHelper.showOkDialog(context, R.string.login_error_dialog_title,
					context.getApplicationContext().getString(message), false);
		} else {
			// The PIN check holds the context weakly, and PlayerCallback receives the result for
			// this item.
			CheckPinUseCase checkPinUseCase =
					new CheckPinUseCase(new WeakReference<>(getContext()), new PlayerCallback(this, item));
			AgeRating ageRating = item.ageRating;
			NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(CheckPinUseCase.Companion.getContextRef(checkPinUseCase).get());
			// The device counts as connected only when an active network exists and reports
			// connected.
			boolean connected = networkInfo != null ? networkInfo.isConnected() : false;
			// On Wi-Fi, or on mobile data when the configuration allows it, the PIN attempt
			// counter is reset to 0 and the user is fetched so CheckPinUserListener can compare
			// the item's age rating. Otherwise the listener's onPinSkipped is called.
			if (connected && (NetworkUtils.isWifi(networkInfo) || GvpConfigManager.isMobileDataAllowed())) {
				CheckPinUseCase.Companion.setParentalPinAttempts(checkPinUseCase, 0);
				UserManager.getInstance(CheckPinUseCase.Companion.getContextRef(checkPinUseCase).get()).getUser(new CheckPinUserListener(checkPinUseCase, ageRating));
			} else if (CheckPinUseCase.Companion.getListener(checkPinUseCase) != null) {
				CheckPinUseCase.Companion.getListener(checkPinUseCase).onPinSkipped();
			}
		}
	}

	/**
	 * Signs in as a trusted device and then adds the item to the tag list of the given type;
	 * AddToTagCallback carries the tag manager, listener, id and product type.
	 */
	@Override
	public final void onTaggedItem(TagType type, ItaasVodCatalogItem vodItem) {
		String log = "[onTagProduct]: tagType-" + type + " id-" + vodItem.id;
		if (getActivity() != null && vodItem != null) {
			ContentTagManager tagManager = ContentTagManager.getInstance();
			FragmentActivity activity = getActivity();
			Boolean tagged = true;
			TagEventListener listener = new TagEventListener(VodDetailFragment.this);
			long id = vodItem.id;
			ProductType productType = ProductType.fromMovieType(vodItem.getMovieType());
			String tagLog = "[tagProduct] tag movie as " + type.name() + ": " + tagged.toString();
			GVPClient.signInTrustedDevice(activity, new AddToTagCallback(tagManager, listener, type, id, productType, tagged));
		}
	}

	/**
	 * Same sign-in step as onTaggedItem, followed by removing the item from the tag list of the
	 * given type.
	 */
	@Override
	public final void onTagRemoved(TagType type, ItaasVodCatalogItem vodItem) {
		String log = "[onUnTagProduct]: tagType-" + type + " id-" + vodItem.id;
		if (getActivity() != null && vodItem != null) {
			ContentTagManager tagManager = ContentTagManager.getInstance();
			FragmentActivity activity = getActivity();
			UnTagEventListener listener = new UnTagEventListener(VodDetailFragment.this);
			long id = vodItem.id;
			ProductType productType = ProductType.fromMovieType(vodItem.getMovieType());
			GVPClient.signInTrustedDevice(activity, new RemoveFromTagCallback(tagManager, listener, type, id, productType));
		}
	}

	/**
	 * A change of episode and a failed episode (onEpisodeFailed) both open the episode purchase
	 * dialog.
	 */
	@Override
	public final void onEpisodeChanged(ItaasEpisode itaasEpisode) {
		purchaseEpisode(itaasEpisode);
	}

	@Override
	public final void onEpisodeSelected(PlayableItem item) {
		if (item == null) {
			return;
		}

		playContent(item, MediaType.MOVIE);
	}

	/**
	 * Prefers the download manager's copy of the item when one with the same id exists, so the
	 * play event carries download state. Network catch-up items only post a refresh event. Every
	 * other item posts the media detail event with the stored track id and UX reference. The item
	 * and media type are kept for onEvent.
	 */
	private void playContent(PlayableItem item, MediaType type) {
		mediaType = type;
		final PlayableItem content = findContentById(item.itemId);
		playingContent = content == null ? item : content;

		AnalyticsTracker.trackMoviePlay(getActivity(), item);
		if (item.commercializationType == CommercializationType.NETWORK_CATCHUP) {
			EventPoster.postRefreshEvent();
		} else {
			String log = "[play] content [" + item + "]";
			MediaEventPoster.postMediaDetail(playingContent, mediaType, trackId, uxReference, AnalyticsEvent2.UNKNOWN);
		}
	}

	/**
	 * Starts a purchase of currentItem with the chosen price model. The dialog is attached to the
	 * fragment's root view, which is cast to FrameLayout, so the root of fragment_detail_vod must
	 * be a FrameLayout. currentItem must be non-null here.
	 */
	@Override
	public final void onPricingSelected(PricingModel pricing, PaymentType paymentType) {
		if (getActivity() == null) {
			return;
		}

		PurchaseDialogBase purchaseDialog = new PurchaseDialogBase(getActivity(), (FrameLayout) getView());
		purchaseDialog.setListener(new ActivityVisibilityListener(VodDetailFragment.this));
		AnalyticsTracker.trackPriceModel(getContext(), currentItem.getId(), currentItem.getCatalogItemType(), pricing, AnalyticsEvent2.BROWSE_PURCHASE_MOVIE_ENTER);

		ProductType productType = ProductType.fromMovieType(currentItem.getMovieType());

		String titlePrice = PriceFormatter.formatPriceValue(pricing);

		purchaseDialog.startPurchase(currentItem, pricing, paymentType, productType, titlePrice);
	}

	/**
	 * During an active cast, the label describes the given item. Trailers and movies otherwise
	 * hide it. For series, the label shows an episode of this season that is still being cast, or
	 * it is hidden when none is.
	 */
	@Override
	public final void onSubscriptionChanged(PlayableItem playableItem, boolean chromecastActive, boolean isTrailer) {
		if (chromecastActive) {
			updateChromecastLabel(playableItem, isTrailer);
		} else if (isTrailer || playableItem.movieType == MovieType.MOVIE) {
			hideChromecastLabel();
		} else if (!updateCastLabelForCurrentCatchup()) {
			hideChromecastLabel();
		}
	}

	/**
	 * Returns true after labelling the first episode in episodeItems that the connected cast
	 * device is playing as MOVIE media. It returns false with no episodes, no cast manager or no
	 * connection.
	 */
	private boolean updateCastLabelForCurrentCatchup() {
		boolean updated = false;
		CastManager castManager = CastManager.getInstance();

		if (episodeItems != null && !episodeItems.isEmpty()
				&& castManager != null && castManager.isConnected()) {
			for (CatalogEntry catalogEntry : episodeItems) {
				ItaasEpisode episode = catalogEntry.episode;
				if (castManager.isPlayingNow(episode.id, MediaType.MOVIE)) {
					PlayableItem item = PlayableItem.fromCatalogItem(episode, userRights);
					updateChromecastLabel(item, false);
					updated = true;
					break;
				}
			}
		}
		return updated;
	}

	private void hideChromecastLabel() {
		if (chromecastLabel != null) {
			chromecastLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks the label text: trailer text for trailers, movie text for movies, and otherwise the
	 * series text filled with season number, episode number and device name. The device name is
	 * empty without a cast manager.
	 */
	private void updateChromecastLabel(PlayableItem item, boolean isTrailer) {
		Context context = getActivity();
		if (item == null || context == null) {
			return;
		}

		String log = "[setChromeCastLabel]: " + item.title;
		CastManager castManager = CastManager.getInstance();
		String deviceName = castManager != null ? castManager.getDeviceName() : "";
		String text;
		if (isTrailer) {
			text = StringFormatter.format(context.getString(R.string.chromecast_trailer_is_playing, deviceName));
		} else if (item.movieType == MovieType.MOVIE) {
			text = StringFormatter.format(context.getString(R.string.chromecast_movie_or_live_is_playing, deviceName));
		} else {
			text = StringFormatter.format(context.getString(R.string.chromecast_serie_is_playing),
					String.valueOf(item.seasonNumber),
					String.valueOf(item.episodeNumber),
					deviceName);
		}

		if (chromecastLabel != null) {
			chromecastLabel.setChromeCastInfo(text);
		}
	}

	/**
	 * The rented label reports TVOD blocked, purchase not available (onFinish) or playback not
	 * available (onError) for the three purchase-flow outcomes.
	 */
	@Override
	public final void onTvodBlocked() {
		rentedLabel.setBlockTVOD();
	}

	@Override
	public final void onFinish() {
		rentedLabel.setPurchaseNotAvailable();
	}

	@Override
	public final void onError() {
		rentedLabel.setPlaybackNotAvailable();
	}

	/**
	 * The first step copies the download manager's info into the field this.episodeItems: each
	 * content item sets the info of the first episode with the same id, and episodes without a
	 * match keep their current info. The adapter then gets copies of the episodeItems parameter,
	 * which is the same list when called from refreshViews or showItem.
	 */
	final void updateEpisodesModel(List<CatalogEntry> episodeItems,
								   List<UserRight> userRights,
								   LongSparseArray<ResumeData> resumeData,
								   List<MovieTag> movieTags) {
		if (episodesAdapter != null) {
			List<PlayableItem> contentItems = this.contentItems;
			if (contentItems != null && this.episodeItems != null) {
				for (PlayableItem item : contentItems) {
					for (CatalogEntry localItem : this.episodeItems) {
						if (item.getId() == localItem.episode.getId()) {
							localItem.downloadInfo = item.downloadItemInfo;
							break;
						}
					}
				}
			}

			DetailAdapter adapter = episodesAdapter;
			if (episodeItems != null) {
				int rightsCount = userRights != null ? userRights.size() : 0;
				String log = "[updateModel]: list[" + episodeItems.size() + "] userRights[" + rightsCount + "]";
				// Null rights stay null and null tags stay null, while null resume data becomes an
				// empty array.
				adapter.items = new ArrayList<>(episodeItems);
				adapter.userRights = userRights == null ? null : new ArrayList<>(userRights);
				adapter.movieTags = movieTags != null ? new ArrayList<>(movieTags) : null;
				adapter.resumeData = resumeData == null ? new LongSparseArray<>() : resumeData;
				// With rights and at least one episode, per-episode rights are cleared and
				// recomputed in NotifyEpisodesTask, with ListenerAdapter handling the result.
				// Otherwise the list is simply redrawn.
				if (userRights != null && !adapter.items.isEmpty()) {
					adapter.episodeRights = new LongSparseArray<>();
					GVPClient.executeTask(new NotifyEpisodesTask(adapter), new ListenerAdapter(adapter));
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * true posts the last played content again with its stored media type, but only after
	 * playContent has run at least once; false shows the login error dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BooleanValue event) {
		String log = "[onEvent]: " + event;
		if (event.value) {
			if (playingContent != null) {
				MediaEventPoster.postMediaDetail(playingContent, mediaType, trackId, uxReference, AnalyticsEvent2.UNKNOWN);
			}
		} else if (getActivity() != null) {
			DialogHelper.showLoginErrorDialog(getActivity());
		}
	}

	@Override
	public final void openEpisodeExternalCatchup(ItaasEpisode itaasEpisode) {
		String log = "[onExternalCatchupEpisode]: " + itaasEpisode.title;
		openExternalCatchup(itaasEpisode);
	}

	@Override
	public final void onEpisodeFailed(ItaasEpisode itaasEpisode) {
		String log = "[onPurchaseEpisode]: " + itaasEpisode.title;
		purchaseEpisode(itaasEpisode);
	}

	/**
	 * The external URL is fetched asynchronously, and ExternalCatchupUrlCallback receives the item
	 * along with this fragment.
	 */
	@Override
	public final void openExternalCatchup(ItaasVodCatalogItem vodItem) {
		if (vodItem == null) {
			return;
		}

		ExternalCatchupUrlManager.getExternalCatchupUrl(vodItem, new ExternalCatchupUrlCallback(this, vodItem));

	}

	/**
	 * playItem and onEpisodeSelected play as MOVIE media, and playTrailer plays as TRAILER media.
	 * All three ignore a null item.
	 */
	@Override
	public final void playItem(PlayableItem item) {
		if (item == null) {
			return;
		}

		playContent(item, MediaType.MOVIE);
	}

	@Override
	public final void playTrailer(PlayableItem item) {
		if (item == null) {
			return;
		}

		playContent(item, MediaType.TRAILER);
	}

	/**
	 * Every cast state change (playing, buffering, paused, idle, disconnected) redraws the detail,
	 * which rebuilds the buttons and the cast label. These run on the main thread and only while
	 * the fragment is registered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastPlaying(OnCastPlayingEvent event) {
		String log = "[onCastPlaying]: " + event;
		refreshViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastBuffering(OnCastBufferingEvent event) {
		String log = "[onCastBuffering]: " + event;
		refreshViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastPaused(OnCastPausedEvent event) {
		String log = "[onCastPaused]: " + event;
		refreshViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastIdle(OnCastIdleEvent event) {
		String log = "[onCastIdle]: " + event;
		refreshViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastDisconnect(OnCastDisconnectEvent event) {
		String log = "[onCastDisconnect]: " + event;
		refreshViews();
	}

	// region D2P
	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void receiveD2PItem(PlayableItem playableItem) {
		// MAIN_ORDERED delivers the event on the main thread in posting order, never inside the
		// post call itself. Movies update the main download button, and series update the matching
		// episode row and the season error label.
		String log = "[receiveD2PItem]: receiveD2PItem: " + playableItem.title;

		// Download events that arrive before the detail is loaded are skipped, since isMovie
		// dereferences currentItem.
		if (currentItem == null) {
			return;
		}
		if (isMovie(currentItem)) {
			updateMovieDownloadButton(playableItem);
		} else {
			updateEpisodeDownloadButton(playableItem);
		}

	}


	/**
	 * Generic types are erased, so this receives any List posted on the bus. The episode list and
	 * buttons are updated before the open cover dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void receiveD2PItems(List<PlayableItem> downloadItems) {
		String log = "[receiveD2PItems]: receiveD2PItems: " + downloadItems.size();
		handleDownloadEvents(downloadItems);

		// Update Dialog if necessary
		if (coverDialog == null || downloadItems.isEmpty()) {
			return;
		}

		for (PlayableItem playableItem : downloadItems) {
			if (String.valueOf(playableItem.getId()).equalsIgnoreCase(coverDialog.getTagName())) {
				if (playableItem.downloadItemInfo != null) {
					coverDialog.updateProgress(playableItem.downloadItemInfo.state,
							playableItem.downloadItemInfo.progress, false);
				}

				break;
			}
		}
	}

	/**
	 * Each event batch is treated as the full set of current downloads. For example, with episodes
	 * A and B both holding download info and a batch holding only A, A gets the new info and B's
	 * info is cleared. Any match counts as a change even when the info is the same. A change
	 * redraws every row with the "PAYLOAD_UPDATE" payload.
	 */
	private void handleDownloadEvents(List<PlayableItem> downloadItems) {
		String log = "[handleDownloadEvents]: " + downloadItems.size();

		if (episodeItems != null) {
			boolean dataChanged = false;
			for (CatalogEntry localEpisode : episodeItems) {
				ItaasEpisode episode = localEpisode.episode;
				DownloadInfo oldDownload = localEpisode.downloadInfo;
				boolean foundCoincidence = false;
				for (PlayableItem playableItem : downloadItems) {
					if (playableItem.getId() == episode.getId()) {
						localEpisode.downloadInfo = playableItem.downloadItemInfo;
						foundCoincidence = true;
						dataChanged = true;
					}
				}

				if (!foundCoincidence && oldDownload != null) {
					localEpisode.downloadInfo = null;
					dataChanged = true;
				}
			}

			if (dataChanged) {
				DetailAdapter adapter = episodesAdapter;
				adapter.items = new ArrayList<>(episodeItems);
				adapter.notifyItemRangeChanged(0, adapter.items.size(), "PAYLOAD_UPDATE");
			}
		}

		// The main episode's button is updated when it is set. Otherwise the movie's button is
		// updated from the event with the same id as currentItem.
		if (mainEpisodeItem != null) {
			// Update the Download Button State
			for (final PlayableItem downItem : downloadItems) {
				if (downItem.getId() == mainEpisodeItem.episode.getId()) {
					String mainLog = "[handleDownloadEvents] Updating Main Item: " + downItem.title + " " + downItem.downloadItemInfo.state;
					buttonsAdapter.updateDownloadState(downItem.downloadItemInfo);
					break;
				}
			}
		} else if (currentItem != null) {
			for (PlayableItem downloadItem : downloadItems) {
				if (currentItem.getId() == downloadItem.getId()) {
					// Update the movie Button State
					updateMovieDownloadButton(downloadItem);
					break;
				}
			}
		}
	}

	/**
	 * The download button changes only when the event's itemId equals currentItem.id. The error
	 * label is then set from the event's item whether or not it matched, showing its error message
	 * when its state is failed and clearing it otherwise.
	 */
	private void updateMovieDownloadButton(final PlayableItem playableItem) {
		if (currentItem.id == playableItem.itemId) {
			String log = "[updateDownloadButtonForMovies] Updating Main Item:  " + playableItem.title;
			buttonsAdapter.updateDownloadState(playableItem.downloadItemInfo);
		}

		// Refresh only the specific failed error
		showDownloadError(playableItem.downloadItemInfo != null &&
						DownloadStateUtilsKt.isFailed(playableItem.downloadItemInfo.state),
				playableItem.downloadItemInfo != null ? playableItem.downloadItemInfo.errorMessage : null);
	}

	/**
	 * Update Single Download Button
	 *
	 * @param playableItem The event item notification
	 */
	private void updateEpisodeDownloadButton(final PlayableItem playableItem) {
		// Only the main episode's event updates the download button; events for other episodes
		// change only their own row.
		if (mainEpisodeItem != null && mainEpisodeItem.episode.id == playableItem.itemId) {
			String log = "[updateDownloadButtonForEpisodes] Updating Main Item: "
					+ playableItem.title + " " + playableItem.downloadItemInfo.state;
			buttonsAdapter.updateDownloadState(playableItem.downloadItemInfo);
		} else {
			String log = "[updateDownloadButtonForEpisodes] Not Updating Other Item: " + playableItem.title;
		}

		if (episodeItems != null) {
			// Update the Buttons State
			for (final CatalogEntry localItem : episodeItems) {
				if (localItem.episode.id == playableItem.itemId) {
					String log = "[updateDownloadButtonForEpisodes] Updating Episodes Adapter: "
							+ localItem.episode.title + " " + playableItem.downloadItemInfo.state;

					localItem.downloadInfo = playableItem.downloadItemInfo;
					DetailAdapter adapter = episodesAdapter;
					// localItem has already been updated in place. Removing it and adding it back
					// at the same index keeps its position, and notifyItemChanged with
					// "D2P_UPDATE" redraws only that row.
					int index = adapter.items.indexOf(localItem);
					adapter.items.remove(index);
					adapter.items.add(index, localItem);
					adapter.notifyItemChanged(index, "D2P_UPDATE");
					break;
				}
			}
		}

		// The season-wide error is recomputed after every episode event, because the event may
		// have cleared the last failed episode.
		refreshDownloadError();
	}

	/**
	 * Shows the season error text with the season number of the first episode whose download
	 * failed or reports an error, and clears the label when none does. A null or empty episode
	 * list leaves the label as it is.
	 */
	final void refreshDownloadError() {
		// Refresh only the specific failed error
		if (episodeItems != null && !episodeItems.isEmpty()) {
			boolean oneFailed = false;
			for (CatalogEntry localItem : episodeItems) {
				DownloadInfo playableItem = localItem.downloadInfo;
				if (playableItem != null
						&& (DownloadStateUtilsKt.isFailed(playableItem.state) || playableItem.hasError())) {
					oneFailed = true;
					showDownloadError(true,
							getString(R.string.downloads_error_season,
									localItem.episode.getSeasonNumber()));
					break;
				}
			}

			// Hiding Warning Error if none of the Child Elements are on Error
			if (!oneFailed) {
				showDownloadError(false, null);
			}
		}
	}

	/**
	 * The label text is the given error only when unrecoverable is true; false clears it by
	 * passing null.
	 */
	private void showDownloadError(boolean unrecoverable, String error) {
		d2pErrorLabel.setWarningText(unrecoverable ? error : null);
	}

	// endregion
	private PlayableItem findContentById(long id) {
		for (PlayableItem item : contentItems) {
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The season comes from the season spinner adapter, so this needs showSeasons to have run. An
	 * episode whose season is not in the adapter is ignored without a message.
	 */
	private void purchaseEpisode(ItaasEpisode itaasEpisode) {
		if (getActivity() == null || itaasEpisode == null) {
			return;
		}

		ItaasSeason season = seasonsAdapter.getSeasonById(itaasEpisode.seasonId);
		if (season == null) {
			return;
		}

		PurchaseDialog2 purchaseDialog = new PurchaseDialog2(getActivity(), (FrameLayout) getView());
		purchaseDialog.setListener(new ScreenVisibilityListener(VodDetailFragment.this));
		purchaseDialog.loadPricing(season, itaasEpisode);
	}

	/**
	 * Both helpers return null for a null argument, and also when the download snapshot has no
	 * item with that id.
	 */
	DownloadInfo getEpisodeDownloadInfo(CatalogEntry episodeToDownload) {
		return episodeToDownload == null ? null : getDownloadInfoById(episodeToDownload.episode.getId());
	}

	private DownloadInfo getItemDownloadInfo(ItaasVodCatalogItem vodItem) {
		return vodItem == null ? null : getDownloadInfoById(vodItem.getId());
	}

	private DownloadInfo getDownloadInfoById(long itemId) {
		PlayableItem searchItem = findContentById(itemId);
		return searchItem != null ? searchItem.downloadItemInfo : null;
	}

	/**
	 * Fetches the item by its GVP id, and shows the page error when no configuration is loaded.
	 * 10800000L is 3 h in ms, the same value the series requests compute.
	 */
	void loadVodDetail(long id) {
		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		if (gvpConfig == null) {
			showPageError();
		} else {
			GVPClient.executeRequest(new ItemByGvpIdRequest(gvpConfig, id), new PidRequestCallback(this), 10800000L);
		}
	}

	/**
	 * Pushes the user's subscriptions to the cover's commercialization icon and to the related
	 * carousel so both can mark subscribed content.
	 */
	void updateCoverSubscriptions() {
		if (coverLayout != null) {
			VoDDetailCoverLayout cover = coverLayout;
			List<Subscription> subscriptions = userSubscriptions;
			if (cover.commercializationIcon != null) {
				cover.commercializationIcon.setUserSubscriptions(subscriptions);
			}
		}
		if (relatedAdapter != null) {
			relatedAdapter.updateSubscriptions(userSubscriptions);
		}
	}

	/**
	 * Requests a catalog list holding just this one content id and hands the result to
	 * MovieCallback.
	 */
	void loadMovie(String contentId) {
		String log = "[getMovie] contentId[" + contentId + "]";
		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		if (gvpConfig == null) {
			showPageError();
		} else {
			List<String> contentIds = new ArrayList<>();
			contentIds.add(contentId);
			GVPClient.executeRequest(new VodCatalogListRequest(gvpConfig, contentIds), new MovieCallback(this), 10800000L);
		}
	}

	/**
	 * Requests related content for the item's pid, which RelatedContentCallback receives with the
	 * item. A null item or a missing configuration shows the page error.
	 */
	void loadProductRights(ItaasVodCatalogItem vodItem) {
		if (vodItem == null) {
			showPageError();
		} else {
			ArrayList<String> pids = new ArrayList<>();
			if (vodItem != null) {
				pids.add(vodItem.pid);
			}
			GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
			if (gvpConfig == null) {
				showPageError();
			} else {
				GVPClient.executePaginated(RelatedContentRequest.forMedia(gvpConfig, pids), 10800000L, true,
						new RelatedContentCallback(this, vodItem));
			}
		}
	}

	/**
	 * Shows an item or refreshes it. A repeat of the current id refreshes only the
	 * rights-dependent labels, buttons and episode list. A new item also redraws the cover, sets
	 * up the movie or series sections and requests related content. vodItem must be non-null.
	 */
	void showItem(ItaasVodCatalogItem vodItem) {
		ItaasVodCatalogItem previousItem = currentItem;
		DownloadInfo downloadInfo;
		if (previousItem != null && previousItem.id == vodItem.id) {
			// Same item: only the rights and buttons are refreshed
			currentItem = vodItem;
			updateExpirationLabel(vodItem, userRights);
			if (isMovie(vodItem)) {
				downloadInfo = getItemDownloadInfo(vodItem);
				updateMovieView(vodItem, userRights, userSubscriptions, movieTags, downloadInfo);
			} else {
				downloadInfo = getEpisodeDownloadInfo(mainEpisodeItem);
				updateSerieView(vodItem, mainEpisodeItem, userRights, userSubscriptions, movieTags, downloadInfo);
				updateEpisodesModel(episodeItems, userRights, resumeData, movieTags);
			}
		} else {
			currentItem = vodItem;
			coverLayout.setView(vodItem, screenWidth, true, userSubscriptions);
			if (isMovie(vodItem)) {
				showPlaybackInfo(vodItem, userRights);
				updateResumeProgress(vodItem, resumeData);
				downloadInfo = getItemDownloadInfo(vodItem);
				updateMovieView(vodItem, userRights, userSubscriptions, movieTags, downloadInfo);
			} else {
				// The more-details link is only set up while attached to an activity, because the
				// text is built from its resources.
				if (getActivity() != null) {
					moreDetailsLink.setText(HtmlUtils.fromHtml(getActivity(), R.string.serie_more_details));
					moreDetailsLink.setChecked(false);
					moreDetailsLink.setVisibility(View.VISIBLE);
					moreDetailsLink.setOnClickListener(new MoreDetailsClickListener(this, vodItem));
				}
				// A pending episode opens the series directly at that episode. Otherwise the
				// user's current episodes are fetched first, so the series can open where the user
				// left off.
				if (pendingEpisodeItem != null) {
					CurrentEpisode episode = new CurrentEpisode();
					episode.seriesId = pendingEpisodeItem.seriesId;
					episode.seasonId = pendingEpisodeItem.seasonId;
					episode.episodeId = pendingEpisodeItem.id;
					loadSeriesDetail(currentItem, episode);
					pendingEpisodeItem = null;
				} else {
					UserCache.getUserCurrentEpisodes(getActivity(), new CurrentEpisodesCallback(this));
				}
				// If mainEpisodeItem is still null, updateSerieView leaves the buttons as they
				// are.
				downloadInfo = getEpisodeDownloadInfo(mainEpisodeItem);
				updateSerieView(vodItem, mainEpisodeItem, userRights, userSubscriptions, movieTags, downloadInfo);
			}
			updateExpirationLabel(vodItem, userRights);

			// Related contents by the first genre
			RelatedContentLoader relatedManager = new RelatedContentLoader();
			FragmentActivity activity = getActivity();
			List<Genre> genres = vodItem.getGenres();
			String genreName;
			// Related content is requested by the item's first genre. No genres, or a first genre
			// with a null or empty name, means no related request.
			if (genres != null && !genres.isEmpty()) {
				genreName = genres.get(0).name;
			} else {
				genreName = "";
			}
			if (genreName != null && !genreName.isEmpty()) {
				relatedManager.callbackRef = new WeakReference<>(this);
				String contentId;
				ItaasContentType[] contentTypes;
				// Season, series and episode types get a "SER" prefix and series content type;
				// everything else gets "MOV" and movie content type. A series with id 123
				// therefore gives "SER123".
				switch (vodItem.getMovieType()) {
					case SEASON:
					case SERIES:
					case EPISODE:
						contentId = "SER" + vodItem.getId();
						contentTypes = new ItaasContentType[]{ItaasContentType.SERIE};
						break;
					default:
						contentId = "MOV" + vodItem.getId();
						contentTypes = new ItaasContentType[]{ItaasContentType.MOVIE};
						break;
				}
				UserManager.getInstance(activity).getUser(new RelatedContentUserCallback(relatedManager, genreName, contentId, contentTypes));
			}
		}
		// Only movies set the download error here, from the info found above; for series,
		// refreshDownloadError handles it after download events.
		if (isMovie(vodItem)) {
			showDownloadError(downloadInfo != null && DownloadStateUtilsKt.isFailed(downloadInfo.state),
					downloadInfo != null ? downloadInfo.errorMessage : null);
		}
	}

	/**
	 * Picks the user's current episode for this series. The loop has no break, so when several
	 * entries share the series id the last one wins. currentItem must be non-null.
	 */
	void openCurrentEpisode(List<CurrentEpisode> currentEpisodes) {
		CurrentEpisode currentEpisode = null;
		if (currentEpisodes != null && !currentEpisodes.isEmpty()) {
			for (CurrentEpisode episode : currentEpisodes) {
				if (episode.seriesId == currentItem.id) {
					currentEpisode = episode;
				}
			}
		}
		// With a pending season, that season is opened. Its episode id is kept only when the
		// current episode's seasonId equals the pending item's seasonId, and is otherwise -1.
		// selectEpisode then falls back to the first row when no episode matches.
		if (pendingSeasonItem != null) {
			CurrentEpisode seasonEpisode = new CurrentEpisode();
			seasonEpisode.seriesId = pendingSeasonItem.seriesId;
			seasonEpisode.seasonId = pendingSeasonItem.id;
			if (currentEpisode != null && currentEpisode.seasonId == pendingSeasonItem.seasonId) {
				seasonEpisode.episodeId = currentEpisode.episodeId;
			} else {
				seasonEpisode.episodeId = -1L;
			}
			loadSeriesDetail(currentItem, seasonEpisode);
		} else {
			loadSeriesDetail(currentItem, currentEpisode);
		}
	}

	/**
	 * Collects the pid of every episode and then the season's pid, for example 3 episodes plus the
	 * season giving 4 pids, and asks for all their rights in one paginated request. episodes must
	 * be non-null.
	 */
	void loadEpisodesRights(ItaasSeason season, List<CatalogEntry> episodes, CurrentEpisode currentEpisode) {
		ArrayList<String> pids = new ArrayList<>();
		if (!episodes.isEmpty()) {
			for (CatalogEntry entry : episodes) {
				pids.add(entry.episode.pid);
			}
		}
		if (season != null) {
			pids.add(season.pid);
		}
		GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
		if (gvpConfig == null) {
			showSeriesError();
		} else {
			GVPClient.executePaginated(RelatedContentRequest.forMedia(gvpConfig, pids), 10800000L, true,
					new SeasonEpisodesCallback(this, episodes, season, currentEpisode));
		}
	}

	/**
	 * Resets the selection to the first row and collapses any expanded row, then selects the row
	 * of the current episode when one matches its id. An empty list changes nothing.
	 */
	void selectEpisode(CurrentEpisode currentEpisode) {
		if (episodesAdapter != null) {
			DetailAdapter adapter = episodesAdapter;
			if (adapter.items != null && !adapter.items.isEmpty()) {
				adapter.selectedPosition = 0;
				adapter.expandedItem = null;
				if (currentEpisode != null) {
					for (int i = 0; i < adapter.items.size(); i++) {
						if (adapter.items.get(i).episode.id == currentEpisode.episodeId) {
							adapter.selectedPosition = i;
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Only acts once the adapter has buttons. The season and listener are attached, and the
	 * buttons are rebuilt around the first one when it is playable, or with null otherwise.
	 */
	void updateSeasonButtons(ItaasSeason season) {
		if (buttonsAdapter != null && season != null) {
			DetailButtonAdapter adapter = buttonsAdapter;
			CarouselLayoutListener buttonListener = new CarouselLayoutListener(this);
			if (adapter.buttons != null && !adapter.buttons.isEmpty()) {
				adapter.season = season;
				adapter.listener = buttonListener;
				DetailAction firstButton = adapter.buttons.get(0);
				if (DetailAction.isPlayable(firstButton)) {
					adapter.setButtons(firstButton);
				} else {
					adapter.setButtons(null);
				}
			}
		}
	}

	/**
	 * Builds a new season adapter, selects the season of the current episode or the first season,
	 * and mirrors that position in the adapter. The selection is set without animation before the
	 * listener is attached, and then the episodes of the selected season are loaded.
	 */
	void showSeasons(List<ItaasSeason> seasons, CurrentEpisode currentEpisode) {
		if (getActivity() != null) {
			seasonsAdapter = new SeasonSpinnerAdapter(getActivity(), seasons);
			SeasonSpinnerAdapter adapter = seasonsAdapter;
			// Selects the season of the current episode, or the first one
			int position = 0;
			if (adapter.seasons != null && !adapter.seasons.isEmpty() && currentEpisode != null) {
				for (int i = 0; i < adapter.seasons.size(); i++) {
					if (adapter.seasons.get(i).id == currentEpisode.seasonId) {
						position = i;
						break;
					}
				}
			}
			seasonsSpinner.setAdapter(seasonsAdapter);
			seasonsSpinner.setSelection(position, false);
			seasonsAdapter.selectedPosition = position;
			seasonsSpinner.setOnItemSelectedListener(new SeasonSelectedListener(this));
			loadSeasonContent(seasonsAdapter.getSeason(position), currentEpisode);
		}
	}

	/**
	 * Same rebuild as updateSeasonButtons, but it refreshes the tags instead of the season; null
	 * tags keep the adapter's previous tags.
	 */
	void updateMovieTags(List<MovieTag> tags) {
		if (buttonsAdapter != null) {
			DetailButtonAdapter adapter = buttonsAdapter;
			LayoutModeListener buttonListener = new LayoutModeListener(this);
			if (adapter.buttons != null && !adapter.buttons.isEmpty()) {
				if (tags != null) {
					adapter.movieTags = new ArrayList<>(tags);
				}
				adapter.listener = buttonListener;
				DetailAction firstButton = adapter.buttons.get(0);
				if (DetailAction.isPlayable(firstButton)) {
					adapter.setButtons(firstButton);
				} else {
					adapter.setButtons(null);
				}
			}
		}
	}

	/**
	 * External content opens the given URL in its app. Other content posts the given URL, or when
	 * it is null or empty, a portal URL built from the type ("movie" or "serie"), the lowercased
	 * title with spaces as hyphens, and the id. A movie titled "The Big Day" with id 42 gives the
	 * segments movie and the-big-day-42.
	 */
	void shareContent(ItaasVodCatalogItem vodItem, String url) {
		if (ExternalAppHelper.isExternalContent(vodItem)) {
			ExternalAppHelper.openContent(getActivity(), url);
		} else {
			String itemUrl = vodItem == null ? null
					: StringFormatter.format("http://www.vod-portal.example/details/%1$s/%2$s-%3$s",
					vodItem.getMovieType() == MovieType.MOVIE ? "movie" : "serie",
					vodItem.title.toLowerCase().replace(" ", "-"), String.valueOf(vodItem.id));
			EventPoster.postQuery(url == null || url.isEmpty() ? itemUrl : url);
			AnalyticsTracker.trackShare(getActivity(), vodItem);
		}
	}

	/**
	 * Posts the subscription id as an item event, the same way onSubscriptionsLoaded2 does for a
	 * single subscription.
	 */
	static void selectSubscription(long subscriptionId) {
		ContentEventPoster.postItemEvent(subscriptionId);
	}

	/**
	 * Movies update the progress bar. Series replace the episode adapter's resume map and redraw
	 * every row.
	 */
	void updateResumeData(ItaasVodCatalogItem vodItem, LongSparseArray<ResumeData> resumes) {
		if (vodItem != null && resumes != null) {
			if (isMovie(vodItem)) {
				updateResumeProgress(vodItem, resumes);
			} else if (episodesAdapter != null) {
				DetailAdapter adapter = episodesAdapter;
				adapter.resumeData = resumes;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaces any download info on the item with a new one carrying the UX reference and track id
	 * before queueing it. Later progress comes back through the D2P events.
	 */
	@Override
	public final void startDownload(PlayableItem item) {
		item.downloadItemInfo = new DownloadInfo(uxReference, trackId);
		ViewExtensionsKt.getPayTVApplication(this).getDownloadManager().onQueue(item);
	}
}
