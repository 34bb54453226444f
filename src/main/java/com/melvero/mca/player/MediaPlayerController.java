/*
 * Drives DRM-protected playback for one activity. It keeps the stream choices, picks a quality,
 * owns the video surface and queues player work on a PlayerExecutor. The usual order is:
 * constructor, then initPlayback, then setupPlayback registers the receivers and builds the
 * surface, then startPlayer creates the player and queues DRM_INIT. After that,
 * PlayerStatusListener.onDrmInitResult calls updatePlayback, which queues DRM_PREPARE, and
 * onDrmPrepared and onPrepared start the stream and set prepared. PlayerStatusListener and
 * PlayerEventListener2 read and write fields such as prepared, playbackStarted, selectedQuality
 * and the track indices directly. The activity and listener are held through weak references, so
 * most paths first check that the activity still exists.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.melvero.mca.player.drm.DrmController;
import com.melvero.mca.error.DrmInfo;
import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.error.TrackInfo;
import com.melvero.mca.media.model.type.ContentType;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.media.model.type.PlayerErrorType;
import com.melvero.mca.model.LiveVodMode;
import com.melvero.mca.model.SessionInfo;
import com.melvero.mca.model.TelviNexPlugin;
import com.melvero.mca.drm.util.ListUtils;
import com.melvero.mca.drm.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayerController implements PlayerEventListener
{

	static final String TAG = "e";

	// Video Views
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	private RelativeLayout playerLayout;

	// Players
	public PlayerControl player;

	// Player Listeners
	private PlaybackEvents statusListener;
	private PlaybackCallback playerListener;

	/**
	 * Weak, so the controller does not keep the listener alive. It is null after
	 * setListener(null), and startPlayer then builds no eventDispatcher.
	 */
	private WeakReference<PlayerListener> eventListenerRef;

	/**
	 * These are defaults that the long constructor replaces only with non-negative values.
	 * liveStartupDelay is handed to the TelviNexPlayer constructor.
	 */
	private int bufferingRowSize = 5, liveStartupDelay = 7;

	private long minBufferingTime = 90000L;

	/**
	 * Built in startPlayer only when both weak references are set, so it can stay null. Most
	 * callers check it before using it.
	 */
	UiDispatcher eventDispatcher;

	// Lifecycle management
	private BroadcastReceiver connectivityReceiver;
	private ActivityLifecycleListener lifecycleCallbacks;
	private ArrayList<Long> pendingSeeks;

	// Actions management
	private PlayerExecutor playerExecutor;

	// information about player state
	DrmController pendingRequest;
	/**
	 * PlayerStatusListener.onPrepared sets this. It is cleared when the selected quality changes
	 * or the player is stopped, and while it is false updatePlayback restarts DRM preparation.
	 */
	public boolean prepared = false;
	/**
	 * Set after a successful DRM init and cleared by onDrmReleased. While it is set, startPlayer
	 * skips DRM_INIT, and pause and the track selection calls take effect.
	 */
	public boolean playbackStarted = false;
	/**
	 * When this is set on a prepared player, updatePlayback reattaches the surface and calls
	 * resumeSuspended instead of restarting.
	 */
	public boolean surfaceRebindPending;

	private boolean playOnStart = true;
	ContentType streamType = ContentType.UNKNOWN;
	boolean liveAllowed = false;

	WeakReference<Activity> activityRef;
	private boolean connectivityReceiverRegistered = false;
	/**
	 * account chooses the TelviNexPlayer constructor: null uses the one without an account.
	 */
	private String account = null, licenseKey = null, contentKey = null;

	// stream parameters
	public String audioLanguagePrefs, subtitleLanguagePrefs, mediaId;
	String selectedQuality;
	/**
	 * Quality indices are positions in qualityNames; -1 means none.
	 */
	public int qualityIndex = - 1, preferredQualityIndex = - 1, fallbackQualityIndex = - 1;
	/**
	 * The last* values hold what was last applied to the player, so a select call with the same
	 * index does nothing. onPrepared resets them to -1 to force reapplying.
	 */
	int userQualityIndex = - 1, lastAudioTrack = - 1, audioTrack = - 1, lastSubtitleTrack = - 1, subtitleTrack = - 1;

	private String videoUrl = null, subtitleSource = null;
	/**
	 * Path of a downloaded subtitle file, set by onSubtitleReady. onPrepared reattaches it after a
	 * restart, and deselecting subtitles clears it.
	 */
	String subtitleUrl = null;
	/**
	 * Keyed by quality name. Each DrmInfo supplies licenseUrl, keyId and drmType for player.init.
	 */
	public LinkedHashMap<String, DrmInfo> videoUrlMap;
	public List<String> qualityNames;
	/**
	 * 1-based overrides, -1 meaning unset, used by the two branches of selectVideoForNetwork.
	 */
	private int networkQualityOverride = - 1, networkQualityOverride2 = - 1;
	public SessionInfo playbackInfo;
	/**
	 * play sets both flags, while seekTo and selectAudioTrack set seekInProgress.
	 * PlayerEventListener2.onBufferingEnd clears both.
	 */
	boolean audioChangeInProgress, seekInProgress;
	private LiveVodMode playbackLevel = LiveVodMode.VOD_AND_LIVE;

	private MediaPlayerController() {}

	private MediaPlayerController(final Activity pActivity, final PlayerListener pEventListener) {
		this.activityRef = new WeakReference<Activity>(pActivity);
		setListener(pEventListener);
		String configLog = "[bufferingRowSize=" + this.bufferingRowSize + " ,liveStartupDelay=" + this.liveStartupDelay + " ,minTimeOfNormalBufferings=" + this.minBufferingTime;
	}

	/**
	 * A negative argument keeps the field default: for example, liveStartupDelay -1 leaves 7 and
	 * minTimeOfNormalBufferings -1 leaves 90000. mode and account are stored as given, null
	 * included.
	 */
	public MediaPlayerController(Activity activity, PlayerListener eventListener, int bufferingRowSize, int liveStartupDelay, long minTimeOfNormalBufferings, LiveVodMode mode, String account) {
		this(activity, eventListener);
		if(liveStartupDelay >= 0) {
			this.liveStartupDelay = liveStartupDelay;
		}

		if(bufferingRowSize >= 0) {
			this.bufferingRowSize = bufferingRowSize;
		}
		if(minTimeOfNormalBufferings >= 0L) {
			this.minBufferingTime = minTimeOfNormalBufferings;
		}
		this.playbackLevel = mode;
		this.account = account;
		String configLog = "[bufferingRowSize=" + this.bufferingRowSize + ", liveStartupDelay=" + this.liveStartupDelay + ", minTimeOfNormalBufferings=" + this.minBufferingTime + ", level=" + mode + ", account=" +account;
	}

	/**
	 * Only affects an eventDispatcher built by a later startPlayer that creates a new player,
	 * because the dispatcher captures the listener when it is created.
	 */
	public final void setListener(final PlayerListener pEventListener) {
		if (null != pEventListener) {
			this.eventListenerRef = new WeakReference<PlayerListener>(pEventListener);
		} else {
			this.eventListenerRef = null;
		}
	}

	/**
	 * Collects the keys in the map's iteration order, which for a LinkedHashMap is insertion
	 * order. So position i in qualityNames names the i-th inserted quality, and every quality
	 * index uses that order.
	 */
	public static ArrayList<String> listKeys(LinkedHashMap<String, DrmInfo> videoUrlHashMap) {
		ArrayList<String> keysList = new ArrayList<String>();
		for (Map.Entry<String, DrmInfo> entry :  videoUrlHashMap.entrySet())
		{
			keysList.add(entry.getKey());
		}
		return keysList;
	}

	/**
	 * Creates the media player instance if needed, binds its listeners and
	 * starts the DRM initialization. When playback was already started it
	 * continues directly with the DRM init result.
	 */
	public final void startPlayer()
	{
		// A fresh status listener is made on each call and bound to any existing player, so that
		// player reports to the new instance.
		statusListener = new PlayerStatusListener(this);
		if (null != player)
		{
			player.setEventListener(statusListener);
		}

		//Create the player instance
		createPlayer:
		if (null == player)
		{
			playerListener = new PlayerEventListener2(this);
			try
			{
				String createLog = "[createMediaPlayer] creating player for " + Build.MODEL + " API " + Build.VERSION.SDK_INT + " platform " + Build.CPU_ABI;
				TelviNexPlayer telviNexPlayer;
				if (null == account)
				{
					telviNexPlayer = new TelviNexPlayer(getActivity(), liveStartupDelay);
				}
				else
				{
					telviNexPlayer = new TelviNexPlayer(getActivity(), liveStartupDelay, account);
				}
				LiveVodMode level = playbackLevel;
				// The player's plugin, when present, receives the LiveVodMode passed to the
				// constructor.
				if (null != telviNexPlayer.youboraAdapter)
				{
					TelviNexPlugin plugin = telviNexPlayer.youboraAdapter;
					plugin.monitorMode = level;
				}
				player = telviNexPlayer;
				// Language preferences are applied here only, when a player is first created.
				player.setSubtitleLanguagePrefs(subtitleLanguagePrefs);
				player.setAudioLanguagePrefs(audioLanguagePrefs);

				/*
				 * Rebind for event Listener
				 */
				if (statusListener != null)
				{
					player.setEventListener(statusListener);
				}

				/*
				 * Prepare eventDispatcher
				 */
				if (activityRef != null && eventListenerRef != null)
				{
					Activity activity = activityRef.get();
					PlayerListener listener = eventListenerRef.get();
					eventDispatcher = new UiDispatcher(activity, listener);
				}

			}
			catch (Exception e)
			{
				// Failures are reported with end set to true, and onPlaybackError then stops the
				// player when the quality matches.
				if (null != statusListener)
				{
					statusListener.onPlaybackError(PlayerErrorType.ERRORSYSTEM,
							String.valueOf(PlayerErrorCode.ERROR_MEDIA_PLAYER_CREATION),
							selectedQuality,
							true,
							e.getMessage());
				}
				// the listeners are not bound when the player could not be created
				break createPlayer;
			}

			// Reached only after successful creation. PlayerEventListener2 receives the player's
			// buffering, bitrate, render and seek callbacks.
			player.setErrorListener(playerListener);

			player.setEventListener(statusListener);

		}

		//Initialize the DRM handler
		if (null == playerExecutor)
		{
			//Create the playerExecutor instance
			playerExecutor = new PlayerExecutor(statusListener);
		}

		// May be null if the activity is gone; it is passed on as is.
		Activity activity = activityRef.get();


		if (null != eventDispatcher)
		{
			eventDispatcher.postToUi(new DrmStartTask(eventDispatcher));
		}


		// When playbackStarted is false, as after a DRM release, DRM_INIT is queued. Otherwise DRM
		// counts as already initialised, and onDrmInitResult(true) runs synchronously, which leads
		// into updatePlayback.
		if (!playbackStarted)
		{

			playerExecutor.enqueue(activity, this, PlayerOperation.DRM_INIT,
					null, null);
		}
		else
		{
			statusListener.onDrmInitResult(true);
		}
	}


	/**
	 * Stores the playback parameters and sets up the surface and the player.
	 */
	public final void initPlayback(final ContentType type, final String mediaId, final boolean startOnLoad, final LinkedHashMap<String, DrmInfo> videoUrlHashMap, final RelativeLayout playerLayout, SessionInfo playbackInfo, boolean liveAllowed) {
		// Nothing happens when the activity is gone or the map is empty. Resetting selectedQuality
		// makes the next updatePlayback treat its choice as new and notify with
		// pastSelectedQualityIsNull true.
		final Activity activity = activityRef.get();
		if (activity != null && !videoUrlHashMap.isEmpty()) {
			this.streamType = type;
			this.mediaId = mediaId;
			this.playOnStart = startOnLoad;
			this.liveAllowed = liveAllowed;
			this.videoUrlMap = videoUrlHashMap;
			this.qualityNames = listKeys(videoUrlMap);
			this.playerLayout = playerLayout;
			this.selectedQuality = null;
			this.qualityIndex = -1;
			this.playbackInfo = playbackInfo;

			setupPlayback();
		}
	}
	
	public final void updatePlayback()
	{

		// A change of key, including the first choice, notifies listeners and clears prepared,
		// which forces the restart below. Example: moving from index 0 to 1 in ["SD", "HD"]
		// notifies (1, "HD", false).
		String pastSelectedQuality = selectedQuality;

		qualityIndex = selectVideoForNetwork(qualityNames);
		selectedQuality = (qualityIndex >= 0) ? qualityNames.get(qualityIndex) : null;

		if ((pastSelectedQuality == null || !pastSelectedQuality.equals(selectedQuality)))
		{
			boolean pastSelectedQualityIsNull = pastSelectedQuality == null;
			if(null!= eventDispatcher)
			{
				//Change quality notification
				eventDispatcher.notifySelectedVideoUrlChanged(qualityIndex, selectedQuality, pastSelectedQualityIsNull);
			}

			// ensure player restarts when anything changes
			prepared = false;
		}

		if (selectedQuality != null)
		{
			String src = null, url = null;
			DrmType2 drmType = DrmType2.UNKNOWN;
			if (videoUrlMap != null && videoUrlMap.get(selectedQuality) != null)
			{
				// src first holds the quality key for the lookup and is then replaced by the
				// entry's keyId; url takes licenseUrl.
				url = videoUrlMap.get(src = selectedQuality).licenseUrl;
				src = videoUrlMap.get(src).keyId;
				drmType = videoUrlMap.get(selectedQuality).drmType;

			}


			// A released player is initialised again with the entry's data, and the receivers and
			// surface are set up anew.
			if (player.isReleased())
			{
				player.init(getActivity(), url, src, streamType, playbackInfo, drmType);
				setupPlayback();
			}
			/*
			 * something changed try to restart the player
			 */
			// Not prepared: pending seeks are dropped, a running or buffering player is stopped,
			// and DRM preparation is queued for the selected quality.
			if (!prepared)
			{

				clearPendingSeeks();

				boolean playing = isPlaying();
				boolean paused = isPaused();

				if(playing || paused)
				{
					stopPlayer(null);
				}

                prepareDrm(activityRef.get(), mediaId, selectedQuality);

			}
			else
			{
				if (surfaceRebindPending)
				{
					surfaceRebindPending = false;

					player.setDisplay(surfaceView, surfaceHolder);
					player.resumeSuspended();
				}
				else if (isPaused())
				{
					resume();
				}
				else
				{
					// Already prepared and neither paused nor waiting for a surface: listeners are
					// told again that it is prepared, and nothing restarts.
					if (null != eventDispatcher)
					{
						eventDispatcher.notifyPrepared();
					}
				}
			}
		}
		else
		{
			// No usable index, as with an empty qualityNames, stops the player and reports a final
			// MEDIA_URL_NOT_VALID error.
			stopPlayer(null);
			String errorNoValidUrl = "No valid content url";
			eventDispatcher.notifyPlaybackError(PlayerErrorType.ERRORSYSTEM, String.valueOf(PlayerErrorCode.MEDIA_URL_NOT_VALID), true, errorNoValidUrl);
		}
	}

    /**
     * mediaId is filled only when still unset, and a null quality keeps the current selection. The
     * queued DRM_PREPARE carries the arguments as passed, and onDrmPrepared matches its result
     * against selectedQuality.
     */
    private void prepareDrm(final Activity activity, String mediaId, String selectedQuality) {
        if (this.mediaId == null)
        {
            this.mediaId = mediaId;
        }
        if (selectedQuality != null)
        {
            this.selectedQuality = selectedQuality;
        }

        // force restart
        prepared = false;
        playerExecutor.enqueue(activity, this, PlayerOperation.DRM_PREPARE,
                mediaId, selectedQuality);
    }
	
	/**
	 * Reselecting the current index while playing only repeats the notification. Any other case
	 * stores the index as the user's choice, which then overrides network-based selection, and
	 * reruns updatePlayback; a different index restarts DRM preparation there.
	 */
	public final void updatePlaybackWithQuality(int quality)
	{

		if (quality == qualityIndex && isPlaying())
		{
			//no change, show message and return
			eventDispatcher.notifySelectedVideoUrlChanged(qualityIndex, selectedQuality, false);
		}
		else
		{
			userQualityIndex = quality;
			updatePlayback();
		}
	}



	///////////////////////////////////////////////////////////////////////////
	/// lifecycle management
	///////////////////////////////////////////////////////////////////////////


	private static SurfaceView createSurfaceView(Activity activity) {

		SurfaceView surface = new SurfaceView(activity);
		/*
		 * enable secure drm playback, return view
		 */
		surface.setSecure(true);

		return surface;
	}

	private BroadcastReceiver createConnectivityReceiver() {
		return new ConnectivityReceiver(this);
	}

	/**
	 * Registers at most once, and only for the activity the controller holds; a call for another
	 * activity is ignored. The flag pairs with unregisterConnectivityReceiver, and the receiver
	 * object is reused across registrations.
	 */
	final void registerConnectivityReceiver(final Activity pActivity) {
		// the activity may already be gone
		if (!connectivityReceiverRegistered && activityRef.get() != null && activityRef.get() == pActivity) {
			if (null == connectivityReceiver) {
				connectivityReceiver = createConnectivityReceiver();
			}
			activityRef.get().registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
			connectivityReceiverRegistered = true;
		}
	}

	private void registerLifecycleCallbacks() {
		final Activity activity = activityRef.get();
		// the activity may already be gone
		if (null != activity && null == lifecycleCallbacks) {
			final ActivityLifecycleListener callbacks = new ActivityLifecycleListener(activity, this);
			activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
			// set instance field for access elsewhere
			lifecycleCallbacks = callbacks;
		}
	}


	/**
	 * Returns a 0-based index into pVideoArray, or -1 when the activity is gone or the list is
	 * empty. A non-negative userQualityIndex wins. Otherwise the network type picks one of two
	 * branches, each using its 1-based override if set, else its stored index.
	 */
	private int selectVideoForNetwork(final List<String> pVideoArray) {
		final Activity activity = activityRef.get();
		int selectedVideoUrlIndex = - 1;
		if (activity != null && pVideoArray != null && pVideoArray.size() > 0) {
			// quality selected by the user
			if (userQualityIndex >= 0)
			{
				selectedVideoUrlIndex = userQualityIndex;
			}
			// decide quality automatically based on network
			else
			{
				final int networkType = NetworkUtils.getNetworkType(activityRef.get());
				switch (networkType)
				{
					// network types that use the fallback quality settings
					case 0:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						if (networkQualityOverride2 != - 1)
						{
							// the setting is 1-based, list positions are 0-based
							int selectedIndex = (networkQualityOverride2 > 0) ? (networkQualityOverride2 - 1) : 0;
							// Example: override 3 gives position 2 and override 0 gives position
							// 0; ListUtils.lastNonNullIndexBefore then derives the index from that
							// position.
							selectedVideoUrlIndex = ListUtils.lastNonNullIndexBefore(pVideoArray, selectedIndex);
						}
						else
						{
							// A fallbackQualityIndex past the end (for example 5 with three
							// entries), or an unset -1, falls back to ListUtils.lastNonNullIndex.
							selectedVideoUrlIndex = (fallbackQualityIndex != - 1) ? ((fallbackQualityIndex <= pVideoArray.size() - 1) ? fallbackQualityIndex : ListUtils.lastNonNullIndex(pVideoArray)) : ListUtils.lastNonNullIndex(pVideoArray);
						}
						break;
					// Every other type, 1 included, uses networkQualityOverride and
					// preferredQualityIndex.
					default:
						if (networkQualityOverride != - 1)
						{
							// the setting is 1-based, list positions are 0-based
							int selectedIndex = (networkQualityOverride > 0) ? (networkQualityOverride - 1) : 0;
							selectedVideoUrlIndex = ListUtils.lastNonNullIndexBefore(pVideoArray, selectedIndex);
						}
						else
						{
							// preferredQualityIndex is clamped to the last position, so 5 with
							// three entries gives 2, and -1 also starts from the last position.
							int selectedIndex = (preferredQualityIndex != - 1) ? ((preferredQualityIndex <= pVideoArray.size() - 1) ? preferredQualityIndex : pVideoArray.size() - 1) : pVideoArray.size() - 1;
							selectedVideoUrlIndex = ListUtils.lastNonNullIndexBefore(pVideoArray, selectedIndex);
						}
						break;
				}
			}
		}
		// Caps every result at the last position: a userQualityIndex of 7 with three entries
		// yields 2. With an empty list both sides are -1.
		selectedVideoUrlIndex = Math.min(selectedVideoUrlIndex, pVideoArray.size() - 1);
		return selectedVideoUrlIndex;
	}

	
	/**
     * Registers the lifecycle callbacks and the network connectivity receiver
     * and initializes the surface view
     */
	private void setupPlayback()
	{
		// Receivers are registered before the surface step, because without a layout that step
		// goes straight into startPlayer.
		registerLifecycleCallbacks();
		registerConnectivityReceiver(activityRef.get());

		initializeSurfaceView();

	}

	/**
	 * Initialize and configure SurfaceView and it's parent RelativeLayout container
	 */
	private void initializeSurfaceView() {


		// Without a layout, playback runs with no display: the player's display is cleared and
		// startPlayer is called directly.
		if (null == playerLayout) {
			if (null != player)
			{
				player.setDisplay(null, null);
			}
			startPlayer();
			return;
		}

		/*
		 * rebind if necessary
		 */
		if (null == surfaceView) {

			// Clears every child of playerLayout, not just an old surface.
			removeViews();

			surfaceView = createSurfaceView(activityRef.get());

			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setFormat(PixelFormat.RGB_888);
			surfaceHolder.addCallback(new SurfaceCallback(this));

			// Below API 19 the surface is given media-overlay Z order.
			if (android.os.Build.VERSION.SDK_INT < 19) {
				surfaceView.setZOrderMediaOverlay(true);
			}

			// attach created surface view to parent layout
			if (null != playerLayout) {
				playerLayout.addView(surfaceView);
			}

			// addView gave the child default RelativeLayout params, so the cast holds and the rule
			// centres the surface.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			// attach layout and finish off
			surfaceView.setLayoutParams(layoutParams);
			surfaceView.requestFocus();
		}
	}

	/**
	 * Does nothing before onPrepared has set prepared, unless the player reports paused.
	 */
	public final void play()
	{
		if (null != player)
		{

			// isPaused reflects the player's buffering state, and in that state resume() is called
			// instead of starting the player.
			if(isPaused())
			{
				resume();
			}
			else if(prepared && !player.isPlaying())
			{

				requestAudioFocus2();

				// Both flags stay set until PlayerEventListener2.onBufferingEnd clears them.
				seekInProgress = audioChangeInProgress = true;

				player.start();
			}
		}
	}

	/**
	 * An exception from the player reads as not paused.
	 */
	public final boolean isPaused()
	{
		boolean paused = false;
		if (null != player)
		{
			try
			{
				paused = player.isPaused();
			}
			catch (Exception e)
			{
			}
		}
		return paused;
	}


	/**
	 * Resumes the active player
	 */
	public final void resume()
	{
		if (null != player)
		{
			player.resume();
		}
	}

    /**
     * Requests AUDIOFOCUS_GAIN for the music stream with a new AudioFocusListener on each call.
     */
    private void requestAudioFocus2()
    {
        if (activityRef.get() != null)
        {
            AudioManager audioManager = (AudioManager) activityRef.get().getSystemService(Context.AUDIO_SERVICE);
            AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioFocusListener(this);
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

	/**
	 * Ignored until a successful DRM init has set playbackStarted.
	 */
	public final void pause()
	{
		if (null != player && playbackStarted)
		{
			player.pause();
		}
	}


	/**
	 * Tears down in order: stop playback, release DRM and the display, drop the views, then
	 * unregister the receiver and lifecycle callbacks. The last two are skipped once the activity
	 * is gone. Resetting lastSubtitleTrack lets addSubtitleTrack queue the same subtitle again.
	 */
	public final void stop(PlayerErrorCode errorCode) {
		prepared = false;

		this.lastSubtitleTrack = -1;

		stopPlayer(errorCode);

		releaseDrm();

		removeViews();
		unregisterConnectivityReceiver(getActivity());
		/*
		 * Unregister lifecycle callbacks
		 */
		Activity activity = getActivity();
		// the activity may already be gone
		if (activityRef.get() != null && activityRef.get() == activity) {
			activityRef.get().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			// reset member variable to release instance as well
			lifecycleCallbacks = null;
		}
	}

	/**
	 * Stops the active PlayerControl
	 */
	public final void stopPlayer(PlayerErrorCode errorCode)
	{
		// The stop is queued as STOP with the given error code, which may be null. Any exception
		// while queuing is caught and dropped.
		if (null != player)
		{
			try
			{
				prepared = false;
				playerExecutor.enqueueWithInfo(activityRef.get(), this, PlayerOperation.STOP, errorCode);
			}
			catch (Exception e)
			{
				String stopLog = "Exception stopping player " + e.getMessage();
			}
		}
	}

	/**
	 * Detaches the display before queuing DRM_RELEASE, and leaves an already released player
	 * alone. PlayerStatusListener.onDrmReleased clears surfaceView and playbackStarted.
	 */
	public final void releaseDrm() {
		if (null != surfaceHolder) {
			surfaceHolder.setKeepScreenOn(false);
		}
		if (null != player && !player.isReleased()) {
			player.setDisplay(null, null);
			playerExecutor.enqueue(activityRef.get(), this, PlayerOperation.DRM_RELEASE,
					mediaId, selectedQuality);
		}
	}



	////////////////////////////////////////////////////////////////////
	//// player methods
	////////////////////////////////////////////////////////////////////////////




	private void removeViews() {
		if (null != playerLayout) {
			playerLayout.removeAllViews();
		}
	}

	final void unregisterConnectivityReceiver(final Activity pActivity) {
		// the activity may already be gone
		if (connectivityReceiverRegistered && activityRef.get() != null && activityRef.get() == pActivity) {
			activityRef.get().unregisterReceiver(connectivityReceiver);
			connectivityReceiverRegistered = false;
		}
	}

	final Activity getActivity() {
		return activityRef.get();
	}


	/**
	 * For a live stream any positive offset becomes 0, while zero or negative offsets pass
	 * through. The seek runs only when the target differs from the current position and returns
	 * player.seekTo's result; otherwise the method returns -1.
	 */
	public final long seekTo(final long offsetMillis)
	{
		long offsetToSeek = -1L;
		if (null != this.player )
		{
			if (this.player.isLive() && offsetMillis > 0L)
			{
				offsetToSeek = 0L;
			}
			else
			{
				offsetToSeek = offsetMillis;
			}


			long durationMillis = this.getDuration();

			// Offsets beyond the duration by ratio are cut to it. Example: 90000 with duration
			// 60000 gives ratio 1.5 and seeks to 60000.
			final double seekRatio = (offsetToSeek * 1.0) / durationMillis;
			long offsetWithDuration = offsetToSeek;

			if (Math.abs(seekRatio) > 1.0)
			{
				// clip offset to max duration
				offsetWithDuration = durationMillis;
			}


			if (player.getPosition() != offsetWithDuration)
			{
				clearPendingSeeks();
				// Cleared again by PlayerEventListener2.onBufferingEnd.
				seekInProgress = true;
				return player.seekTo(offsetWithDuration);
			}
		}

		return -1;
	}

	/**
	 * Live streams report getMinPosition instead of a duration; the result is -1 without a player.
	 */
	public final long getDuration()
	{
		long duration = -1L;
		if (null != this.player )
		{
			if(player.isLive())
			{
				duration = player.getMinPosition();
			}
			else
			{
				duration = player.getDuration();
			}
		}

		return duration;
	}

	private void clearPendingSeeks()
	{
		if (null != pendingSeeks)
		{
			pendingSeeks.clear();
		}
	}

	/**
	 * The index is always stored. The download is queued only when an activity exists and the
	 * index differs from the last applied one. lastSubtitleTrack is set at once, so repeating the
	 * call with the same index queues nothing.
	 */
	public final void addSubtitleTrack(final String path, final int subtitleTrackIndex)
	{
		this.subtitleTrack = subtitleTrackIndex;
		//set text track
		if (activityRef.get() != null && lastSubtitleTrack != subtitleTrack)
		{
			playerExecutor.enqueue(activityRef.get(), this, PlayerOperation.DOWNLOAD_SRT,
					"addSubtitlesTrackFromNetwork", path);
			lastSubtitleTrack = subtitleTrackIndex;
		}
	}


	/**
	 * The index is always stored, but applied only on a started, prepared player; onPrepared calls
	 * this again with the stored index.
	 */
	public final void selectSubtitleTrack(final int track)
	{
		this.subtitleTrack = track;

		if (null != player && playbackStarted && prepared)
		{
			if(subtitleTrack != lastSubtitleTrack)
			{
				if (subtitleTrack > - 1)
				{
					player.selectSubtitle(subtitleTrack);
				}
				else if (subtitleTrack == - 1)
				{
					player.deselectSubtitle(lastSubtitleTrack);
					subtitleUrl = null;
				}

				lastSubtitleTrack = subtitleTrack;
			}
		}

	}

	public final void selectAudioTrack(final int track)
	{
		this.audioTrack = track;

		// Tracks are applied only on a started and prepared player; otherwise the stored index is
		// reapplied in onPrepared.
		if (player != null && playbackStarted && prepared)
		{
			if (audioTrack > - 1 && audioTrack != lastAudioTrack)
			{

				seekInProgress = true;
				player.selectAudioTrack(audioTrack);
			}
			else if (audioTrack == - 1)
			{

				// -1 asks the player for its default track, and is flagged like a seek.
				seekInProgress = true;
				player.selectDefaultAudioTrack();
			}


		}

	}

	public final long getPosition() {
		if (null != player) {
			try {
				return player.getPosition();
			} catch (Exception e) {
				// return 0 -> errors on player
			}
		}
		return 0;
	}

	/**
	 * Without a player a new empty list is returned rather than null.
	 */
	public final List<TrackInfo> getAvailableTracks()
	{
		if (null != player)
		{
			return player.getAudioTracks();
		}

		return new ArrayList<TrackInfo>();
	}

	/**
	 * Pauses the player when it plays, else resumes it; the fragment's controls are left alone.
	 */
	public final void togglePlayPause()
	{
		if (isPlaying())
		{
			player.pause();
		}
		else
		{
			play();
		}
	}

	/**
	 * An exception from the player reads as not playing.
	 */
	public final boolean isPlaying()
	{
		boolean playing = false;
		if (null != player)
		{
			try
			{
				playing = player.isPlaying();
			}
			catch (Exception e)
			{
			}
		}
		return playing;
	}

	public final boolean isPrepared() {
		return this.prepared;
	}

	/**
	 * These PlayerEventListener methods forward to the player and do nothing before one exists.
	 */
	@Override
	public final void onStop()
	{
		if (this.player != null)
		{
			this.player.onStop();
		}
	}

	@Override
	public final void onError()
	{
		if (this.player != null)
		{
			this.player.onError();
		}
	}

	@Override
	public final void sendAnalyticsPlaying()
	{
		if (this.player != null)
		{
			this.player.sendAnalyticsPlaying();
		}
	}


	@Override
	public final void sendAnalyticsJoin()
	{
		if(this.player != null)
		{
			this.player.sendAnalyticsJoin();
		}
	}

	/**
	 * Passed to player.setUrl in PlayerStatusListener.onDrmPrepared. They are -1 until
	 * setPlaybackRange is called, and new values take effect at the next DRM preparation.
	 */
	long timeWindowStart = -1, timeWindowEnd = -1, timeWindowOffset = -1;

	public final void setPlaybackRange(long start, long end, long offset)
	{
		timeWindowStart = start;
		timeWindowEnd = end;
		timeWindowOffset = offset;
	}

	/**
	 * Only asks the player to acquire rights; no controller state is reset.
	 */
	public final void reset()
	{
		if (null != player)
		{
			player.acquireRights();
		}
	}

	/**
	 * Stored in playbackInfo, which player.init receives, so it applies from the next init;
	 * ignored while playbackInfo is null.
	 */
	public final void setConnectionType(final String connectionType)
	{

		if (playbackInfo != null)
		{
			playbackInfo.connection = connectionType;
		}
	}

	/**
	 * Static entry points that take the controller explicitly and forward to notifySurfaceChanged
	 * and resume.
	 */
	static void applySurfaceSize(MediaPlayerController controller, int width, int height)
	{
		controller.notifySurfaceChanged(width, height);
	}

	static void resumeForMobileNetwork(MediaPlayerController controller)
	{
		controller.resume();
	}

	/**
	 * Forwards the new surface size to the player, if any.
	 */
	final void notifySurfaceChanged(final int width, final int height)
	{
		if (null != player)
		{
			player.setSize(width, height);
		}
	}

}
