package com.melvero.mca.go.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.List;

import pe.movistar.go.R;

/**
 * UI del player en directo.
 */
public class LivePlayerView extends PlayerView {
	static final String TAG = LivePlayerView.class.getSimpleName();

	// Tarea de ocultación diferida de los controles.
	Runnable hideTask;

	// Handler donde se programa la ocultación diferida.
	Handler handler;

	public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LivePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LivePlayerView(Context context) {
		super(context);
	}


    /**
     * A player with its channel list open counts as locked: its controls do not auto-hide.
     */
    public final boolean isLocked() {
		return playerUIView.channelListView.isOpened;
    }
	
	/**
	 * Inicializa el reproductor en el modo indicado.
	 */
	public final void setUpPlayer(Activity activity, PlayerMode playerMode) {
		// The touch listener is installed before the mode is applied, so touches are handled from
		// the first layout.
		setOnTouchListener(new LivePlayerTouchListener(this));

		applyNavigationBarPadding(activity);

		setPlayerMode(playerMode);
	}

	public final LiveChannel getCurrentChannel(){
		return playerUIView.getCurrentChannel();
	}
	
	public final void setChannelId(final long channelId) {
		playerUIView.channelListView.selectChannel(channelId);
	}
	
	public final void setChannelList(final List<LiveChannel> channels) {
		playerUIView.channelListView.setChannels(channels);
	}


	/**
	 * Actualiza la información que se muestra en la UI.
	 *
	 * @param epgInfo Información del canal que se va a sintonizar actualmente.
	 */
	public final void setEpgInfo(final LiveEpgInfo epgInfo) {

		final PlayerUIView playerView = playerUIView;

		// The channel is selected first so that getCurrentChannel below returns the channel being
		// tuned rather than the previous one.
		playerView.channelListView.selectChannel(epgInfo.getChannelId());

		final LiveChannel currentChannel = playerView.getCurrentChannel();
		LiveSchedule schedule = epgInfo.schedule;

		MiniguideView miniGuide = playerView.miniguideView;
		miniGuide.titleText.setTitleText(schedule);
		miniGuide.channelImage.setChannelImage(currentChannel, ImageView.ScaleType.FIT_CENTER);

		// Identificadores del canal proveedor y LXD para saber a donde enlazar
		if (currentChannel != null) {

			miniGuide.descriptionText.setText(String.format(miniGuide.getContext().getResources().getString(R.string.epg_go_to), currentChannel.name));

			// Either id is -1 when its source string is null or empty.
			long tvodId = MiniguideView.parseChannelId(currentChannel.providerChannel);
			long lxdId = MiniguideView.parseChannelId(currentChannel.lxdChannel);

			ChannelCatalogManager manager = ChannelCatalogManager.getInstance(miniGuide.getContext());
			// The link is shown only if at least one id is parsed and at least one of them is
			// known to the catalog; otherwise the description stays hidden and the click
			// listener is cleared.
			if((tvodId != -1L || lxdId != -1L) && (manager.hasChannel(tvodId) || manager.hasChannel(lxdId))) {
				miniGuide.descriptionText.setVisibility(View.VISIBLE);
				miniGuide.clickableArea.setOnClickListener(new MiniguideActionListener(miniGuide, tvodId, lxdId));
			} else {
				miniGuide.descriptionText.setVisibility(View.INVISIBLE);
				miniGuide.clickableArea.setOnClickListener(null);
			}
		} else {
			miniGuide.descriptionText.setVisibility(View.INVISIBLE);
			miniGuide.clickableArea.setOnClickListener(null);
		}

		playerView.bottomControls.updateProgress(schedule, epgInfo.getCurrentTime());
	}

	
	
	public final void clearChannelState() {
		playerUIView.channelListView.close();
	}

	
	
	//============================================================================================================
	// CHANNEL LIST - GETTERS
	//============================================================================================================

	public final LiveChannel getNextChannel() {
		// Returns the list's previous channel; getPreviousChannel below returns the list's next
		// one.
		return playerUIView.channelListView.getPreviousChannel();
	}

	public final LiveChannel getPreviousChannel() {
		return playerUIView.channelListView.getNextChannel();
	}


	
	//============================================================================================================
	// CONTROL VISIBILITY
	//============================================================================================================

	/**
	 * Cancela el ocultado automático de los controles
	 */
	public final void cancelHide() {
		// Either field may still be null if no delayed hide was ever scheduled; nothing is done
		// then.
		if (handler != null && hideTask != null)
			handler.removeCallbacks(hideTask);
	}
	
	
	
	//============================================================================================================
	// CHROMECAST: SETTERS
	//============================================================================================================
	
	/**
	 * Establece la vista de Chromecast con la carátula del programa.
	 * 
	 * @param schedule el programa en emisión en el canal actual.
	 */
	public void setChromeCastView(LiveSchedule schedule)
	{
		playerUIView.setChromeCastView(schedule);
	}

	public void setGoToLiveEnabled(boolean enabled){
		playerUIView.setGoToLiveEnabled(enabled);
	}
}
