/*
 * Base screen for the app's activities: it builds the shared toolbar, navigation drawer and
 * window, then turns navigation, playback, download and session events from EventBus into fragment
 * transactions on the content_fragment container or into activity launches. EventBus delivery and
 * network observation are only active between onResume and onPause, so events only drive the
 * screen that is in front. The network flag, device id, network type and running-activity counter
 * are static and shared by every instance. Back-stack entries are named with the same tag as their
 * fragment, and the detail, player and title logic relies on that. Permission requests store their
 * playback or reminder arguments in pending fields, which onRequestPermissionsResult reads back.
 */
package com.melvero.mca.go.common.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.amazon.AmazonActivationFragment;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.mediarouter.CastDialogFactory;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channels.ExtensionChannelCache;
import com.melvero.mca.go.common.activities.listeners.FragmentVisibilityListener;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.drawer.DrawerActionListener;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerChannelItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.helpers.NetworkUtils;
import com.melvero.mca.go.common.helpers.PermissionUtils;
import com.melvero.mca.go.common.helpers.PreferencesUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.search.DecoratedSearchView;
import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.navigation.action.BannerAction;
import com.melvero.mca.go.navigation.action.ChannelAction;
import com.melvero.mca.go.navigation.action.ChannelPairAction;
import com.melvero.mca.go.navigation.action.ChannelSwapAction;
import com.melvero.mca.go.navigation.action.Enabled;
import com.melvero.mca.go.navigation.action.ExternalUrlDialog;
import com.melvero.mca.go.navigation.action.Idle;
import com.melvero.mca.go.navigation.action.IntPair;
import com.melvero.mca.go.navigation.action.ItaasScheduleAction;
import com.melvero.mca.go.navigation.action.ItemEvent;
import com.melvero.mca.go.navigation.action.L7dItemAction;
import com.melvero.mca.go.navigation.action.Label;
import com.melvero.mca.go.navigation.action.LongValue;
import com.melvero.mca.go.navigation.action.Marker;
import com.melvero.mca.go.navigation.action.MediaAction;
import com.melvero.mca.go.navigation.action.NetworkState;
import com.melvero.mca.go.navigation.action.NoOp;
import com.melvero.mca.go.navigation.action.Nothing;
import com.melvero.mca.go.navigation.action.ProductAction;
import com.melvero.mca.go.navigation.action.ScheduleAction;
import com.melvero.mca.go.navigation.action.ScheduleHolder;
import com.melvero.mca.go.navigation.action.SearchQuery;
import com.melvero.mca.go.navigation.action.StringEvent;
import com.melvero.mca.go.navigation.action.VodAction;
import com.melvero.mca.go.eventbus.dispatchers.LoadAudiosEvent;
import com.melvero.mca.go.eventbus.dispatchers.LoadSubtitlesAndAudiosEvent;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.eventbus.dispatchers.LoadRenewLicenceErrorEvent;
import com.melvero.mca.go.eventbus.dispatchers.D2PSizeError;
import com.melvero.mca.go.eventbus.dispatchers.D2PWifiError;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.eventbus.dispatchers.StoragePermissionError;
import com.melvero.mca.go.eventbus.dispatchers.LoadSubtitlesEvent;
import com.melvero.mca.go.detail.LiveDetailFragment;
import com.melvero.mca.go.detail.SubscriptionDetailFragment;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.home.managers.personalcontents.PersonalContentsManager;
import com.melvero.mca.go.l7d.L7DAcceptanceDialogFragment;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.localization2.ResourceContextWrapper;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.notifications.NotificationHandler;
import com.melvero.mca.go.notifications.calendar.CalendarHelper;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.player.eventbus.events.cast.CastButtonEvent;
import com.melvero.mca.go.player.eventbus.events.PlaybackErrorEvent;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.playback.VodPlayerFragment;
import com.melvero.mca.go.player.prefs.PlayerPrefs;
import com.melvero.mca.go.player.security.SecurityLevel;
import com.melvero.mca.go.player.tvsession.TvSessionManager;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.search.adapters.SuggestionAdapter;
import com.melvero.mca.go.search.history.SearchHistoryReader;
import com.melvero.mca.go.share.ShareHelper;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.utils.ViewExtensionsKt;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.go.utils.network.NetworkReceiverState;
import com.melvero.mca.go.utils.permission.PermissionRequester;
import com.melvero.mca.go.utils.permission.PermissionType;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.recsearch.AutocompleteRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

