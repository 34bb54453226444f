package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.scroll.PageScrollListener;
import com.melvero.mca.go.common.widgets.decoration.RightSpacingDecoration;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.LiveDetailCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.common.widgets.popover.menu.PopoverMenu;
import com.melvero.mca.go.common.widgets.recyclerViews.ButtonsRecyclerView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.detail.adapters.ButtonAdapter;
import com.melvero.mca.go.detail.adapters.SubscriptionCoverAdapter;
import com.melvero.mca.go.f.listeners.BoolCallback;
import com.melvero.mca.go.f.listeners.StateListener;
import com.melvero.mca.go.f.e.related.RelatedContentsPresenter;
import com.melvero.mca.go.f.e.related.view.RelatedContentsView;
import com.melvero.mca.go.externallink.UserTypeLoader;
import com.melvero.mca.go.subscription.state.RecordingState;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.go.navigation.action.BooleanValue;
import com.melvero.mca.go.navigation.action.ItaasScheduleAction;
import com.melvero.mca.go.home.covers.CoverAdapter;
import com.melvero.mca.go.home.cards.CardFactory;
import com.melvero.mca.go.home.cards.CardType;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastDisconnectEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastIdleEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastReadyEvent;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.go.share.ShareHelper;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingScheduleType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

/**
 * Fragment class for displaying a live single program detail view.
 */
public class LiveDetailFragment extends VisibilityFragment implements BoolCallback, StateListener, RelatedContentsView, RecordingStateListener, UserDataListener {
    //
    // VARIABLES
    //

    /**
     * Tag associated to the class.
     */
    static final String TAG = "b";

    /**
     * The id of the registered PVR callback
     */
    private int listenerId;

    /**
     * Bundle key for the channel program.
     */
    private final static String KEY_PROGRAM = "program";

    /**
     * Bundle key for the channel Track ID.
     */
    private final static String KEY_TRACK_ID = "trackID";

    /**
     * Bundle key for the channel ux reference.
     */
    private final static String KEY_UX_REFERENCE = "uxReference";

    /**
     * Bundle key for the SEE options layout position.
     */
    private final static String KEY_POSITION = "position";

    /**
     * Bundle key for the analytics track.
     */
    private final static String KEY_EVENT = "event";

    /**
     * Bundle key for the analytics content type.
     */
    private static final String KEY_CONTENT_TYPE = "contentType";

    /**
     * Root view of the fragment
     */
    private View rootView;

    /**
     * Whether current device is a tablet
     */
    boolean tablet;

    /**
     * Width and height of the cover
     */
    private int width, height;

    /**
     * Height of the content to show
     */
    private int contentHeight;

    /**
     * Padding size of the subscriptions carousel
     */
    private int paddingSize;

    /**
     * The track id
     */
    private String trackId;

    /**
     * The user experience reference
     */
	private String uxReference;

	/**
	 * Subscriptions required to watch channel
	 */
    List<ItaasSubscription> subscriptions;

    /**
     * The instance of the popover menu
     */
    protected PopoverMenu popover;

    /**
     * Factory for creating cards
     */
    private CardFactory relatedContentHelper;

    /**
     * Receiver for the time tick broadcasts
     */
    private BroadcastReceiver timeTickReceiver;

    // Layout members

    /**
     * View to enable or disable events
     */
    View shadowView;

    /**
     * Layout displaying cover and detail information
     */
    private LiveDetailCoverLayout coverLayout;

    /**
     * Header with channel mode info
     */
    private LabelDetailLayout channelModeLayout;

    /**
     * Header with upselling info
     */
    private LabelDetailLayout upsellingLayout;

    /**
     * Header with recording info
     */
    private LabelDetailLayout recordingLayout;

    /**
     * Header with chromecast info
     */
    private LabelDetailLayout chromecastLayout;

    /**
     * Recycler view to display the buttons
     */
    ButtonsRecyclerView buttonsRecyclerView;

    /**
     * Layout to show info about playback
     */
    private PlaybackInfoLayout playbackInfoLayout;

    /**
     * Container view for subscriptions info
     */
    private LinearLayout subscriptionsContainer;

    /**
     * Recycler view containing the program's subscriptions
     */
    private RecyclerView subscriptionsRecyclerView;

    /**
     * Container view for the info of a program
     */
    private View infoContainer;

    /**
     * Error page view
     */
    View errorPageView;

    //
    // RELATED CONTENT LAYOUT

    /**
     * The layout where the related contents are inserted
     */
    private FrameLayout relatedContentsLayout;

    /**
     * Related contents card view
     */
    private View relatedContentView;

    /**
     * Adapter for related contents
     */
    CoverAdapter relatedContentAdapter;

