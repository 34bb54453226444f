package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.player.adapter.ChannelListAdapter;
import com.melvero.mca.go.player.ui.mode.PlaybackOrigin;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import pe.movistar.go.R;

/**
 * La capa superior con la lista de canales, controles, miniguía y vista de Chromecast.
 */
public class PlayerUIView extends LinearLayout {
	private static final String TAG = PlayerUIView.class.getSimpleName();

	/**
	 * Lista de canales
	 */
	ChannelListView channelListView;

	/**
	 * Tira inferior de controles
	 */
	BottomPlaybackControlView bottomControls;
	
	/**
	 * Controles centrales
	 */
	CenterPlaybackControlView centerControls;

	/**
	 * Miniguía con la información del programa que se está viendo actualmente
	 */
	MiniguideView miniguideView;

	/**
	 * ChromeCastView
	 */
	protected ChromeCastView chromeCastView;
	
	/**
	 * Modo de reproducción actual.
	 */
	private PlayerMode playerMode;
	
	@SuppressLint("NewApi")
	public PlayerUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
	}

	private void initView() {
		LayoutInflater
	        .from(getContext())
	        .inflate(R.layout.widget_player_ui, this);
	
	    channelListView = (ChannelListView) findViewById(R.id.list_channel);
	    bottomControls = (BottomPlaybackControlView) findViewById(R.id.widget_player_controls);
	    centerControls = (CenterPlaybackControlView) findViewById(R.id.widget_player_center_controls);
	    miniguideView = (MiniguideView) findViewById(R.id.widget_miniguide);   
	    chromeCastView = (ChromeCastView) findViewById(R.id.widget_chromecast);
	}

	public PlayerUIView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        initView();
	}

	public PlayerUIView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView();
	}

	public PlayerUIView(Context context) {
		super(context);
        initView();
	}
	
	//============================================================================================================
	// GETTERS & SETTERS
	//============================================================================================================
	
	/**
	 * Configura los controles para el tipo de contenido que se va a reproducir.
	 * 
	 * @param playerMode Contiene el modo en el que se ha de iniciar la reproducción.
	 */
	public void setPlayerMode (PlayerMode playerMode)
	{
		this.playerMode = playerMode;
				
		if (isLiveMode())
		{
			// The list height is what remains of the screen after the miniguide, the timeline, the
			// status bar and the navigation bar. Example: 1920 − (200 + 120 + 144 + 72) = 1384.
			int screenSize = ScreenUtils.getScreenSize(getContext());
			int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
			int navBarHeight = ScreenUtils.hasNavigationBar(getContext()) ? ScreenUtils.getNavigationBarHeight(getContext()) : 0;
			
			LinearLayout timelineLayout = (LinearLayout)bottomControls.findViewById(R.id.player_controls_timeline);
			
			// Uses the layout-param heights, which must be fixed sizes; MATCH_PARENT or
			// WRAP_CONTENT are negative constants and would distort the result.
			int offset = miniguideView.getLayoutParams().height + timelineLayout.getLayoutParams().height 
					+ navBarHeight + statusBarHeight;
			
			int listSize = screenSize - offset;
			
			channelListView.setListSize(listSize);
			channelListView.setVisibility(View.VISIBLE);
		}
		else
		{
			channelListView.setVisibility(View.GONE);
		}
		
		// Actualiza los controles de MiniGuideView
		miniguideView.setPlayerMode(playerMode);

		// Actualiza los controles de BottomControls
		bottomControls.setPlayerMode(playerMode);
		
		//Actualiza los controles centrales.
		centerControls.setPlayerMode(playerMode);
		
		String message = "[setPlayerMode]: mPlayerMode[" + this.playerMode + "]";
	}

	final boolean isLiveMode()
	{
		boolean live = false;

		// Requires setPlayerMode to have run first; a null playerMode throws NullPointerException
		// in the switch.
		switch (playerMode)
		{
		case LIVE:
		case LIVE_ADVANCED_TV:
			live = true;
			break;
		default:
			live = false;
			break;
		}

		return live;
	}
	
	//============================================================================================================
	// CONTROLLER
	//============================================================================================================
	
	public final void dismissSubtitlesMenu() {
		bottomControls.subtitlesHelper.dismiss();
	}
	
	public void setQualityText(String quality) {
		bottomControls.setQualityText(quality);
	}

	
	public void setEndTime(final int duration) {
		bottomControls.setEndTime(duration);	
	}
	
	
	/**
	 * Establece el progreso de la barra de reproducción
	 */
	public final void setProgress(final int progress) {
		bottomControls.setSeekbarProgress(progress);
	}


	public void setStartTime(int startTime)
	{
		boolean isVodMode;
		
		// Same precondition as isLiveMode: playerMode must already be set.
		switch (playerMode)
		{
			case VOD:
			case VOD_DTP:
				isVodMode = true;
				break;
			default:
				isVodMode = false;
				break;
		}
		
		// Non-VOD modes pass the raw value; VOD shows it formatted as a duration text.
		if (!isVodMode) {
			bottomControls.setStartTime(startTime);
		} else {
			String startHour = ScreenUtils.formatDuration(startTime, false);
			bottomControls.setStartTimeText(startHour);
		}	
	}

	/**
	 * @return el canal seleccionado en la lista, o null si no hay adaptador.
	 */
	public final LiveChannel getCurrentChannel()
	{
		final ChannelListAdapter channelAdapter = channelListView.getChannelAdapter();
		final LiveChannel selectedChannel = channelAdapter != null ? channelAdapter.getSelectedChannel() : null;

		return selectedChannel;
	}

	
	
	//============================================================================================================
	// CENTER PLAYBACK CONTROLS
	//============================================================================================================

	/**
	 * Muestra el icono de pausa si se está reproduciendo y el de play si no.
	 */
	public final void togglePlayButton(boolean visible)
	{
		String message = "[togglePlayButton] playing:" + visible;

		CenterPlaybackControlView controls = centerControls;

		if (visible)
		{
			controls.centerButton.setImageResource(R.drawable.ic_pause);
		}
		else
		{
			controls.centerButton.setImageResource(R.drawable.ic_play);
		}
	}
	
	/**
	 * Activa o desactiva el botón que lleva a live
	 * @param enabled
	 */
	public void setGoToLiveEnabled(boolean enabled)
	{
		centerControls.setRightButtonEnabled(enabled);
	}
	
	/**
	 * Activa o desactiva los botones centrales y la barra de progreso
	 * @param enabled
	 */
	public void setCentralControlsAndSeekbarEnabled(boolean enabled)
	{
		String message = "[setCentralControlsAndSeekbarEnabled] enabled:" + enabled;

		centerControls.setEnabled(enabled);
		bottomControls.setSeekbarActive(enabled);
	}
	
	
	
	//============================================================================================================
	// CHROMECAST: SETTERS
	//============================================================================================================
	
	/**
	 * Establece la vista de Chromecast con la carátula de VOD.
	 * 
	 * @param playableItem El contenido en emisión.
	 */
	public void setChromeCastView(PlayableItem playableItem, Uri imgPlayable)
	{
		// A VOD cover is drawn only when the item has a portrait or landscape URL; otherwise the
		// Uri is used as a fallback.
		if (playableItem != null && (playableItem.getCoverImageUrl() != null || playableItem.getLandscapeCoverImageUrl() != null)) {

			ChromeCastView castView = chromeCastView;
			if (playableItem != null) {
				String coverImageUrl = playableItem.getCoverImageUrl();
				// Portrait is preferred when its URL is non-empty; an empty portrait URL falls
				// back to landscape. The casts require the item to implement CoverItem or
				// LandscapeCoverItem respectively.
				if (coverImageUrl != null && !coverImageUrl.isEmpty()) {
					// Height is 80% of the screen and width 68% of that. Example: 1920 → 1536
					// high, 1044 wide.
					int coverHeight = (int) (ScreenUtils.getScreenSize(castView.getContext()) * ChromeCastView.coverRatio);
					castView.coverImage.setCoverItemImage((CoverItem) playableItem, (int) (coverHeight * 0.68), coverHeight);
				} else {
					int screenSize = ScreenUtils.getScreenSize(castView.getContext());
					castView.coverImage.setLandscapeCoverImageByWidth((LandscapeCoverItem) playableItem, screenSize);
				}
			}

		} else if (imgPlayable != null) {

			ChromeCastView castView = chromeCastView;
			String imageUrl = imgPlayable.toString();
			int coverHeight = (int) (ScreenUtils.getScreenSize(castView.getContext()) * ChromeCastView.coverRatio);
			int coverWidth = (int) (coverHeight * 0.68);
			// The URL is resized to the target size before loading, using the same 0.68 width
			// ratio as above.
			String resizedUrl = ImageUrlBuilder.buildResizedUrl(imageUrl, coverWidth, coverHeight);
			castView.coverImage.setImageUrl(resizedUrl, coverWidth, coverHeight);
		}
	}
	
	/**
	 * Establece la vista de Chromecast con la carátula del programa.
	 * 
	 * @param schedule el programa en emisión en el canal actual.
	 */
	public void setChromeCastView(LiveSchedule schedule)
	{
		ChromeCastView castView = chromeCastView;
		int screenSize = ScreenUtils.getScreenSize(castView.getContext());
		// 16:9 box across the screen size. Example: 1920 / 1.78 → 1078.
		castView.coverImage.setLiveScheduleImage(schedule, screenSize, (int) (screenSize / 1.78));
	}
	
	
	/**
	 * Cambia la visibilidad de ciertos controles en función de que la
	 * reproducción esté siendo recibida en local o en remoto.
	 * 
	 * @param playbackLocation
	 */
	public final void setPlaybackLocation(PlaybackOrigin playbackLocation)
	{
		if (playbackLocation == PlaybackOrigin.LOCAL) {
			
			String message = "[setLocalPlaybackLocation]: " + PlaybackOrigin.LOCAL.name();
			
			// Locally, the volume button is shown only on devices with a navigation bar; in remote
			// playback it is always shown.
			if(ScreenUtils.hasNavigationBar(getContext()))
				bottomControls.showVolumeButton();
			else
				bottomControls.hideVolumeButton();
			
			bottomControls.showQualityText();			
			// The "now casting" frame is hidden with GONE locally and shown during remote
			// playback.
			chromeCastView.nowCastFrame.setVisibility(View.GONE);

			centerControls.updatePlaybackLocation(PlaybackOrigin.LOCAL);
		}
		else
		{
			String message = "[setRemotePlaybackLocation]: " + PlaybackOrigin.REMOTE.name();
		
			bottomControls.showVolumeButton();
			bottomControls.hideQualityText();
		
			chromeCastView.nowCastFrame.setVisibility(View.VISIBLE);

			centerControls.updatePlaybackLocation(PlaybackOrigin.REMOTE);
		}

		// Subtitles stay available for all local playback and for remote VOD; only remote live
		// playback hides them.
		if (playbackLocation == PlaybackOrigin.LOCAL || (playbackLocation == PlaybackOrigin.REMOTE && !isLiveMode()))  {
			bottomControls.subtitlesButton.setVisibility(View.VISIBLE);
		} else {
			bottomControls.subtitlesButton.setVisibility(View.GONE);
		}

	}
}