/**
 * Subclasses must supply isRootScreen and may override the empty hooks (onPlayerHidden,
 * onContentReady, onBackStackEmpty, refreshItems), getMenuResId and isDialogBlocked. Drawer clicks
 * arrive through selectItem, and session failures through onSessionError.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements
        DrawerActionListener,
        SessionListener {

    /**
     * Sent as the message code of the delayed retry in scheduleTokenRetry and read by the handler
     * callback that receives it.
     */
    private static final int TOKEN_RETRY_THRESHOLD = 1;

	/**
	 * Shared by every instance of every subclass, because the field is static.
	 */
	static String logTag = "BaseActivity";
	/**
	 * onResume checks this for zero. At zero it renews the token and starts a full EPG sync;
	 * otherwise it takes the lighter schedule or panic-mode path.
	 */
	static int runningActivities = 0;
	/**
	 * Static, so a change made by one activity through updateNetworkState is seen by all of them.
	 * It controls search visibility, detail pages, playback and sign-out.
	 */
	protected static boolean networkConnected = false;
    /**
     * Static, so the DRM init task in onCreate is started only by the first activity created in
     * the process.
     */
    protected static boolean appInitialized = false;
    /**
     * Refreshed on every network update and sent together with the network-change analytics.
     */
    static String deviceIdentifier;
    /** Tipo de red*/
    static String currentNetwork;

    /**
     * Support fragment manager. onCreate stores it and registers the back-stack listener on it.
     * All detail and player transactions go through it.
     */
    protected FragmentManager fragmentManager;

    protected boolean autoPlayEnabled = false;

    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected ImageView toolbarImage;

    public NavigationDrawerFragment navigationDrawer;

    protected LayoutInflater layoutInflater;

    /**
     * Set to true once onCreate has finished its setup and back to false at the start of
     * onDestroy.
     */
    protected boolean created = false;
    /**
     * True from onPause until the next onResume.
     */
    protected boolean paused = false;
    protected boolean resumedOnce = false;

	/**
	 * One timer per activity. onPause and onResume each schedule a task on it for two seconds
	 * later. java.util.Timer runs tasks on its own background thread, not the main thread.
	 */
	private Timer timer = new Timer();

	// Player
	protected BasePlayerFragment playerFragment;
	/**
	 * Set to true after a player fragment is committed and to false in closePlayer. isPlayerShown
	 * checks playerFragment instead of this flag.
	 */
	protected boolean playerShown;
	/**
	 * When true, dismissPlayerOverlays shows the downloads lost-network dialog right after closing
	 * the player.
	 */
	boolean downloadsNetworkLost;

	// Cast
	IntroductoryOverlay castOverlay;
	/**
	 * Stays null until initChromecast gets an instance. Null means cast listener registration and
	 * the cast menu button are skipped, and initChromecastIfSupported starts a sign-in.
	 */
	CastManager castManager;
	/**
	 * Created in onCreateOptionsMenu, and only when castManager is already set. CastButtonEvent
	 * toggles its visibility.
	 */
	MenuItem mediaRouteMenuItem;
	/**
	 * Created together with castManager in initChromecast and handed to the media route button's
	 * action provider.
	 */
	CastDialogFactory castDialogFactory;

	// Toolbar Search
	protected DecoratedSearchView searchView;

	// D2P
	AlertDialog alertDialog;
	/**
	 * The item whose language picker is open. dismissDialog queues it when the dialog closes while
	 * it is still set, and onLanguageDataChanged clears it once a choice is made.
	 */
	PlayableItem pendingDownloadContent;

	// EPG
    protected EpgDataSource database;
    /**
     * Set from the configuration in onCreate and recomputed in onConfigurationChanged.
     */
    protected boolean portrait;
    protected boolean isTablet;

    protected FirebaseAnalytics analytics;

	/** Si se ha renovado token */
	boolean tokenRenewRequested = false;

    /**
     * Added in onCreate and removed in onDestroy, so the listener never outlives the fragment
     * manager's activity.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);

    /**
     * Attached to the application's networkStatus in onResume, and removed with every other
     * observer owned by this activity in onPause.
     */
    private Observer<NetworkReceiverState> networkObserver = new BaseActivityNetworkObserver(this);

    /**
     * Disposed in onDestroy, which cancels any subscriptions added to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Checks the fragment reference instead of playerShown. onRestoreInstanceState restores that
	 * reference after recreation, so the check still holds after a rotation.
	 */
	protected boolean isPlayerShown() {
		return playerFragment != null;
	}

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapper is built on the application context, not the base passed in, so resources
        // resolve through ResourceContextWrapper.
        ResourceContextWrapper wrappedContext = new ResourceContextWrapper(base.getApplicationContext());
        super.attachBaseContext(wrappedContext);
    }

	@SuppressLint({"InflateParams", "NewApi"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The autofill exclusion for the whole view tree is applied only on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

		analytics = FirebaseAnalytics.getInstance(this);
		isTablet    = ScreenUtils.isTablet(this);
		portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		// Must run before isLiveOttEnabled and hasActiveSession are read further down in this
		// method.
		GvpConfigManager.getInstance().init(getApplicationContext());
		
		// Phones are locked to portrait; tablets keep the system orientation.
		if (!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

        // The EPG offset is computed for the fixed "America/Santiago" zone at the current time in
        // seconds; for example, 1,700,000,000,000 ms becomes 1,700,000,000.
        EpgManager.setTimeZoneOffset("America/Santiago", System.currentTimeMillis() / 1000);

		// The layout must be inflated before the toolbar views and the drawer fragment are looked
		// up below.
		setContentView(R.layout.activity_base);
		fragmentManager = getSupportFragmentManager();
        // Every pop, whether from onBackPressed, closePlayer or popToRootFragment, notifies
        // BackStackListener.
        fragmentManager.addOnBackStackChangedListener(backStackListener);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		created = true;
		playerShown = false;

        if (GvpConfigManager.isLiveOttEnabled()) {
    	    // EPG Database
            database = EpgManager.getInstance(getApplicationContext()).getDatabase();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.title_toolbar);
        toolbarImage = (ImageView) findViewById(R.id.image_toolbar);

        // The toolbar image is given half the screen height and its own width. For example, a 1920
        // px tall screen gives an image 960 px tall.
        int size = (int) (ScreenUtils.getScreenHeight(getApplicationContext()) * 0.5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
        toolbarImage.setLayoutParams(params);

        // The toolbar must be the action bar before the drawer's setUp receives it.
        setSupportActionBar(toolbar);

        // Navigation Drawer
        navigationDrawer = (NavigationDrawerFragment) fragmentManager.findFragmentById(R.id.navigation_drawer);
        // The drawer fragment comes from the inflated layout by id, so every subclass must keep
        // R.id.navigation_drawer in activity_base.
        navigationDrawer.setUp(this, toolbar);

        // When the stored user type is -1, a listener is registered to be told once UserManager
        // has the user.
        if (-1 == AppPreferences.getUserType(this)) {
            UserManager.getInstance(this).addUserListener(new BaseActivityUserCallback(this));
        }

        // With an active session the drawer starts locked closed. dismissPlayerOverlays unlocks it
        // only when there is no active session.
        if (GvpConfigManager.hasActiveSession()) {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Connectivity cache
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, as in airplane mode, gives false; "connecting" already counts as
        // connected.
        networkConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        deviceIdentifier = ScreenUtils.getDeviceIdentifier();

        Window window = getWindow();
        // The status bar colour is only drawn when the window draws the system bar backgrounds, so
        // the flag must come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.primary_dark));

        // DRM
        if (!appInitialized) {
            // The flag is set before the task starts, so an activity created while the task is
            // still running won't start a second one.
            appInitialized = true;
            GVPClient.executeTask(new DrmInitTask(this, this), new LoginErrorCallback(this, this));
        }

        // Calls made again later in onCreate, in startActivityForResult with code 9000 or in
        // onNetworkConnected return at once once castManager is set.
        initChromecastIfSupported();
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Called only when the activity handles configuration changes itself; otherwise onCreate
		// recomputes the value on recreation.
		portrait = ScreenUtils.isPortrait(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request 343 signs out only with RESULT_OK. A 343 with any other result goes to super,
	    // like every other unmatched code. Request 3 forwards its data to ShareHelper.
	    if (requestCode == 343 && resultCode == RESULT_OK) {
            signOut();
        }
        else if (requestCode == 3 && data != null) {
            ShareHelper.sendCustomizedIntent(this, data);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
	public void onBackPressed() {
        // Closing the picker first queues any pending download before the screen reacts to back.
        dismissDialog();

        // Back has three levels: an open player closes first, then a detail page pops, and only
        // then does the activity finish.
        if (isPlayerShown()) {
        	// The player fragment hears about the close before dismissPlayerOverlays pops it from
        	// the back stack.
        	playerFragment.onPlayerClosed();
        	dismissPlayerOverlays();
        }
        else if (isDetailFragmentShown()) {
        	fragmentManager.popBackStackImmediate(); // Back Stack listener será llamado...

        	// Checked again after the pop, because another detail page may sit underneath, for
        	// example two detail pages opened one after the other.
        	if (isDetailFragmentShown()) {
        		FragmentManager.BackStackEntry backEntry = getTopBackStackEntry();
        		setTitleAndRefresh(backEntry != null ? backEntry.getBreadCrumbTitle().toString() : navigationDrawer.getSelectedTitle(), true);
        	}
        	else {
        		// Runs whenever the top entry is no longer a detail page, even if non-detail
        		// entries remain below it.
        		onBackStackEmpty();
        	}
        }
        else {
            // Session caches are cleared only when this activity is the last in its task, so
            // leaving an inner screen keeps the user's data.
            if (isTaskRoot()) {
                clearSessionData();
            }
            finish();
        }
	}

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open picker before the activity leaves the foreground; dismissDialog then
        // queues the pending download.
        dismissDialog();

        // Dejamos de escuchar los eventos del EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Cast
        if (castManager != null) {
            castManager.unregisterListeners();
        }

        paused = true;

        // BaseActivityRefreshTask runs two seconds later on the timer thread, even if the activity
        // resumes again in the meantime.
        timer.schedule(new BaseActivityRefreshTask(this), 2000L);

        stopObservingNetwork();

        // Reset so the next resume or network change can run showDevicesPreferences' renewal
        // again.
        tokenRenewRequested = false;
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // onResume reads getIntent(), so after setIntent it sees this new intent, for example one
        // carrying "fromPanicMode".
        setIntent(newIntent);

		NotificationHandler.processNotificationIntent(newIntent);
    }

    @Override
    public void onResume() {
    	super.onResume();

		// greenrobot EventBus throws when a subscriber registers twice, so the check is needed on
		// every resume.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

    	// Cast - Register the lifecycle listeners in all the activities
        if (castManager != null) {
        	castManager.registerListeners();
        }

		paused = false;

        // Push notification launch
		NotificationHandler.processNotificationIntent(getIntent());
		// a notification of no detail opens the home screen
		if (NotificationHandler.consumeOpenHomeFlag(this) && !(this instanceof HomeActivity)) {
			launchActivity(HomeActivity.class, null, HomeActivity.getBundle());
		}

        // Token
        GvpSession session = GVPClient.getSession();

        // Without an in-memory session, the stored one is loaded only to check its token. A
        // missing or expired token schedules a retry 300 ms later.
        if (session == null) {
            GvpSession restoredSession = GvpSession.loadSession(getApplicationContext(), GvpConfigManager.getInstance().gvpConfig, null);
            if (restoredSession == null || restoredSession.accessToken == null || restoredSession.accessToken.isExpired()) {
                scheduleTokenRetry();
            }
        }
        else if (session.accessToken != null && !session.accessToken.isExpired()) {
            // The first screen resumed with a valid token renews it and starts a full EPG sync.
            // Later screens skip the renewal.
            if (runningActivities == 0) {
                showDevicesPreferences();

                if (GvpConfigManager.isLiveOttEnabled() && !(this instanceof PanicModeActivity)) {
                    EpgManager.getInstance(getApplicationContext()).startEpgSync(new BaseActivityEpgSyncCallback(this));
                }
            }
            else {
                if (GvpConfigManager.isLiveOttEnabled() && !(this instanceof PanicModeActivity)) {
                    boolean startFromPanicMode = false;
                    if(getIntent() != null){
                        startFromPanicMode = getIntent().getBooleanExtra("fromPanicMode", false);
                    }
                    if(startFromPanicMode) {
                        // The extra is removed so the panic-mode sync doesn't run again on the
                        // next resume of this intent.
                        getIntent().removeExtra("fromPanicMode");
                        EpgManager.getInstance(getApplicationContext()).startEpgSync(new BaseActivityPanicModeEpgSyncCallback(this));
                    }
                    else{
                    	// Passes null, so the default onChannelIdsLoaded asks EpgManager for
                    	// today's schedules with a null channel list.
                    	onChannelIdsLoaded(null);
                    }
                }
            }
        }
        else {
            // A session whose token is null or expired also gets a retry.
            scheduleTokenRetry();
        }

        // Observar
        if (ViewExtensionsKt.getPayTVApplication(this).isNetworkReceiverRegistered()) {
            ViewExtensionsKt.getPayTVApplication(this).networkStatus.observe(this, networkObserver);
        }

        // UptimeTickTask runs once, two seconds after each resume, on the timer thread.
        timer.schedule(new UptimeTickTask(this), 2000L);
    }

    @Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Request code 9000 starts the Chromecast set-up before the activity is launched; any
		// other code just launches.
		if (9000 == requestCode) {
			initChromecastIfSupported();
		}
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 4 is the storage request for downloads. Codes 6 and 9 replay a stored live or VOD
		// playback, and codes 1 and 2 are the two steps of the calendar reminder.
		boolean granted = false;

		if (requestCode != 4) {
			if (requestCode == 6) {
				// The stored live playback is replayed whatever the user answered, because the
				// grant results are not read for this code.
				playLive(pendingChannelId, pendingTrackId, pendingUxReference, pendingPosition);
				return;
			}

			if (requestCode == 9) {
				// Same for VOD: the stored item from the MediaAction handler is played without
				// checking grantResults.
				playVod(pendingDownloadItem, pendingMediaType, pendingVodTrackId, pendingVodUxReference);
				return;
			}

			switch (requestCode) {
				case 1:
					// An empty result array, which Android sends when the request is interrupted,
					// counts as a denial. Read access granted leads straight to the write request
					// under code 2.
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 2);
					}
					else {
						PreferencesUtils.setBooleanPreference(this, "calendar_permissions", false);
					}
					return;

				case 2:
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						saveReminder();
						// The stored schedule is cleared only after a grant and a save. After a
						// denial it stays until the next ScheduleHolder replaces it.
						pendingReminderSchedule = null;
						granted = true;
					}
					// The preference records whether write access was granted, so it is false
					// after a denial or an empty result.
					PreferencesUtils.setBooleanPreference(this, "calendar_permissions", granted);
					return;

				default:
					break;
			}
		}
		else {
			DownloadManager downloadManager = ViewExtensionsKt.getPayTVApplication(this).getDownloadManager();

			// The download manager is told the permission was granted only when the request code
			// equals STORAGE's code and the first result is granted; every other outcome is
			// reported as not granted.
			if (requestCode == PermissionType.STORAGE.code && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				downloadManager.onPermissionGranted();
			}
			else {
				downloadManager.onPermissionNotGranted();
			}
		}
	}

	@Override
	public void onDestroy() {
		created = false;
		// Removed here because the listener was added to this activity's fragment manager in
		// onCreate.
		fragmentManager.removeOnBackStackChangedListener(backStackListener);

		if (database != null) {
			// The database field is only set when live OTT was enabled in onCreate, hence the null
			// check.
			database.close();
		}

		disposables.dispose();

		super.onDestroy();
	}

    @Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Collapse Toolbar Search
		if (searchView != null) {
			// The search is collapsed before its state is saved: the query is cleared without
			// submitting (false), then the view is iconified.
			searchView.setQuery("", false);
			searchView.setIconified(true);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// After recreation the FragmentManager restores the player fragments under their PageId
		// tags. The field is re-pointed at whichever exists, with VOD checked before live.
		VodPlayerFragment vodPlayerFragment = (VodPlayerFragment) fragmentManager.findFragmentByTag(PageId.PLAY_VOD.name());
		LivePlayerFragment livePlayerFragment = (LivePlayerFragment) fragmentManager.findFragmentByTag(PageId.PLAY_LIVE.name());

		if (vodPlayerFragment != null) {
			playerFragment = vodPlayerFragment;
		}
		else if (livePlayerFragment != null) {
			playerFragment = livePlayerFragment;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Subclasses choose the menu through getMenuResId, which defaults to R.menu.main.
		getMenuInflater().inflate(getMenuResId(), menu);

    	MenuItem searchItem = menu.findItem(R.id.item_search);

        // Menus without the search item leave searchView null, and the other search methods check
        // for that.
        if (searchItem != null) {
       		searchView = (DecoratedSearchView) searchItem.getActionView();
			SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

			searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.END));
			// The searchable configuration of this activity's component drives the system search,
			// while SuggestionAdapter feeds the dropdown through updateSearchSuggestions.
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			SuggestionAdapter suggestionAdapter = new SuggestionAdapter(getApplicationContext());
			searchView.setSuggestionsAdapter(suggestionAdapter);
			searchView.setOnSearchClickListener(new BaseActivityShadowClickListener(this));
			searchView.setOnCloseListener(new BaseActivitySearchCloseListener(this));
    		searchView.addOnAttachStateChangeListener(new BaseActivityAttachListener(this));
		}

        // Cast
        if (castManager != null && !(this instanceof PanicModeActivity)) {
        	mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
            ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem)).setDialogFactory(castDialogFactory);
        }

		return true;
	}

	@Override
    public boolean onPrepareOptionsMenu (Menu menu) {
		if (navigationDrawer != null) {
			// Asked each time the menu is prepared, so opening or closing the drawer only updates
			// search visibility after the menu is invalidated.
			boolean drawerOpen = navigationDrawer.isOpen();
			MenuItem searchItem = menu.findItem(R.id.item_search);

			if (searchItem != null) {
				// Search is visible only when the drawer is closed, the device is online and
				// GvpConfigManager is not in offline mode.
				searchItem.setVisible(!drawerOpen && networkConnected && !GvpConfigManager.getInstance().offlineMode);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
       	// The drawer toggle handles the home button first; other items fall through to the default
       	// handling.
       	if (navigationDrawer.onOptionsItemSelected(item)) {
           	return true;
        }

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Read from DrawerAdapter's static item list, but only while this activity has a drawer.
	 * Otherwise the result is null.
	 */
	public final DrawerItem getDrawerItem(int position) {
		DrawerItem result = null;

		if (navigationDrawer != null) {
			result = DrawerAdapter.getItemAt(position);
		}

		return result;
	}

	public final DrawerItem getCurrentDrawerItem() {
		DrawerItem result = null;

		if (navigationDrawer != null) {
			result = navigationDrawer.getSelectedItem();
		}

		return result;
	}

	public final List<DrawerItem> getDrawerItems() {
		List<DrawerItem> result = null;

		if (navigationDrawer != null) {
			// Returns the drawer's static My TV items, or null when there is no drawer.
			result = NavigationDrawerFragment.getMyTvItems();
		}

		return result;
	}

    public final String getCurrentSectionTitle() {
        // Unlike the other drawer accessors, this one doesn't check navigationDrawer for null.
        return navigationDrawer.getSelectedTitle();
    }

    /**
     * Dispatches on the target activity's canonical name: thematic and catch-up entries post
     * channel events, channel home starts channel playback, another activity is launched, and the
     * current one pops to its root fragment.
     */
    @Override
	public void selectItem(int position) {
        DrawerItem drawerItem = getDrawerItem(position);

        // With no item at that position nothing happens, and the selected position stays the same.
        if (drawerItem == null) {
        	return;
        }

        // An item without a target class is ignored completely, including the title and the
        // selected position.
        Class<?> clazz = drawerItem.targetClass;

        if (clazz != null) {
            // Thematic
            if (clazz.getCanonicalName().equals(ThematicActivity.class.getCanonicalName())) {
                // The thematic, channel-home and catch-up branches assume the item is a
                // DrawerChannelItem holding an ItaasChannel.
                DrawerChannelItem channelItem = (DrawerChannelItem) drawerItem;
                ItaasChannel itaasChannel = (ItaasChannel) channelItem.channel;
                long channelId = itaasChannel.id;
                // The item's sortKey is passed as the subchannel id; -1 means none.
                long subchannelId = channelItem.sortKey;

                // Catchup
                proccessVoDChannel(channelId, subchannelId);
            }
            // Channel Home
            else if (clazz.getCanonicalName().equals(ChannelHomeActivity.class.getCanonicalName())) {
                DrawerChannelItem channelItem = (DrawerChannelItem) drawerItem;
                ItaasChannel channel = (ItaasChannel) channelItem.channel;

                long channelId = channel.id;

                ChannelCatalogManager catalog = ChannelCatalogManager.getInstance(this);
                ItaasChannel visibleChannel = catalog.getChannelById(channelId);
                // The channel is fetched again from the catalog by id, and playback is posted with
                // the UNKNOWN source and position -1.
                ContentEventPoster.playChannel(this, visibleChannel, AnalyticsEvent2.UNKNOWN, -1);
            }
            // Catchup
            else if (clazz.getCanonicalName().equals(CatchupActivity.class.getCanonicalName())) {
                DrawerChannelItem channelItem = (DrawerChannelItem) drawerItem;
                ItaasChannel itaasChannel = (ItaasChannel) channelItem.channel;
                ContentEventPoster.postItemRemovedEvent(itaasChannel.id);
            }
            // Other
            else if (!clazz.getCanonicalName().equals(getClass().getCanonicalName())) {
                // launchActivity finishes this screen, so moving between drawer sections replaces
                // the activity rather than stacking it.
                NavigationExtras extras = NavigationExtras.create(drawerItem.target, drawerItem.title, position);
                launchActivity(clazz, extras, null);
            }
            // Current
            else {
                popToRootFragment();
            }

            if (!PayTVPreferenceActivity.class.getCanonicalName().equals(clazz.getCanonicalName())) {
                // Called for its side effect of setting the toolbar title; the returned string is
                // not used. Preference items are skipped.
                getDrawerItemTitle(drawerItem);
            }

            // Set checked item
            if (navigationDrawer != null) {
            	navigationDrawer.setSelectedPosition(position);
            }
        }
    }

    /**
     * Three cases. A channel whose parent is the catalog root opens with its subchannel. A channel
     * under another known parent is posted with that parent, and the subchannel is dropped.
     * Anything else, a null channel included, is posted as the top channel with its subchannel.
     */
    private void proccessVoDChannel(long channelId, long subchannelId) {
        ChannelCatalogManager catalog = ChannelCatalogManager.getInstance(this);
        ItaasChannel channel = catalog.getChannelById(channelId);

        if (channel != null && catalog.hasChannel(channel.parentChannelId)) {
            long parentChannelId = channel.parentChannelId;

            if (parentChannelId == catalog.getRootChannelId()) {
                ContentEventPoster.openChannel(this, channel,
                        subchannelId != -1L ? catalog.getChannelById(subchannelId) : null, AnalyticsEvent2.UNKNOWN);
            }
            else {
                ContentEventPoster.postChannel(
                        parentChannelId != -1L ? catalog.getChannelById(parentChannelId) : null, channel, AnalyticsEvent2.UNKNOWN);
            }
        }
        else {
            // Here the channel from the catalog may be null, and the id -1 gives a null
            // subchannel.
            ContentEventPoster.postChannel(channel,
                    subchannelId != -1L ? catalog.getChannelById(subchannelId) : null, AnalyticsEvent2.UNKNOWN);
        }
    }

	/**
	 * Error en el request a la sesión
	 * @param error error reportado
	 */
	@Override
	public final void onSessionError(NetworkRequestException error) {
    	// Code -100000 is ignored entirely. Being offline or getting code -100001 shows the
    	// connection dialog. Codes -100002 and -100003 show the login-error dialog, and any other
    	// code signs the user out. For example, -100001 while online still shows the connection
    	// dialog.
    	if (error.getCode() != -100000) {
    		boolean hasConnection = networkConnected && (error.getCode() != -100001);
            boolean isAuthError = error.getCode() == -100002 || error.getCode() == -100003;
            boolean isNetworkError = error.getCode() == -100000;

            if (!hasConnection) {
            	DialogHelper.showConnectionErrorDialog(this);
            }
            else if (!isAuthError && !isNetworkError) {
                signOut();
            }
            else {
    			DialogHelper.showLoginErrorDialog(this);
    		}
    	}
    }

	@Override
	public final void onSessionReady(GvpSession session) {
	}

	// Deja de observar el estado de la red
    private void stopObservingNetwork() {
		if (ViewExtensionsKt.getPayTVApplication(this).isNetworkReceiverRegistered()) {
			// removeObservers(this) detaches every observer tied to this activity, not only
			// networkObserver.
			ViewExtensionsKt.getPayTVApplication(this).networkStatus.removeObservers(this);
		}
    }

    protected final void showPlayerAlert(String title, String message) {
    	// The alert is shown only when the subclass doesn't block dialogs and no player is open.
    	if (!isDialogBlocked()) {
			if (!isPlayerShown()) {
				showPlayerDialog(title, message);
			}
    	}
    }
    
    private void showPlayerDialog(String title, String message) {
		PlayerDialogs.showErrorDialog(this, title, message, new PlayerEventListener(this));
    }

    private void dismissDialog() {
    	// Dismissing a language picker before a choice is made hands the stored item to
    	// onQueueSelected, so closing the picker by back or pause still queues it.
    	if (alertDialog != null) {
    		alertDialog.dismiss();
    		alertDialog = null;

    		if (pendingDownloadContent != null) {
	    		// Ejecutar acciones pendientes
	    		DownloadManager downloadManager = ViewExtensionsKt.getPayTVApplication(this).getDownloadManager();
	    		downloadManager.onQueueSelected(pendingDownloadContent);
    		}
    	}
    }

    // Renueva el token de la sesión si no se viene del login
    private boolean showDevicesPreferences() {
    	// Returns true only when the token was renewed (GvpSession.logout sends Renew). A trusted-device sign-in, or
    	// skipping because of the login extra or an earlier request, returns false.
    	boolean goOutputSession = false;
        // The extras are read from the intent that launched or last reached this activity.
        Bundle bundle = getIntent().getExtras();

        boolean shouldRenewToken = true;

        if (bundle != null) {
    		// A true extra_login skips renewal. The extra is removed, so only the first check
    		// after login skips it.
    		shouldRenewToken = !bundle.getBoolean("extra_login", false);
    		getIntent().removeExtra("extra_login");
    	}

    	// tokenRenewRequested stops repeated renewals until onPause resets it.
    	if (shouldRenewToken && !tokenRenewRequested) {
    		tokenRenewRequested = true;

            GvpSession session = GVPClient.getSession();
            RenewSessionListener loginListener = new RenewSessionListener(this);

            // If the in-memory token is unusable, the stored session is loaded with this activity
            // as its listener. If that token is also unusable, a trusted-device sign-in starts,
            // and its errors are forwarded.
            if (session == null || session.accessToken == null || session.accessToken.isExpired()) {
                session = GvpSession.loadSession(this, GvpConfigManager.getInstance().gvpConfig, this);

                if (session == null || session.accessToken == null || session.accessToken.isExpired()) {
                    GVPClient.signInTrustedDevice(getApplicationContext(), new ErrorForwardingSessionListener(this));
                }
                else {
            		session.logout(loginListener);
                	goOutputSession = true;
                }
            }
            else {
        		session.logout(loginListener);
        		goOutputSession = true;
            }
    	}
    	
    	return goOutputSession;
    }

    private void signOutIfConnected() {
    	// Sign-out needs the network. Offline, only the connection dialog appears and the session
    	// stays.
    	if (!networkConnected) {
        	DialogHelper.showConnectionErrorDialog(this);
        }
        else {
            signOut();
        }
    }

    private void signOut() {
        // Caches are cleared first and pending analytics are flushed, both before
        // GVPClient.signOut ends the session.
        clearSessionData();

        AnalyticsTracker.flushEventsNow(getApplicationContext());

        LogoutSessionListener logoutSessionListener = new LogoutSessionListener(this);
        GVPClient.signOut(logoutSessionListener);
    }

    private void initChromecastIfSupported() {
    	// Runs only on devices that support Chromecast and while castManager is still null. The
    	// trusted-device sign-in answers asynchronously.
    	if (ScreenUtils.isChromecastSupported(this)) {
    		if (castManager == null) {
    			signInForChromecast();
    		}
    	}
    }

    private void signInForChromecast() {
		BaseActivityChromecastCallback authCallback = new BaseActivityChromecastCallback(this);
		GVPClient.signInTrustedDevice(getApplicationContext(), authCallback);
    }

    private void dismissPlayerOverlays() {
    	// The drawer is unlocked only without an active session, matching the lock set in
    	// onCreate.
    	if (!GvpConfigManager.hasActiveSession()) {
	        navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    	}

    	// The hook and the lost-network dialog run only when a player was actually closed.
    	if (isPlayerShown()) {
    		closePlayer();
    		onPlayerHidden();

    		if (downloadsNetworkLost) {
    			showPlayerDialog(getString(R.string.downloads_lose_network_alert_title), getString(R.string.downloads_lose_network_alert_message));
    		}
    	}
    }

    public final void setActionBarTitle(String title) {
        // A detail page on top always gets the back arrow; otherwise the subclass's isRootScreen
        // chooses the indicator.
        if (isDetailFragmentShown()) {
            showActionBarRoot(false);
        }
        else {
            showActionBarRoot(isRootScreen());
        }

        setToolbarTitle(title);
    }

    private void setTitleAndRefresh(String title, boolean refreshDrawer) {
        setActionBarTitle(title);

        if (refreshDrawer) {
            // The drawer is refreshed after the title, so it reflects the state after a pop.
            navigationDrawer.refresh();
        }
    }

	/**
	 * Intentamos recuperar el token
	 */
	private void scheduleTokenRetry() {
        // Handler(Callback) uses the looper of the calling thread, which is the main thread from
        // onResume. Message 1 arrives 300 ms later, and each call creates a new handler.
        new Handler(new BaseActivityMessageCallback(this))
                .sendEmptyMessageDelayed(TOKEN_RETRY_THRESHOLD, 300);
    }

	
	protected final void logoutToSplash() {
		Bundle extras = new Bundle();
		// launchActivity adds NEW_TASK and CLEAR_TASK for SplashActivity, so the logout extra
		// reaches a fresh task with no screens behind it.
		extras.putBoolean("EXTRA_LOGOUT", true);
		launchActivity(SplashActivity.class, null, extras);
		finish();
	}

	/**
	 * Cierra el reproductor
	 */
	private void closePlayer() {
		// Sets the toolbar title from the selected drawer item as a side effect; the returned
		// string is not used.
		getCurrentTitle();

		if (playerFragment != null) {
			playerFragment.clearKeepScreenOn();

			// The player was added with a back-stack entry, so the pop removes it. This relies on
			// the player being the top entry.
			fragmentManager.popBackStackImmediate();
			playerShown = false;
			playerFragment = null;

			// The top entry's fragment, found by the tag that doubles as its entry name, is marked
			// visible to the user again.
			sendHintToUnderlyingFragment(true);

	        // previousFragment is only set by showVoDPlayerFragment, so it is notified here and
	        // then forgotten.
	        if (previousFragment != null && previousFragment instanceof FragmentVisibilityListener) {
		        ((FragmentVisibilityListener) previousFragment).onHidden();
	        }

	        previousFragment = null;
		}
    }

	private void showActionBarRoot(boolean isRoot) {
        // At root only the drawer indicator changes. The action bar flags are updated only when
        // leaving root.
        navigationDrawer.setRootIndicator(isRoot);

        if (!isRoot && getSupportActionBar() != null) {
    		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    		getSupportActionBar().setHomeButtonEnabled(true);

    		getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
    	}
	}

    private void setToolbarTitle(String title) {
        // A non-null title replaces the text. A null title keeps the old text but still swaps the
        // image for the title.
        if (toolbarImage != null) {
            toolbarImage.setVisibility(View.GONE);
        }
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);

            if (title != null && toolbarTitle != null) {
                toolbarTitle.setText(title);
            }
        }
    }

    private void clearSessionData() {
        if (navigationDrawer != null) {
            // Resets the drawer, user and rights caches, channel catalogs, personal contents and
            // TV session, so the next user starts empty.
            navigationDrawer.reset();
        }

        UserManager.clearUser();
        UserCache.clearCache();
        UserRightsCache.reset();

        ChannelCatalogManager.getInstance(this).reset();
        ExtensionChannelCache.getInstance().reset();
        PersonalContentsManager.getInstance().reset();

        TvSessionManager.INSTANCE.reset();
    }

    private void launchActivity(Class<?> clazz, NavigationExtras nav, Bundle extras) {
        // Callers may pass null extras; a fresh bundle always carries the flags and "extraNav".
        if (extras == null){
            extras = new Bundle();
        }
        
        Intent intent = new Intent(getApplicationContext(), clazz);

        // SplashActivity starts a new, cleared task and never receives the navigation extras.
        // Other targets get them under "extraNav".
        if (clazz.equals(SplashActivity.class)) {
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (nav != null) {
        	extras.putParcelable("extraNav", nav);
        }

        intent.putExtras(extras);
		// SINGLE_TOP and CLEAR_TOP reuse an existing instance of the target activity in the task
		// instead of stacking a copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // This screen finishes before the next starts, and overridePendingTransition(0, 0)
        // suppresses the animation between them.
        finish();

        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    
    private void sendHintToUnderlyingFragment(boolean hint) {
    	// Only entries added with a back stack are reachable. Fragments added through
    	// replaceFragment have no entry, and an empty stack does nothing.
    	FragmentManager.BackStackEntry backEntry = getTopBackStackEntry();
    	
		if (backEntry != null) {
			String tag = backEntry.getName();
			Fragment f = fragmentManager.findFragmentByTag(tag);

			if (f != null) {
				f.setUserVisibleHint(hint);
			}
		}
    }

    public final FragmentManager.BackStackEntry getTopBackStackEntry() {
    	FragmentManager.BackStackEntry result = null;
        int backStackCount = 0;

    	if (this.fragmentManager != null) {
        	backStackCount = this.fragmentManager.getBackStackEntryCount();

        	if (backStackCount > 0) {
    			// The newest entry is at count minus one; with three entries, index 2 is returned.
    			result = this.fragmentManager.getBackStackEntryAt(backStackCount - 1);
        	}
    	}

    	return result;
    }
    
    public final String getToolbarTitle() {
        // Returns "" when the layout has no title view.
        return toolbarTitle != null ? this.toolbarTitle.getText().toString() : "";
    }

    void updateSearchSuggestions(List<String> items, String query) {
        if (searchView != null) {
        	// The cast is valid because onCreateOptionsMenu installs a SuggestionAdapter.
        	SuggestionAdapter adapter = (SuggestionAdapter) searchView.getSuggestionsAdapter();

        	if (items != null) {
        		// At most four suggestions are shown. A list of 7 becomes a view of items 0 to 3,
        		// while 4 or fewer pass through unchanged.
        		adapter.updateView(items.size() > 4 ? items.subList(0, 4) : items, query);
        	}
        	else {
                adapter.updateView(null, query);
            }
        }
    }

	/**
	 * Calcula los permisos no otorgados y los devuelve en una lista
	 */
	@SuppressLint("NewApi")
	private List<String> getMissingPermissions() {
		List<String> basePermissions = new ArrayList<>();

		// Only BLUETOOTH_ADMIN is checked, so the list holds zero or one entry. An empty list lets
		// playback start at once.
		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED){
			basePermissions.add(Manifest.permission.BLUETOOTH_ADMIN);
		}

		return basePermissions;
	}

	private void playVod(PlayableItem item, MediaType mediaType, String trackId, String uxReference) {
        // Offline playback is allowed only for downloaded items, those with downloadItemInfo.
        if (networkConnected || item.downloadItemInfo != null) {
	        navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            showVoDPlayerFragment(item, mediaType, trackId, uxReference);
            playerShown = true;
        }
        else {
        	DialogHelper.showConnectionErrorDialog(this);
        }
	}

    private void showVoDPlayerFragment(PlayableItem item, MediaType mediaType, String trackId, String uxReference) {
        // Closing first keeps one player at a time. previousFragment is read after that close, so
        // it is the content fragment under the new player.
        closePlayer();
        playerFragment = VodPlayerFragment.newInstance(item, mediaType, trackId, uxReference);

        previousFragment = fragmentManager.findFragmentById(R.id.content_fragment);

        // The VOD player entry gets id 0 and a null title, giving the breadcrumbs "0" and "".
        addFragmentWithBackStack(playerFragment, 0, null, PageId.PLAY_VOD.name())
                .commit();
    }

    //region Live

    private void playLive(long channelId, String trackId, String uxReference, long localTime) {
		// Save last viewed
		if (database != null) {
	    	// Last viewed is recorded before the connectivity check, so even a failed offline
	    	// attempt is saved.
	    	database.insertLastViewed(channelId);
		}

		if (networkConnected) {
	        navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            showLivePlayer(channelId, trackId, uxReference, localTime);
			playerShown = true;
        }
        else {
        	DialogHelper.showConnectionErrorDialog(this);
        }
    }

	//endregion

	//region Detail

	private void openDetailWithTracking(long id, String title, ProductType productType, String trackId, String uxReference, AnalyticsEvent2 eventType, int position, ContentType type) {
		// Tracking happens before loadDetail, so an offline attempt is still tracked even though
		// no page opens.
		AnalyticsTracker.trackProductContent(getApplicationContext(), id, title, productType, eventType, position, type);

        loadDetail(id, trackId, uxReference);
    }

    private void loadDetail(long id, String trackId, String uxReference) {
    	// Offline, only the connection dialog appears and the back stack is untouched.
    	if (!networkConnected) {
    		DialogHelper.showConnectionErrorDialog(this);
    		return;
    	}

        dismissPlayerOverlays();

        PageId pageId = PageId.VOD_DETAIL;
        // The VOD detail entry uses the live_detail_title string as its breadcrumb title.
        String title = getResources().getString(R.string.live_detail_title);

        VodDetailFragment frag = VodDetailFragment.newInstance(id, trackId, uxReference);

        addFragmentWithBackStack(frag, id, title, pageId.name())
                .commit();

        // Running the commit at once means the detail entry is already on top when this returns,
        // so isDetailFragmentShown and setActionBarTitle see it.
        fragmentManager.executePendingTransactions();
    }

    @SuppressLint("ResourceType")
    private FragmentTransaction addFragmentWithBackStack(Fragment frag, long id, String title, String tag) {
    	// The fragment is added over the current content rather than replacing it, so the
    	// underlying fragment stays and gets visibility hints.
    	return buildFragmentTransaction(frag, id, title, tag, true);
    }

    @SuppressLint("ResourceType")
    protected final FragmentTransaction replaceFragment(Fragment frag, long id, String title, String tag) {
        // Replaces the content without a back-stack entry, so back can't return to the previous
        // fragment.
        return buildFragmentTransaction(frag, id, title, tag, false);
	}

    @SuppressLint("ResourceType")
    private FragmentTransaction buildFragmentTransaction(Fragment frag, long id, String title, String tag, boolean addToBackStack) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Only replacements fade; back-stack adds open without custom animations.
		if (!addToBackStack) {
			transaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment,
					R.anim.fade_in_fragment, R.anim.fade_out_fragment);
		}

		// A null title becomes "", so later toString calls on the breadcrumb title have a value.
		transaction.setBreadCrumbTitle(title == null ? "" : title);
		// The short breadcrumb carries the content id as text; id 42 becomes "42".
		transaction.setBreadCrumbShortTitle(String.valueOf(id));

		if (addToBackStack) {
			// The tag is used both as the back-stack name and as the fragment tag;
			// isDetailFragmentShown and sendHintToUnderlyingFragment rely on that.
			transaction.addToBackStack(tag);
			transaction.add(R.id.content_fragment, frag, tag);
		}
		else {
			transaction.replace(R.id.content_fragment, frag, tag);
		}

		return transaction;
	}

	//endregion

	//region Player

    private void showLivePlayer(long channelId, String trackId, String uxReference, long localTime) {
		// The hint goes to the current top entry's fragment before any open player is closed.
		sendHintToUnderlyingFragment(false);

        closePlayer();

        playerFragment = LivePlayerFragment.newInstance(channelId, trackId, uxReference, localTime);

        // The channel id goes into the entry's short breadcrumb.
        addFragmentWithBackStack(playerFragment, channelId, null, PageId.PLAY_LIVE.name())
                .commit();
    }

	//endregion

    private void loadThematicArea(long channelId, long subcategoryId) {
        Bundle extras = new Bundle();
        // ThematicExtras travels under "extraTA", and a subcategory of -1 means none.
        // launchActivity replaces this screen.
        extras.putParcelable("extraTA", ThematicExtras.create(channelId, subcategoryId));
        launchActivity(ThematicActivity.class, null, extras);
    }

    private void popToRootFragment() {
    	// Acts only with more than one entry. With 0 or 1 there is no pop and no title refresh.
    	if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(0);
            // The bottom entry's title is read before popping; a null title leaves the toolbar
            // text as it is.
            String title = backEntry.getBreadCrumbTitle() != null ? backEntry.getBreadCrumbTitle().toString() : null;

    		// Pops until one entry remains, so the root fragment stays. Three entries take two
    		// pops.
    		while (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStackImmediate();
            }

            setTitleAndRefresh(title, true);
    	}
    }

	protected final String getDrawerItemTitle(DrawerItem item) {
    	// Sets the toolbar title through applyTitle; a null item or title returns "" and leaves
    	// the toolbar unchanged.
    	return item != null ? applyTitle(item.getTitle()) : "";
    }

	private String applyTitle(String title) {
    	if (title != null) {
            setToolbarTitle(title);
        	return title;
    	}

        return "";
    }

	protected final void showToolbarImage() {
        // No null checks, unlike setToolbarTitle, so it needs both toolbar views in the layout.
        toolbarImage.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.GONE);
    }

	private String getCurrentTitle() {
        return getDrawerItemTitle(getCurrentDrawerItem());
    }

    private void loadCatchupChannelDetail(ItaasChannel channel, ItaasChannel subcategory, AnalyticsEvent2 eventType) {
    	if (channel == null) {
    		return;
    	}

    	long channelId = channel.id;
        // A missing subcategory becomes -1 before the thematic launch.
        long subcategoryId = subcategory != null ? subcategory.id : -1L;

        AnalyticsTracker.trackGenreEvent(this, channel, subcategory, eventType, -1);

        loadThematicArea(channelId, subcategoryId);
    }

    private void loadChannelGrid(long channelId) {
        // Negative ids are ignored; 0 still opens the grid.
        if (channelId < 0) {
            return;
        }

        dismissPlayerOverlays();

        Bundle bundle = new Bundle();
        // The grid reads the key "channelId", while ChannelHomeActivity is given "channelID".
        bundle.putLong("channelId", channelId);

        launchActivity(CatchupActivity.class, null, bundle);
    }

    protected void onChannelIdsLoaded(List<Long> channelIds) {
        // Subclasses may override this. The default passes the given ids, null from onResume, with
        // the live-schedules request key.
        EpgManager.getInstance(getApplicationContext()).updateSchedulesForToday(channelIds, "com.melvero.mca.gvpclient.request.epg.liveschedules");
	}

    protected final void loadChannelHome(ItaasChannel channel, AnalyticsEvent2 eventType, int position) {
        if (channel == null) {
            return;
        }

        // Tracked with the caller's event and position. The no-subcategory path below tracks
        // again, with UNKNOWN.
        AnalyticsTracker.trackGenreEvent(this, channel, null, eventType, position);

        List<ItaasChannel> subcategoryItems = ChannelCatalogManager.getInstance(this).getSubcategoryItems(channel.id);

        // A channel with no subcategories opens its thematic area directly; one with subcategories
        // gets the channel home screen.
        if (subcategoryItems == null || subcategoryItems.size() == 0) {
            loadCatchupChannelDetail(channel, null, AnalyticsEvent2.UNKNOWN);
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putLong("channelID", channel.id);

            launchActivity(ChannelHomeActivity.class, null, bundle);
        }
    }

    private void saveReminder() {
        // Does nothing without both a stored schedule and the EPG database.
        if (pendingReminderSchedule != null && database != null) {
            CalendarHelper.createEventWithReminder(getApplicationContext(), pendingReminderSchedule);
        
            LiveChannel channel = database.getChannel(pendingReminderSchedule.channelId);
    		AnalyticsTracker.trackLiveChannelEvent(getApplicationContext(), channel, pendingReminderSchedule, AnalyticsEvent2.BROWSE_NOTIFICATION_REMINDER, -1, ContentType.UNKNOWN);
        }
    }

    protected final boolean isDetailFragmentShown() {
		FragmentManager.BackStackEntry backEntry = getTopBackStackEntry();
		// Only these four page names count as details, compared ignoring case. A player entry on
		// top makes this false.
		return backEntry != null && (PageId.VOD_DETAIL.name().equalsIgnoreCase(backEntry.getName())
                                  || PageId.LIVE_DETAIL.name().equalsIgnoreCase(backEntry.getName())
                                  || PageId.SUBSCRIPTION_DETAIL.name().equalsIgnoreCase(backEntry.getName())
                                  || PageId.AMAZON_ACTIVATION_PAGE.name().equalsIgnoreCase(backEntry.getName()));
	}
	
	//region Events

	protected final void openChannel(ItaasChannel channel) {
		// Null channels are ignored.
		if (channel == null) {
			return;
		}

		// Opening the anonymous-mode root signs out, or shows the connection dialog when offline.
		if (channel.id == GvpConfigManager.getAnonymousModeRootId()) {
			signOutIfConnected();
			return;
		}

		if (channel.parentChannelId == GvpConfigManager.getAnonymousModeRootId()) {
			loadChannelGrid(GvpConfigManager.getAnonymousModeRootId());
			return;
		}

		ChannelCatalogManager catalog = ChannelCatalogManager.getInstance(this);
		// Catch-up ids open their grid. Any other channel opens its parent's home, which
		// loadChannelHome ignores when the parent is not in the catalog.
		boolean isSubChannel = catalog.isCatchupChannelId(channel.id);

		if (isSubChannel) {
			loadChannelGrid(channel.id);
		}
		else {
			ItaasChannel parent = catalog.getChannelById(channel.parentChannelId);
			loadChannelHome(parent, AnalyticsEvent2.UNKNOWN, -1);
		}
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchQuery event) {
		// Every handler here runs on the main thread (ThreadMode.MAIN). A null or empty query only
		// closes the player.
		dismissPlayerOverlays();
        String query = event.query;
        String category = event.category;

        if (query != null && !query.equals("")) {
    		Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
    		intent.setAction(Intent.ACTION_SEARCH);
    		intent.putExtra(SearchManager.QUERY, query);
    		intent.putExtra("searchField", category);
    		// The search always starts at page 0 with the event's category as the search field.
    		intent.putExtra("page", 0);
    		startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelPairAction event) {
        dismissPlayerOverlays();

        // Null channels are ignored inside loadCatchupChannelDetail, after the player is already
        // closed.
        loadCatchupChannelDetail(event.channel, event.otherChannel, event.source);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelSwapAction event) {
		dismissPlayerOverlays();

        ItaasChannel itaasChannel = event.channel;
		// Despite its name, sortKey holds the event's other channel, used as the subcategory.
		ItaasChannel sortKey = event.otherChannel;
		AnalyticsEvent2 eventType = event.source;

		if (itaasChannel != null) {
			long channelId = itaasChannel.id;
			long subcategoryId = sortKey != null ? sortKey.id : -1L;

			// Same launch as loadCatchupChannelDetail, but tracked as a genre open rather than a
			// genre event.
			AnalyticsTracker.trackGenreOpen(this, itaasChannel, sortKey, eventType);
			loadThematicArea(channelId, subcategoryId);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSessionRequestFailureEvent(com.melvero.mca.go.navigation.action.ErrorHolder event) {
		// Session failures posted on the bus are handled by the same logic as direct
		// SessionListener callbacks.
		onSessionError(event.error);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleAction entry) {
		dismissPlayerOverlays();

		LiveSchedule schedule = entry.schedule;

        if (schedule != null) {
    		String title = entry.title;
    		String subtitle = entry.subtitle;
    		AnalyticsEvent2 eventType = entry.source;
    		int action = entry.index;
    		ContentType type = entry.type;

        	// Null or empty schedules only close the player.
        	if (!LiveSchedule.isEmpty(schedule)) {
                if (!networkConnected) {
                	DialogHelper.showConnectionErrorDialog(this);
                }
                else {
					dismissPlayerOverlays();

                    PageId pageId = PageId.LIVE_DETAIL;
                    String liveDetail = getResources().getString(R.string.live_detail_title);
                    LiveDetailFragment base = LiveDetailFragment.newInstance(schedule, title, subtitle, eventType, action, type);

                    // The schedule id goes into the live detail entry's short breadcrumb.
                    addFragmentWithBackStack(base, schedule.id, liveDetail, pageId.name())
                    		.commit();
                    fragmentManager.executePendingTransactions();
                }
            }
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(VodAction action) {
		dismissPlayerOverlays();

		VoDItem item = action.vod;

		if (item != null) {
			// The long product type id is narrowed to int before mapping.
			ProductType productType = ProductType.fromInt((int) item.getProductTypeId());
			// The action's title and subtitle are passed as trackId and uxReference.
			openDetailWithTracking(item.getId(), item.getTitle(), productType, action.title, action.subtitle, action.source, action.index, action.type);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(L7dItemAction action) {
		dismissPlayerOverlays();

		L7DItem item = action.item;

		if (item != null) {
			// The product type comes from the item's movie type, not from a numeric id.
			ProductType productType = ProductType.fromMovieType(item.getMovieType());
			openDetailWithTracking(item.getId(), item.getTitle(), productType, action.title, action.subtitle, action.source, action.index, action.type);
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductAction event) {
		dismissPlayerOverlays();

		long productId = event.productId;
		ProductType productType = event.productType;
		String title = event.title;
		String subtitle = event.subtitle;
		AnalyticsEvent2 eventType = event.source;

        // Tracked before loadDetail, so it is tracked even when offline.
        AnalyticsTracker.trackContentMessage(getApplicationContext(), productId, productType, eventType, null);

        loadDetail(productId, title, subtitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelAction topic) {
		dismissPlayerOverlays();

		loadChannelHome(topic.channel, topic.source, topic.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannerAction event) {
		dismissPlayerOverlays();

		BannerItem item = event.banner;

		if (item != null) {
			long id = item.getBannerId();
			CatalogItemType catalogType = item.getCatalogItemType();

			// Both strings are the tracker's NULL_VALUE constant and are passed as trackId and
			// uxReference.
			String contentTh = AnalyticsTracker.NULL_VALUE;
			String title = AnalyticsTracker.NULL_VALUE;
			AnalyticsEvent2 eventType = event.source;

			// The banner id is used both for tracking and as the detail id.
			AnalyticsTracker.trackCatalogItem(getApplicationContext(), id, catalogType, eventType);

			loadDetail(id, contentTh, title);
		}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemEvent event) {
		dismissPlayerOverlays();

		long id = event.itemId;
        
        // Ids of zero or below only close the player.
        if (id > 0) {
            if (!networkConnected) {
            	DialogHelper.showConnectionErrorDialog(this);
            }
            else {
				dismissPlayerOverlays();

				PageId pageId = PageId.SUBSCRIPTION_DETAIL;
                String liveDetail = getResources().getString(R.string.live_detail_title);
                SubscriptionDetailFragment base = SubscriptionDetailFragment.newInstance(id);

                addFragmentWithBackStack(base, id, liveDetail, pageId.name())
                		.commit();
                // Committed at once, so the subscription page is on top when this returns.
                fragmentManager.executePendingTransactions();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringEvent event) {
		dismissPlayerOverlays();

		final String url = event.value;

		// A null or empty URL only closes the player.
		if (url != null && !url.isEmpty()) {
			if (!networkConnected) {
				DialogHelper.showConnectionErrorDialog(this);
			} else {
				dismissPlayerOverlays();

				PageId pageId = PageId.AMAZON_ACTIVATION_PAGE;
				String title = getResources().getString(R.string.amazon_hard_bundle_activation_title);

				// The fragment's static state is reset before a new instance is created.
				AmazonActivationFragment.resetState();

				AmazonActivationFragment activationFragment = new AmazonActivationFragment();
				Bundle bundle = new Bundle();
				bundle.putString("amazonUrl", url);
				activationFragment.setArguments(bundle);

				// The entry's short breadcrumb is "-3", because -3 is passed as its id.
				addFragmentWithBackStack(activationFragment, -3L, title, pageId.name())
						.commit();
				fragmentManager.executePendingTransactions();
			}
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaAction event) {
		dismissPlayerOverlays();

		PlayableItem item = event.item;
		MediaType mediaType = event.mediaType;

		if (item != null) {
			String trackId = event.title;
			String uxReference = event.subtitle;

			// An insecure player shows the DRM dialog and never reaches the permission check.
			if (!AppPreferences.isPlayerSecure(getApplicationContext())) {
				showDrmIncompatibleDialog();
			} else {
				List<String> missingPermissions = getMissingPermissions();
				if (!missingPermissions.isEmpty()) {
					String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);

					// Stored for onRequestPermissionsResult, which plays them under request code
					// 9.
					this.pendingDownloadItem = item;
					this.pendingMediaType = mediaType;
					this.pendingVodTrackId = trackId;
					this.pendingVodUxReference = uxReference;
					ActivityCompat.requestPermissions(this, permissions, 9);
				} else {
					playVod(item, mediaType, trackId, uxReference);
				}
			}
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ItaasScheduleAction event) {
		dismissPlayerOverlays();

		long channelId = event.getChannelId();

		// Channel ids 0 and -1 only close the player.
		if (channelId != 0 && channelId != -1L) {
			String trackId = event.title;
			String uxReference = event.subtitle;
			AnalyticsEvent2 eventType = event.source;
			long position = event.position;

			if (!AppPreferences.isPlayerSecure(getApplicationContext())) {
				showDrmIncompatibleDialog();
			}
			else {
				// Analytics
				if (database != null) {
					LiveChannel channel = database.getChannel(channelId);
					LiveSchedule schedule = database.getCurrentProgram(channelId);

					AnalyticsTracker.trackLiveChannelEvent(getApplicationContext(), channel, schedule, eventType, -1, ContentType.UNKNOWN);
				}

				// Permisos
				List<String> missingPermissions = getMissingPermissions();

				if (!missingPermissions.isEmpty()) {
					String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);

					// Stored for onRequestPermissionsResult, which plays them under request code
					// 6.
					this.pendingChannelId = channelId;
					this.pendingTrackId = trackId;
					this.pendingUxReference = uxReference;
					this.pendingPosition = position;

					ActivityCompat.requestPermissions(this, permissions, 6);
				}
				else {
					playLive(channelId, trackId, uxReference, position);
				}
			}
		}

	}

	// Acción nula
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoOp event) {
		// Only closes the player.
		dismissPlayerOverlays();
	}

	/**
	 * The pending fields are written just before a permission request and read when its result
	 * arrives. A second request before then overwrites them.
	 */
	private long pendingChannelId;
	private String pendingTrackId;
	private String pendingUxReference;
	/**
	 * Starts at -1 until a live request stores a position.
	 */
	private long pendingPosition = -1L;
	private PlayableItem pendingDownloadItem;
	private MediaType pendingMediaType;
	private String pendingVodTrackId;
	private String pendingVodUxReference;

    // Reminder
    private LiveSchedule pendingReminderSchedule;

	/**
	 * The content fragment under the VOD player. closePlayer notifies it and clears it.
	 */
	private Fragment previousFragment;

	// Recordatorio de un programa: pide permisos de calendario si hacen falta
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleHolder event) {
        // Stored first so saveReminder can use it immediately or after the permission answers.
        pendingReminderSchedule = event.schedule;
        
        // Missing read access asks under code 1, whose grant leads to the write request. Missing
        // write access alone asks under code 2.
        if (!PermissionUtils.hasReadCalendarPermission(getApplicationContext())) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, 1);
        }
        else if (!PermissionUtils.hasWriteCalendarPermission(getApplicationContext())) {
        	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 2);
        }
        else {
            // With both permissions, the preference is set and the reminder is saved at once,
            // without clearing the stored schedule.
            PreferencesUtils.setBooleanPreference(this, "calendar_permissions", true);
            saveReminder();
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Idle event) {
        // Finishes this activity, whichever screen is in front.
        finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Label event) {
		dismissPlayerOverlays();

		String url = event.text;
		
		// The label text is opened as a URL; null is ignored.
		if (url != null) {
			ScreenUtils.openUrl(url, this);
		}
	}



	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Marker event) {
		signOutIfConnected();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CastButtonEvent event) {
		// Action 1 hides the cast button, actions 2 to 4 show it with its introductory overlay,
		// and any other action is ignored. An open player handles both itself.
		switch (event.action) {
			case 1: {
				if (playerFragment != null) {
                    playerFragment.hideChromecastButton();
				}
				else {
                    // Any existing overlay is removed before the menu item is hidden.
                    if (castOverlay != null) {
                        castOverlay.remove();
                    }

					if (mediaRouteMenuItem != null && mediaRouteMenuItem.isVisible()) {
						mediaRouteMenuItem.setVisible(false);
					}
				}
			} break;

			case 2:
			case 3:
			case 4: {
				if (playerFragment != null) {
                    playerFragment.showIntroductoryOverlay();
                }
                else {
                    if (castOverlay != null) {
                        castOverlay.remove();
                    }

                    // Without a menu item, as on PanicModeActivity, nothing is shown.
                    if (mediaRouteMenuItem != null) {
                        if (!mediaRouteMenuItem.isVisible()) {
                            mediaRouteMenuItem.setVisible(true);
                        }

                        (new Handler()).post(new BaseActivityOverlayRunnable(this));
                    }
                }
            } break;

			default:
				break;
		}
	}

    /**
     * Default is false. Subclasses return true to suppress showPlayerAlert.
     */
    protected boolean isDialogBlocked() {
    	return false;
    }

	public final void showDrmIncompatibleDialog() {
		int messageId = 0;
		// ROOTED and INSECURE get their own messages; any other level gets the personalisation
		// message.
		SecurityLevel securityLevel = AppPreferences.getPlayerSecurity(this);

		switch (securityLevel) {
			case ROOTED:
				messageId = R.string.player_incompatible_drm_rooted;
				break;
			case INSECURE:
				messageId = R.string.player_incompatible_drm_insecure;
				break;
			default:
				messageId = R.string.player_incompatible_drm_personalisation;
				break;
		}

		DialogHelper.showMessageDialogByRes(this, R.string.login_error_dialog_title, messageId);
	}

	/**
	 * Called after dismissPlayerOverlays has closed a player.
	 */
	protected void onPlayerHidden () {
	}
	
	protected void onContentReady () {
	}
	
	@Override
	public void refreshItems () {
	}
	
	protected void onBackStackEmpty () {
	}

    /**
     * Decides whether setActionBarTitle shows the root indicator or the back arrow when no detail
     * page is on top.
     */
    protected abstract boolean isRootScreen();

    protected int getMenuResId () {
		return R.menu.main;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlaybackErrorEvent event) {
		String message = event.message;

		// Any open player is closed. A VOD player may first swap the message for one of the two
		// catch-up texts.
		if (playerFragment != null) {
            if (playerFragment instanceof VodPlayerFragment) {
            	boolean isCatchupFox = ((VodPlayerFragment) playerFragment).isCommercializationTransparentCatchupFox();

            	if (isCatchupFox) {
            		message = getResources().getString(R.string.ccl_fox_error_text);
             	}
            	else {
                	boolean isCatchupHbo = ((VodPlayerFragment) playerFragment).isCommercializationTransparentCatchupHbo();

                    if (isCatchupHbo) {
                        message = getResources().getString(R.string.ccl_hbo_error_text);
                    }
            	}
            }

			dismissPlayerOverlays();
        }

		// The dialog is skipped for a null message and while the activity is finishing or being
		// recreated.
		if (message != null && !isFinishing() && !isChangingConfigurations()) {
			DialogHelper.showOkDialog(this, R.string.login_error_dialog_title, message, false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Nothing event) {
		// Expects an in-memory session with a token; an expired token triggers a trusted-device
		// sign-in.
		GvpSession session = GVPClient.getSession();

		if (session.accessToken.isExpired()) {
            GVPClient.signInTrustedDevice(this, new BaseActivitySessionCallback(this));
        }
		else {
			// Toggles on at once only after the agreement is accepted; otherwise the user's
			// services are fetched first.
			if (!session.advancedTvAgreementAccepted) {
				session.fetchUserServices(new BaseActivityGvpListCallback(this, session));
			}
			else {
				EventPoster.postToggleEvent(true);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Enabled event) {
		if (getSupportActionBar() != null) {
			// true hides the action bar and locks the drawer closed; false shows the bar and
			// unlocks the drawer.
			if (event.enabled) {
				getSupportActionBar().hide();
			}
			else {
				getSupportActionBar().show();
			}
		}

		navigationDrawer.setDrawerLockMode(event.enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showErrorAlertOnException(ErrorHolder event) {
        if (event != null && event.error != null) {
            // The error's message is used when present, otherwise the generic error text.
            DialogHelper.showOkDialog(this, R.string.login_error_dialog_title, event.error.messageOrDefault(getString(R.string.generic_error_message)), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInfoAlertEvent(IntPair event) {
        // Both values are string resource ids resolved here.
        DialogHelper.showDialog(this, getString(event.first), getString(event.second), null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAlertEvent(ExternalUrlDialog event) {
        // The event supplies the title resource, message resource, cancelable flag and both
        // listeners.
        DialogHelper.showCancelableMessageDialog(this, event.titleRes, getString(event.messageRes), event.cancelable, event.positiveListener, event.cancelListener);
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LongValue entry) {
		// Navegar al grid
		loadChannelGrid(entry.value);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSubtitles(LoadSubtitlesEvent event) {
        // The picker is shown only for items with downloadItemInfo. Others are queued at once with
        // no choice.
        DownloadManager downloadManager = ViewExtensionsKt.getPayTVApplication(this).getDownloadManager();

        if (event.item.downloadItemInfo != null) {
	        // Stored with the dialog so dismissDialog can still queue it if the picker closes
	        // without a choice.
	        pendingDownloadContent = event.item;

	        alertDialog = PlayerDialogs.showSingleChoiceDialog(this,
                StringFormatter.format(getString(R.string.downloads_subtitle_alert_title), event.item.title),
                event.subtitles,
                new BaseActivitySubtitleChosenCallback(this, event, downloadManager),
                new BaseActivitySubtitleCancelCallback(this, downloadManager, event)
            );
        }
        else {
        	downloadManager.onQueueSelected(event.item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAudios(LoadAudiosEvent event) {
        // Same flow as showSubtitles, with the audio list.
        DownloadManager downloadManager = ViewExtensionsKt.getPayTVApplication(this).getDownloadManager();

        if (event.item.downloadItemInfo != null) {
            pendingDownloadContent = event.item;

	        alertDialog = PlayerDialogs.showSingleChoiceDialog(this,
	            StringFormatter.format(getString(R.string.downloads_audio_alert_title), event.item.title),
	            event.audios,
	            new BaseActivityAudioChosenCallback(this, event, downloadManager),
	            new BaseActivityAudioCancelCallback(this, downloadManager, event)
	        );
        }
        else {
        	downloadManager.onQueueSelected(event.item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAudiosAndSubtitle(LoadSubtitlesAndAudiosEvent event) {
        // Same flow again, with a multi-choice dialog over both lists.
        DownloadManager downloadManager = ViewExtensionsKt.getPayTVApplication(this).getDownloadManager();

        if (event.item.downloadItemInfo != null) {
            pendingDownloadContent = event.item;

	        alertDialog = PlayerDialogs.showMultiChoiceDialog(this,
	            StringFormatter.format(getString(R.string.downloads_subtitle_and_audio_alert_title), event.item.title),
	            event.subtitles,
	            event.audios,
	            new BaseActivityLanguagesChosenCallback(this, event, downloadManager),
	            new BaseActivityLanguagesCancelCallback(this, downloadManager, event)
	        );
        }
        else {
        	downloadManager.onQueueSelected(event.item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showD2PSizeError(D2PSizeError event) {
        PlayerDialogs.showNoSpaceDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showD2PWifiError(D2PWifiError event) {
		PlayerDialogs.showNoConnectionDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showD2PLicenceRenewError(LoadRenewLicenceErrorEvent event) {
		// The listener receives the event so it can act on the item whose licence renewal failed.
		PlayerDialogs.showNoLicenceDialog(this, new BaseActivityDialogClickListener(this, event)
		);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoragePermissionError(StoragePermissionError event) {
		PermissionType storagePermission = PermissionType.STORAGE;
        // The answer comes back to onRequestPermissionsResult and reaches the download manager.
        PermissionRequester.requestPermission(this, storagePermission.code, storagePermission);
    }

    //endregion

    static void updateNetworkState(NetworkInfo info) {
        // Static, so the new state and device id apply to every activity.
        networkConnected = NetworkUtils.isNetworkConnected(info);
        deviceIdentifier = ScreenUtils.getDeviceIdentifier();
    }

    void sendNetworkEvents(boolean renewToken, NetworkInfo info) {
        String networkType = ScreenUtils.getNetworkType(info);

        // Analytics and the NetworkState post fire only when the type differs from the last one. A
        // null NetworkInfo is still tracked but not posted.
        if (currentNetwork == null || !currentNetwork.equals(networkType)) {
            currentNetwork = networkType;

            AnalyticsTracker.trackNetworkChange(getApplicationContext(), currentNetwork, deviceIdentifier);

            if (info != null) {
                EventBus.getDefault().post(new NetworkState(info));
            }
        }

        if (renewToken) {
            // The config is refreshed, when required, before the token renewal in
            // showDevicesPreferences, which keeps its own repeat guard.
            if (GvpConfigManager.isConfigRefreshRequired()) {
                GvpConfigManager.getInstance().refreshConfig(this);
            }

            showDevicesPreferences();
        }
    }

    void openDownloads() {
        // Opens My TV on its downloads page and replaces this screen.
        launchActivity(MyTVActivity.class, null, MyTVActivity.createArguments(PageId.MY_TV_D2P));
    }

    static void trackDrmInitialisationFailure(Context context, String errorMessage, SecurityLevel securityLevel) {
        GvpConfiguration deviceInfo = GVPClient.getConfiguration();
        WeakHashMap map = new WeakHashMap<>();

        map.put("ERRORMESSAGE", errorMessage);

        // Manufacturer and model are added only when a client configuration exists.
        if (deviceInfo != null) {
            map.put("DEVICEMANUFACTURER", deviceInfo.manufacturer);
            map.put("DEVICEMODEL", deviceInfo.model);
        }

        map.put("DEVICEOPERATINGSYSTEM", "Android " + Build.VERSION.RELEASE);
        map.put("CLIENTVERSION", "Sample TV PE 7.1.0.3464.0");
        // The cause is the security level's value.
        map.put("CAUSE", securityLevel.value);

        AnalyticsTracker.trackEvent(context, AnalyticsEvent2.BROWSE_DRM_INITIALISATION_FAILED, map);
    }

    void initChromecast() {
        castManager = CastManager.getInstance(getApplicationContext());

        // getInstance may return null, in which case cast stays off.
        if (castManager != null) {
            castManager.registerListeners();
            castDialogFactory = new CastDialogFactory();
            // Rebuilds the menu so onCreateOptionsMenu now adds the cast button.
            invalidateOptionsMenu();
        }
    }

    void setUpSearchQueryListener() {
        // Needs searchView, which only exists after onCreateOptionsMenu found the search item.
        searchView.setOnQueryTextListener(new BaseActivitySearchListener(this));
    }

    void requestUserForSuggestions(String query) {
        // The suggestion flow continues in the callback once the user is loaded.
        UserManager.getInstance(getApplicationContext()).addUserListener(new BaseActivityUserLoadCallback(this, query));
    }

    void showLocalSearchSuggestions(String query) {
        List<String> suggestions = new ArrayList<>();

        // Only an exact match of the query in the history counts, so the list has zero or one
        // entry.
        if (new SearchHistoryReader(this).getHistory().contains(query)) {
            suggestions.add(query);
        }

        updateSearchSuggestions(suggestions, query);
    }

    void signInForSuggestions(String query, User user) {
        GVPClient.signInTrustedDevice(this, new BaseActivityUserSyncCallback(this, query, user));
    }

    void requestSuggestions(GvpSession session, String query, String field, long count) {
        // Autocomplete asks for count results for the query and field, with no delay.
        GVPClient.executeRequest(new AutocompleteRequest(session.config, query, field, count), new BaseActivitySuggestionCallback(this, query), 0L);
    }

    void checkL7DAgreement(GvpSession session) {
        if (!session.advancedTvAgreementAccepted) {
            long productId = session.advancedTvId;

            // -1 means no product to agree to, so the toggle is posted as off.
            if (productId != -1L) {
                // The tag check stops a second dialog while one is shown. It uses the framework
                // fragment manager, not the support one.
                if (getFragmentManager().findFragmentByTag("l7dDialog") == null) {
                    L7DAcceptanceDialogFragment.newInstance(productId).show(getFragmentManager(), "l7dDialog");
                }
            }
            else {
                EventPoster.postToggleEvent(false);
            }
        }
        else {
            EventPoster.postToggleEvent(true);
        }
    }

    void updatePlayerPrefs() {
        // Always turns the player preference off.
        PlayerPrefs.setEnabled(getApplicationContext(), false);
    }

    static void closePlayerAfterError(BaseActivity activity) {
        // Package-level access to the private player-closing logic for helper classes.
        activity.dismissPlayerOverlays();
    }

    static void clearUserCache(BaseActivity activity) {
        // Package-level access to the private session reset.
        activity.clearSessionData();
    }

    // Back online: Cast set-up is retried if it has not been done yet
    void onNetworkConnected() {
        // Does nothing on devices without Chromecast support.
        initChromecastIfSupported();
    }

    // A download choice was made in the picker, so it no longer holds the download back
    void onLanguageDataChanged() {
        pendingDownloadContent = null;
    }

    void refreshLanguageViews() {
        // Forgets the dialog without dismissing it. A later dismissDialog then does nothing and
        // doesn't queue pendingDownloadContent.
        alertDialog = null;
    }

}