    /**
     * Callback to load the user rights
     */
    UserDataListener contentListener;

    // Content
    /**
     * Live program object
     */
    private LiveSchedule program;

    /**
     * The current recording state
     */
    RecordingState recordingState = RecordingState.REC;

    /**
     * The state of the view
     */
    private ViewState viewState = ViewState.UNKNOWN;

    // Database

    /**
     * The channel
     */
	LiveChannel channel;

    /**
     * Instance of the database interface
     */
    EpgDataSource database = null;

    //
    // CONSTRUCTOR
    //

    /**
     * Creates an instance of this detail.
     */
    public static LiveDetailFragment newInstance(LiveSchedule program, String trackId, String uxReference, AnalyticsEvent2 event, int position, ContentType contentType) {
        String template = "[newInstance]: liveProgram[%s] trackId[%s] uxReference[%s]";
        String message = String.format(template, program.name, trackId, uxReference);
        LiveDetailFragment detailFragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PROGRAM, program);
        args.putString(KEY_TRACK_ID, trackId);
        args.putString(KEY_UX_REFERENCE, uxReference);
        if (event != null) {
            args.putString(KEY_EVENT, event.value());
        }
        args.putInt(KEY_POSITION, position);
        args.putString(KEY_CONTENT_TYPE, contentType.label);
        detailFragment.setArguments(args);

        return detailFragment;
    }

    //
    // LIFECYCLE CALLBACKS
    //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.relatedContentHelper = new CardFactory(getActivity());
        this.database = new EpgDataSource(getActivity(), (byte) 0);

        // We recover the arguments
        trackId = getArguments().getString(KEY_TRACK_ID, null);
        uxReference = getArguments().getString(KEY_UX_REFERENCE, null);

        String msg_d = "[onCreate]: trackId[%s] uxReference[%s]";
        String message = String.format(msg_d, trackId, uxReference);
    }

    /**
     * Refreshes the player view if the current program state is 'Just aired'
     */
    final void refreshIfJustAired() {
        if (coverLayout != null) {
            long timeLeft = coverLayout.applyOnNowProgress(program);
            // A return of -1 from applyOnNowProgress together with the JUST_AIRED state triggers a
            // full channel refresh, so the view leaves the on-now layout once the program ends.
            if (timeLeft == -1 && LiveSchedule.getAiringState(program) == LiveSchedule.LiveProgramAiringState.JUST_AIRED) {
                // Update view
                refreshChannelState();
            }
        }
    }

    /**
     * Updates the view following the current channel
     */
    final void refreshChannelState() {

        String msg_d = "[updateView] Channel[%s] Program[%s]";
        String message = String.format(msg_d, channel.name, program);

        // Only channels in NON_SUBSCRIBED or NONE mode need the user rights check; the result
        // comes back through onSubscriptions or onEmpty, which decide between the live and the
        // upselling view.
        if (channel.mode == LiveChannelMode.NON_SUBSCRIBED || channel.mode == LiveChannelMode.NONE) {
            // Check upselling information
            UserRightsCache.loadUserRights(getActivity(), this);
        } else {
            // Live view
            showViewState(ViewState.LIVE);
        }
    }

    /**
     * Update and show the view according to the state of the view
     */
    void showViewState(ViewState viewState) {
        String message = "[updateView] " + viewState;

        // The state is stored before any view update because refreshRecordingButton only acts
        // while the state is LIVE.
        this.viewState = viewState;

        // Update cover
        coverLayout.setCoverView(program, channel);
        // Show channel mode
        channelModeLayout.setChannelMode(channel);
        // Update buttons
        this.setupButtons(program, channel, subscriptions);
        // Update the playback info
        playbackInfoLayout.setView(channel, program, true);

        switch (viewState) {
            // Only the live view loads the PVR schedule; upselling views never show recording
            // info.
            case LIVE: updatePVRSchedule(); break;
            case UPSELLING_WITHOUT_INFO: upsellingLayout.setUpsellingInfo(null); break;
            case UPSELLING:
                // Show the subscriptions
                subscriptionsContainer.setVisibility(View.VISIBLE);
                // The recycler view is rebuilt on each call; addItemDecoration stacks a further
                // spacing decoration every time this runs.
                updateUpsellingView(subscriptions);
                break;
            default: break;
        }
    }

    /**
     * Update the pvr state.
     */
    final void updatePVRSchedule() {
        // PVR
        String msg_d = "[updatePVRSchedule] %s";
        String message = String.format(msg_d, program);
        // Without a database or a program the stored PVR schedule is left unchanged, but the
        // recording info is still redrawn.
        if (database != null && null != program) {
            // Load the PVR schedule of the program
            program.pvrSchedule = database.getPvrScheduleForSchedule(program.id);
        }

        // Update the recording info
        recordingLayout.setRecordingInfo(program);
    }

    /**
     * Called to create the content view for this Fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment's layout
        this.rootView = inflater.inflate(R.layout.fragment_detail_live, container, false);

        // Get screen information
        this.tablet = ScreenUtils.isTablet(getActivity());
        this.width = ScreenUtils.getScreenWidth(getActivity());

        // Cover height follows a 1.78 aspect ratio, about 16:9; for a 1080 px wide screen this
        // gives 606 px.
        this.height = (int) ((double) width / 1.78);
        // Half of the detail padding is used as the right spacing between subscription covers.
        this.paddingSize = this.getResources().getDimensionPixelSize(R.dimen.padding_detail) / 2;

        // Update needed variables depending on the device
        if (tablet) {
            // Set the height of the content area
            this.contentHeight = (int) (width * 0.38);
        } else {
            // The content area is 0.82 of the width on phones and 0.38 on tablets; for a 1080 px
            // phone that is 885 px.
            this.contentHeight = (int) (width * 0.82);
        }

        // ---------------
        // Layout elements
        // ---------------

        // Shadow view
        this.shadowView = rootView.findViewById(R.id.shadow_live_detail);

        // Cover view for the live detail fragment
        this.coverLayout = (LiveDetailCoverLayout) rootView.findViewById(R.id.widget_cover_live_detail);
        this.coverLayout.setSize(width, height);
        this.coverLayout.setCoverAnimate(true);
        this.coverLayout.setEmptyProgram();

        // Info area
        this.infoContainer = rootView.findViewById(R.id.container_info_live_detail);
        // The info container is forced to the screen width; if it has no layout params yet, new
        // ones are created with wrap-content height.
        ViewGroup.LayoutParams containerParams = infoContainer.getLayoutParams();
        if (containerParams != null) {
            containerParams.width = width;
        } else {
            infoContainer.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The channel mode layout
        this.channelModeLayout = (LabelDetailLayout) rootView.findViewById(R.id.channel_mode_live_detail);
        this.channelModeLayout.setSize(width);
        this.channelModeLayout.setVisibility(View.GONE);

        // The upselling mode layout
        this.upsellingLayout = (LabelDetailLayout) rootView.findViewById(R.id.upselling_live_detail);
        this.upsellingLayout.setSize(width);
        this.upsellingLayout.setVisibility(View.GONE);

        // The recording layout
        this.recordingLayout = (LabelDetailLayout) rootView.findViewById(R.id.recording_live_detail);
        this.recordingLayout.setSize(width);
        this.recordingLayout.setVisibility(View.GONE);

        // The chromecast icon layout
        this.chromecastLayout = (LabelDetailLayout) rootView.findViewById(R.id.label_fragment_detail_live_chromecast);
        this.chromecastLayout.setSize(width);
        this.chromecastLayout.setVisibility(View.GONE);

        // Info playback layout
        playbackInfoLayout = (PlaybackInfoLayout) rootView.findViewById(R.id.widget_playback_info_live_detail);

        // Subscriptions layout
        this.subscriptionsContainer = (LinearLayout) rootView.findViewById(R.id.linearlayout_subscriptions_detail);
        // Hide
        this.subscriptionsContainer.setVisibility(View.GONE);

        // Subscription list view
        this.subscriptionsRecyclerView = (RecyclerView) rootView.findViewById(R.id.subscriptions_detail);

        // Buttons
        this.buttonsRecyclerView = (ButtonsRecyclerView) rootView.findViewById(R.id.buttons_live_detail);

        // Related contents
        this.relatedContentsLayout = (FrameLayout) rootView.findViewById(R.id.related_contents);
        this.relatedContentView = relatedContentHelper.createCard(CardType.RELATED_CONTENT);

        this.relatedContentAdapter = new CoverAdapter(this.getActivity(), relatedContentHelper.contentWidth, GvpConfigManager.getInstance().getSimilarUx());

        relatedContentHelper.bindAdapter(relatedContentView, relatedContentAdapter, AnalyticsEvent2.BROWSE_DETAIL_RECOMMENDATION_SWIPE);

        relatedContentsLayout.addView(relatedContentView);

        // Popover
        FragmentActivity contextPopover = getActivity();
        popover = new PopoverMenu(contextPopover);
        popover.textSize = getResources().getDimensionPixelSize(R.dimen.textsize_title_detail_dialog);

        // Add items
        popover.addAction(new TrackItem(2, getResources().getString(R.string.detail_only_this_episode)));
        popover.addAction(new TrackItem(1, getResources().getString(R.string.detail_all_season)));

        // Create listeners
        popover.listener = new ActionItemListener(LiveDetailFragment.this);
        popover.setDismissListener(new CloseActionListener(LiveDetailFragment.this));

        // Error page
        this.errorPageView = rootView.findViewById(R.id.widget_detail_error_page);
        errorPageView.setVisibility(View.GONE);
        DecoratorTextView errorPageLink = (DecoratorTextView) rootView.findViewById(R.id.link_error_page);
        errorPageLink.setOnClickListener(new HideViewClickListener(LiveDetailFragment.this));

        loadProgramFromArguments();

        return rootView;
    }

    //
    // API MANAGEMENT
    //

    /**
     * Load the program
     */
    final void loadProgramFromArguments() {
        this.loadProgram((LiveSchedule)getArguments().getParcelable(KEY_PROGRAM));
    }

    /**
     * Load the program information
     */
    private void loadProgram(LiveSchedule program) {

        // Recover the program
        if (null != program && program.id != -1) {

            // If the program is uncompleted, try to recover the real program object
            if (hasNoDescription(program) || !program.epgNetworkDvrFlag || program.ageRating == 0) {
                // Try to recover program from database
                LiveSchedule epgProgram = database.getScheduleForProgram(program.id);
                // When the id lookup fails, the first program in the channel's time range is used,
                // which assumes the range start and end match the wanted program.
                if (epgProgram == null && program.channelId != -1) {
                    List<LiveSchedule> schedules = database.getProgramsInRange(program.channelId, program.startTime, program.endTime);
                    if (schedules != null && schedules.size() > 0) epgProgram = schedules.get(0);
                }

                if (epgProgram != null) {
                    showProgram(epgProgram);
                } else {
                    // Nothing is shown until the API callback returns; the incomplete argument
                    // program is not displayed meanwhile.
                    retrieveProgram(program.id);
                }
            } else {
                showProgram(program);
            }
        } else {
            // A null program or an id of -1 is treated as unloadable.
            showErrorPage();
        }
    }

    /**
     * Sets and shows the given program
     */
    void showProgram(LiveSchedule program) {
        // Set program
        this.program = program;
        // Load contents
        new RelatedContentsPresenter().loadRelatedContents(getActivity(), this.program, this);
        // Set the channel
        loadChannel(this.program.channelId);
    }

    /**
     * Load the program channel
     * @param channelId Recovered channel id
     */
    private void loadChannel(long channelId) {

        if (channelId != -1) {
            // Check whether we have to load the channel or not
            if (channel == null || channel.id != channelId) {
                // Try to recover channel from database
                LiveChannel epgChannel = database.getChannel(channelId);
                // Recovered channel must be complete
                if (epgChannel != null && (epgChannel.mode != LiveChannelMode.NON_SUBSCRIBED && epgChannel.mode != LiveChannelMode.NONE || (epgChannel.subscriptions != null && !epgChannel.subscriptions.isEmpty()))) {
                    // Load streams
                    epgChannel.streams = database.getStreams(channelId);
                    // Set the channel
                    this.channel = epgChannel;
                    // Send analytics
                    sendPlaybackTracking();
                    // Update view
                    refreshChannelState();
                } else {
                    // Retrieve channel from the API
                    retrieveChannel(channelId);
                }
            } else {
                // Update view
                refreshChannelState();
            }
        } else {
            showErrorPage();
        }
    }

    /**
     * Check whether no description is present.
     */
    private static boolean hasNoDescription(LiveSchedule program) {
        // Check descriptions
        if (program.detailDescription == null || program.detailDescription.trim().equals("")) {
            return (program.shortDescription == null || program.shortDescription.trim().equals(""));
        }
        return false;
    }

    /**
     * Retrieve a program from the API
     */
    private void retrieveProgram(long programId) {

        String template = "[retrieveProgram] - liveScheduleId[%s]";
        String message = String.format(template, programId);

        // Create the API callback
        RetrieveProgramCallback callback = new RetrieveProgramCallback(LiveDetailFragment.this);

        // Retrieve the program
        EpgManager.getInstance(getActivity()).getScheduleById(programId, callback);
    }

    /**
     * Retrieve a channel from the API
     */
    private void retrieveChannel(long channelId) {

        if (channelId != -1) {
            String template = "[retrieveChannel] - channelId[%s] program[%s]";
            String message = String.format(template, channelId, this.program.name);

            // Create the callback for API calls
            ChannelCallback callback = new ChannelCallback(LiveDetailFragment.this);

            // Retrieve the channel
            EpgManager.getInstance(getActivity()).getChannelById(channelId, callback);
        }
    }

    //
    // UI MANAGEMENT
    //

    /**
     * Shows the shadow view
     */
    private void showShadow() {
        this.shadowView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error page
     */
    final void showErrorPage() {
        this.errorPageView.setVisibility(View.VISIBLE);
    }

    //
    // RECORD ~ CANCEL
    //

    /**
     * Called when the record button is clicked
     */
    protected final void onRecordAction() {
        // Show the shadow view
        showShadow();
        // Perform the action according to the current state
        switch (recordingState) {
            // Only the settled REC and CANCEL states act; a tap while a request is pending falls
            // through to default and does nothing.
            case REC:
                startRecording(false);
                break;

            case CANCEL:
                cancelRecording(false);
                break;

            default: break;
        }
    }

    /**
     * Called to start recording a program
     */
    private void startRecording(boolean isSeason) {
        // Update the state
        this.recordingState = RecordingState.PENDING_REC;
        // Update the button
        updateRECButton(this.recordingState);
        // Make the API call
        PvrManager.getInstance(getActivity()).recordLiveSchedule(program, isSeason, new RecordingCallback(this));
    }

    /**
     * Called to start the canceling procedure
     */
    void cancelRecording(boolean isSeason) {
        // Update the state
        this.recordingState = RecordingState.PENDING_CANCEL;
        // Update the button
        updateRECButton(this.recordingState);
        // Make the API call
        PvrManager.getInstance(getActivity()).recordLiveScheduleWithPvr(program, isSeason, new ScheduleCallback(this));
    }

    /**
     * Called to toggle the recording state
     */
    protected final void toggleRecording() {
        // Show the shadow view
        showShadow();
        // Perform the action according to the current state
        switch (recordingState) {
            case REC:
                // Start recording the whole season
                startRecording(true);
                // Returns instead of breaking, but both end the method; startRecording already
                // switched the button to pending.
                return;

            case CANCEL:
                // Ask for confirmation before canceling the season
                this.recordingState = RecordingState.PENDING_CANCEL;
                updateRECButton(this.recordingState);

                // The dialog is only built while the fragment is visible and attached; otherwise
                // the state stays PENDING_CANCEL until a later change.
                if (isVisible() && getActivity() != null) {
                    new AlertDialog.Builder(getActivity())
                            .setIcon(ScreenUtils.getDialogIcon(getActivity()))
                            .setTitle(R.string.detail_cancel_season_question_title)
                            .setMessage(R.string.detail_cancel_season_question)
                            .setPositiveButton(R.string.dialog_button_ok, new ConfirmClickListener(LiveDetailFragment.this))
                            .setNegativeButton(R.string.dialog_button_cancel, new CancelClickListener(LiveDetailFragment.this))
                            .setOnCancelListener(new CancelListener(LiveDetailFragment.this))
                            .show();
                }

                break;

            default: break;
        }
    }

    /**
     * Called when a schedule (and all the others) operations are completed
     */
    @Override
    public final void onComplete() {
        // Refresh button
        refreshRecordingButton();
    }

    /**
     * Event of change in the pvr state.
     */
    @Override
    public final void onStateChanged(PVRRecordingStateType liveType) {
        refreshRecordingButton();
    }

    /**
     * Method to refresh the state of the recording button
     */
    void refreshRecordingButton() {
        // Recording state is ignored outside the live view because the recording layout is not in
        // use there.
        if (viewState != ViewState.LIVE)
            return;

        // Update status for the program
        if (recordingState != RecordingState.PENDING_CANCEL) {

            // Update PVR
            updatePVRSchedule();

            // Set the button state
            updateRECButton(this.recordingState);
        }
    }

    /**
     * Updates the REC button state
     * @param state The specified state
     */
    void updateRECButton(RecordingState state) {
        // Debug info
        String template = "[updateRECButton] %s";
        String message = String.format(template, state);
        // Assumes the adapter is a ButtonAdapter set by setupButtons; it is null until the first
        // setup.
        if (buttonsRecyclerView != null) ((ButtonAdapter) buttonsRecyclerView.getAdapter()).setRecButtonState(state);
    }

    //
    // EVENT MANAGEMENT
    //

    /**
     * Called when the acceptance for going L7D is accepted or declined
     * @param event The incoming event
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onL7DAcceptanceResponse(BooleanValue event) {
		// A declined play-from-start request shows the login error dialog instead of starting
		// playback.
		if (event.value) {
            // Track event
            AnalyticsTracker.trackLiveChannelEvent(getActivity(), channel, program, AnalyticsEvent2.BROWSE_LIVE_DETAIL_PLAY_FROM_START, -1, ContentType.UNKNOWN);
            // Post the playback event
            EventBus.getDefault().post(new ItaasScheduleAction(channel.id, trackId, uxReference, AnalyticsEvent2.BROWSE_LIVE_DETAIL_PLAY, program.startTime));
		} else {
			// If do not accept, show the login error dialog
			DialogHelper.showLoginErrorDialog(getActivity());
		}
	}

	//
    // BUTTONS
    //

    /**
     * Sets the choices buttons
     * @param program The current program
     * @param channel The current channel
     * @param subscriptions The list of subscriptions
     */
    private void setupButtons(LiveSchedule program, LiveChannel channel, List<ItaasSubscription> subscriptions) {
        // Check parameter
        if (channel == null || program == null) {
            // Buttons are skipped until both program and channel are loaded; refreshView can run
            // before that.
            return;
        }
        // Load the adapter
        ButtonAdapter adapter = new ButtonAdapter(getActivity().getApplicationContext(), this, this);
        buttonsRecyclerView.setAdapter(adapter);

        // Set adapter parameters
        adapter.setChannel(program, channel, subscriptions, new LayoutManagerListener(LiveDetailFragment.this));
    }

	//
    // BUTTON CALLBACKS
    //

    /**
     * Callback executed to share the program
     */
    @Override
    public final void onLoading2() {
    	// Sharing still works before the channel is loaded, with an empty channel name.
    	String channelName = channel != null ? channel.name : "";
        ShareHelper.shareSchedule(getActivity(), program, channelName);
    }

    /**
     * Callback that posts a refresh event
     */
    @Override
    public final void onSuccess() {
		EventPoster.postRefreshEvent();
    }

    /**
     * Callback executed by the record button
     */
    @Override
	public final void onFailure() {
        if (program != null) {
            // A series id of 0 means no season exists, so the plain single-program record or
            // cancel is used.
            if (program.epgSeriesId != 0) {
                // Check state
                PVRRecordingSchedule schedule = database.getPvrScheduleForSchedule(program.id);
                // Cancelling a program recorded as part of a series goes through the season
                // confirmation dialog.
                if (recordingState.equals(RecordingState.CANCEL) && schedule != null && PVRRecordingScheduleType.SERIE.equals(PVRRecordingScheduleType.fromInt(schedule.type))) {
                    toggleRecording();
                } else {
                    PVRRecordingScheduleType type;
                    // With no stored schedule both choices are offered; SINGLE and SERIE offer
                    // only the matching one.
                    if (schedule == null) {
                        type = PVRRecordingScheduleType.UNKNOWN;
                    } else {
                        type = PVRRecordingScheduleType.fromInt(schedule.type);
                    }
                    if (buttonsRecyclerView != null && buttonsRecyclerView.getAdapter() != null) {
                        ButtonLayout anchor = ((ButtonAdapter) buttonsRecyclerView.getAdapter()).recButton;
                        // The popover needs the REC button as anchor; without it nothing is shown
                        // and the tap is dropped.
                        if (anchor != null) {
                            // Clear the popover
                            popover.clear();
                            // Update popover among remaining scenario
                            String template = "[showPopover] %s";
                            String message = String.format(template, type);
                            switch (type) {
                                case UNKNOWN:
                                    // Add items
                                    popover.addAction(new TrackItem(2, getResources().getString(R.string.detail_only_this_episode)));
                                    popover.addAction(new TrackItem(1, getResources().getString(R.string.detail_all_season)));
                                    break;
                                case SINGLE:
                                    // Add items
                                    popover.addAction(new TrackItem(2, getResources().getString(R.string.detail_only_this_episode)));
                                    break;
                                case SERIE:
                                    // Add items
                                    popover.addAction(new TrackItem(1, getResources().getString(R.string.detail_all_season)));
                                    break;
                            }
                            // Show popover
                            popover.showAt(anchor);
                        }
                    }
                }
            } else {
                onRecordAction();
            }
        }
	}

    /**
     * Callback executed by the play button to start the channel playback
     */
    @Override
    public final void onCancel() {
        if(channel != null) {
            MediaEventPoster.postMediaEvent(channel.id, trackId, uxReference, AnalyticsEvent2.BROWSE_LIVE_DETAIL_PLAY);
        }
    }

    /**
     * Callback executed by the SEE button to display possible subscriptions to watch the program
     */
    @Override
    public final void onRetry() {
        // A single subscription opens directly; several open a choice dialog; a null or empty list
        // does nothing.
        if (subscriptions != null && !subscriptions.isEmpty()) {
            if (subscriptions.size() == 1) {
                // Load item
                ContentEventPoster.postItemEvent(subscriptions.get(0).id);
            } else {
                // Create the dialog
                AlertDialog dialog = PlayerDialogs.showSubscriptionsDialog(getActivity(), subscriptions);
                // Add inner listeners
                dialog.create();
                // assign the dialog to the members that need to be updated
                RadioGroup choices = (RadioGroup) dialog.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options);
                // Configure positive button
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new RadioDialogClickListener(LiveDetailFragment.this, choices, dialog));
                // Show the dialog
                dialog.show();
            }
        }
    }

    /**
     * Notify the recover of the related contents.
     */
	@Override
	public final void showContents(List<ItaasGenericCatalogItem> relatedContentItems) {
        String template = "[onRelatedContentItemsSuccess] : %s";
        String message = String.format(template, relatedContentItems);
		// Assumes a non-null list; onNoContent covers the case of no contents.
		if (relatedContentItems.isEmpty()) {
		    // Hide layout
		    relatedContentsLayout.setVisibility(View.GONE);
        } else {
            // Show layout
            relatedContentsLayout.setVisibility(View.VISIBLE);
            // Display the contents
            relatedContentAdapter.setItems(relatedContentItems);
            // User rights for the related contents are loaded only once per fragment;
            // removeContentListener clears the listener so it can load again.
            if (contentListener == null) {
                // Load user subscriptions
                contentListener = new SubscriptionsCallback(this);
                UserRightsCache.loadUserRights(getActivity(), contentListener);
            }
		}
	}

    /**
     * Notify that no content is present.
     */
    @Override
    public final void onNoContent() {
        // Hide layout
        relatedContentsLayout.setVisibility(View.GONE);
    }

    //
    // LIFECYCLE
    //

    @Override
    public final void onUserRights(List<UserRight> userRights) {
        // Not used
    }

    @Override
    public final void onLoading() {
        // Not used
    }
	
    @Override
	protected final void hideContent() {
		// Remove event bus listener
		if(EventBus.getDefault().isRegistered(this)) {
			// Unregistering is guarded because EventBus throws no error but hideContent may run
			// without a prior register.
			EventBus.getDefault().unregister(this);
		}

        // Remove interface callbacks
        PvrManager.getInstance(getActivity()).unregisterCallback(listenerId);

        // Remove the time tick receiver
        if (timeTickReceiver != null) {
            getActivity().unregisterReceiver(timeTickReceiver);
            // Cleared so that the next showContent registers a new receiver instead of skipping
            // it.
            timeTickReceiver = null;
        }
	}

	@Override
	protected final void showContent() {
		// Register event bus listener
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

        // Set the interface callbacks
        listenerId = PvrManager.getInstance(getActivity()).registerCallback(this);

        // Load a new time tick receiver
        if (null == timeTickReceiver) {
            timeTickReceiver = new PlayerReceiver(this);
            // ACTION_TIME_TICK arrives once a minute and can only be received by a receiver
            // registered in code.
            getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        // Refresh if the program has just aired
        refreshIfJustAired();
        // Refresh view
        refreshView();
	}

    @Override
    public final void onResult(boolean isCasting) {
        if (!isCasting) {
            chromecastLayout.setVisibility(View.GONE);
        } else {
            String device = "";
            CastManager manager = CastManager.getInstance();
            if (manager != null) device = manager.getDeviceName();
            String message = StringFormatter.format(getString(R.string.chromecast_movie_or_live_is_playing), device);
            chromecastLayout.setChromeCastInfo(message);
        }
    }

	//
    // PRIVATE METHODS
    //

    /**
     * Updates the upselling information
     * @param subscriptions The subscriptions to watch
     */
    private void updateUpsellingView(List<ItaasSubscription> subscriptions) {
        String message = "[updateUpsellingView]: " + subscriptions;

        // Setup the recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        subscriptionsRecyclerView.setLayoutManager(layoutManager);

        // Padding decorator
        RightSpacingDecoration spacingDecoration = new RightSpacingDecoration(paddingSize);
        subscriptionsRecyclerView.addItemDecoration(spacingDecoration);

        // Create the adapter
        final SubscriptionCoverAdapter adapter = new SubscriptionCoverAdapter(getActivity(), contentHeight);
        subscriptionsRecyclerView.setAdapter(adapter);

        // Clear scroll listeners
        subscriptionsRecyclerView.clearOnScrollListeners();

        // Set scrolling listener
        subscriptionsRecyclerView.addOnScrollListener(createScrollListener(adapter));

        // Update adapter
        adapter.setItems(subscriptions);
    }

    //
    // EVENT MANAGEMENT
    //
    @Override
    public final void onSubscriptions(List<Subscription> subscriptions) {
        String message = "[onUserRightsCompleted]: " + subscriptions;
        // Subscribed
        if (subscriptions != null) {
            // Only the ids are passed on, both to the subscription check and to the upselling
            // callback.
            ArrayList<Long> subscriptionIds = new ArrayList<>();
            for (Subscription subscription : subscriptions) {
                subscriptionIds.add(subscription.id);
            }
            // Check channel subscriptions
            if (SubscriptionFilter.isSubscribed(channel, subscriptionIds)) {
                // Show live view
                showViewState(ViewState.LIVE);
            } else {
                // Update the upselling view
                UserTypeLoader.loadUserType(getActivity(), new UpsellingCallback(LiveDetailFragment.this, subscriptionIds));
            }
        } else {
            // Show live view
            showViewState(ViewState.LIVE);
        }
        // Remove listener
        UserRightsCache.removeListener(LiveDetailFragment.this);
    }

    @Override
    public final void onEmpty() {
        // Show live view
        showViewState(ViewState.LIVE);
        // Remove listener
        UserRightsCache.removeListener(LiveDetailFragment.this);
    }

    private void refreshView() {
        // Refresh buttons
        this.setupButtons(this.program, this.channel, this.subscriptions);
    }

    /**
     * Called when a ChromeCast is ready
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastReadyEvent(OnCastReadyEvent event) {
        String message = "[onCastReadyEvent]: " + event;
        // Refresh buttons
        refreshView();
    }

    /**
     * Called when the player of a ChromeCast is playing
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastPlaying(OnCastPlayingEvent event) {
        String message = "[onCastPlaying]: " + event;
        // Refresh buttons
        refreshView();
    }

    /**
     * Called when the player of a ChromeCast is buffering
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastBuffering(OnCastBufferingEvent event) {
        String message = "[onCastBuffering]: " + event;
        // Refresh buttons
        refreshView();
    }

    /**
     * Called when the player of a ChromeCast is paused
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastPaused(OnCastPausedEvent event) {
        String message = "[onCastPaused]: " + event;
        // Refresh buttons
        refreshView();
    }

    /**
     * Called when the player of a ChromeCast is in idle state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastIdle(OnCastIdleEvent event) {
        String message = "[onCastIdle]: " + event;
        // Refresh buttons
        refreshView();
    }

    /**
     * Called when the ChromeCast is disconnected
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastDisconnect(OnCastDisconnectEvent event) {
        String message = "[onCastDisconnect]: " + event;
        // Refresh buttons
        refreshView();
    }

    /**
     * Sends the program/channel playback tracking events
     */
    final void sendPlaybackTracking() {
        // Arguments are read back with defaults so a fragment built without an event still tracks:
        // a missing event becomes UNKNOWN, a missing position becomes -1 and a missing content
        // type becomes UNKNOWN.
        EventType event = AnalyticsEvent2.fromCode(this.getArguments().getString(KEY_EVENT, AnalyticsEvent2.UNKNOWN.value()));
        int position = getArguments().getInt(KEY_POSITION, -1);
        ContentType contentType = ContentType.fromLabel(getArguments().getString(KEY_CONTENT_TYPE, ContentType.UNKNOWN.label));
        AnalyticsTracker.trackLiveChannelEvent(getActivity(), channel, program, event, position, contentType);
        // Detail analytics
        AnalyticsTracker.trackLiveDetail(getActivity(), program);
    }

    /**
     * Create the scroll listener for page events.
     */
    private PageScrollListener createScrollListener(SubscriptionCoverAdapter adapter) {
        return new FragmentSwipeListener(this, adapter);
    }

    /**
     * Hides the shadow view
     */
    void hideShadow() {
        this.shadowView.setVisibility(View.GONE);
    }

    /**
     * Lets the activity handle the -100002 error, otherwise shows an error dialog
     */
    void showApiError(NetworkRequestException error) {
        int code = error.getCode();
        boolean handled = false;
        // Error -100002 goes to the activity only when it implements ApiErrorHandler; every other
        // case, and that code with any other activity, shows the error dialog.
        if (code == -100002 && getActivity() != null && getActivity() instanceof SessionListener) {
            ((SessionListener) getActivity()).onSessionError(error);
            handled = true;
        }
        // No dialog is shown once the fragment is detached from its activity.
        if (!handled && getActivity() != null) {
            DialogHelper.showErrorDialog(getActivity(), error);
        }
    }

    /**
     * Shows the given subscription
     */
    static void showSubscription(long subscriptionId) {
        ContentEventPoster.postItemEvent(subscriptionId);
    }

    /**
     * Removes the user rights listener of the related contents
     */
    void removeContentListener() {
        if (contentListener != null) {
            UserRightsCache.removeListener(contentListener);
            contentListener = null;
        }
    }
}
