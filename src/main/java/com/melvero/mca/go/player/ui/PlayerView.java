/*
 * Abstract player container. It inflates one layout holding the playback surface, the loading and
 * error overlays and a controls layer, then offers operations that show, hide and fill those
 * parts. Most calls reach into the controls layer's bottom bar, centre controls, miniguide or
 * channel list. Each of the four constructors inflates and binds the child views before returning.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.popover.menu.TrackItemType;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.player.ui.mode.PlaybackOrigin;
import com.melvero.mca.go.player.ui.mode.PlayerMode;

import java.util.List;

import pe.movistar.go.R;

/**
 * Vista del reproductor
 */
public abstract class PlayerView extends FrameLayout {
	
	private final static String logTag = "PlayerView";
	
	/**
	 * Child views bound once in initViews from the inflated layout; the methods below use them
	 * without null checks.
	 */
	protected PlaybackView playbackView;
	protected ErrorView errorView;
	protected LoadingView loadingView;

	protected PlayerUIView playerUIView;
	
    
    /**
     * Makes the controls layer, miniguide and bottom bar visible and requests a new layout pass
     * for each; the channel list is shown only in live mode, and the centre controls handle their
     * own visibility.
     */
    public final void showControls() {
		PlayerUIView ui = this.playerUIView;
		ui.setVisibility(VISIBLE);
		ui.requestLayout();
		
		MiniguideView miniguide = ui.miniguideView;
		miniguide.setVisibility(VISIBLE);
		miniguide.requestLayout();
		
		if (ui.channelListView != null && ui.isLiveMode()) {
			ui.channelListView.setVisibility(VISIBLE);
			ui.channelListView.requestLayout();
		}
		
		ui.centerControls.showControls();
		
		BottomPlaybackControlView controller = ui.bottomControls;
		controller.setVisibility(VISIBLE);
		controller.requestLayout();
	}
    
	/**
	 * Hides the same parts with INVISIBLE, so they keep their layout space, and also closes the
	 * quality and audio/subtitle menus so no popover is left over hidden controls; the channel
	 * list is hidden whatever the mode.
	 */
	public final void hideControls() {
		PlayerUIView ui = this.playerUIView;
		ui.setVisibility(INVISIBLE);
		ui.centerControls.hideControls();
		
		BottomPlaybackControlView controller = ui.bottomControls;
		controller.setVisibility(INVISIBLE);
		if (controller.qualityHelper != null) {
			controller.qualityHelper.dismiss();
		}
		
		ui.miniguideView.setVisibility(INVISIBLE);
		ui.dismissSubtitlesMenu();
		// As in showControls, the channel list may be null here.
		if (ui.channelListView != null) {
			ui.channelListView.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * Sizes the controls layer to the full screen in landscape terms and clears its padding; for
	 * example, a 1080 by 1920 screen gives 1920 wide by 1080 high. Nothing changes when there is
	 * no context.
	 */
	public final void updateLayoutSize() {
		PlayerUIView ui = this.playerUIView;
		Context context = ui.getContext();
		if (context != null) {
			int width = ScreenUtils.getScreenWidth(context);
			int height = ScreenUtils.getScreenHeight(context);
			int max = Math.max(width, height);
			int min = Math.min(width, height);
			
			// Siempre en horizontal: el lado mayor es el ancho
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(max, min, Gravity.TOP);
			ui.setPadding(0, 0, 0, 0);
			ui.setLayoutParams(params);
		}
	}
	
	
	/**
	 * Undoes showError's effect on the controls by hiding the error overlay and re-enabling the
	 * centre controls and seek bar.
	 */
	public final void hideErrorAndEnableControls() {
		this.errorView.hide();
		this.playerUIView.setCentralControlsAndSeekbarEnabled(true);
	}
	
	public final boolean isErrorShown() {
		return errorView.hidden;
	}

	/**
	 * Swaps the loading overlay for the error overlay with the given message, and disables the
	 * centre controls and seek bar until hideErrorAndEnableControls runs.
	 */
	public final void showError(String error) {
		this.loadingView.hide();
		
		this.errorView.hidden = true;
		this.errorView.setVisibility(VISIBLE);
		this.errorView.descriptionText.setText(error);
		this.playerUIView.setCentralControlsAndSeekbarEnabled(false);
	}
	
    /**
     * On phones, pads the error and loading overlays on the right by the navigation bar width so
     * it does not cover them; on tablets nothing is changed.
     */
    protected final void applyNavigationBarPadding(Activity activity) {
    	if (ScreenUtils.isTablet(getContext()))
    		return;
    	
    	int offset = ScreenUtils.getNavigationBarWidth(activity);
		errorView.setPadding(0, 0, offset, 0);
		loadingView.setPadding(0, 0, offset, 0);
	}
    
    public final void setQualityList(List<? extends Video> videoList, int selectedIndex) {
    	this.playerUIView.bottomControls.setQualityFromList(videoList, selectedIndex); 	
    }
    
    public void setQualityText(String text) {
    	this.playerUIView.setQualityText(text); 	
    }
    
    /**
     * Rebuilds the quality menu only when it exists. Entries are added from the last list item to
     * the first, so [low, mid, high] appears as high, mid, low; then the item at selectedIndex is
     * marked by its id. An index outside the list marks nothing.
     */
    public final void updateQualityOptions(List<? extends Video> itemList, int selectedIndex) {
    	BottomPlaybackControlView controller = this.playerUIView.bottomControls;
    	if (controller.qualityHelper != null) {
    		
    		controller.qualityHelper.clear();
    		
    		for (int i = itemList.size() - 1; i >= 0; i--) 
    			controller.qualityHelper.addAction(new TrackItem(TrackItemType.TYPE_QUALITY, 
    					itemList.get(i).getId(), itemList.get(i).getQuality().name()));
    		
    		for (int i = 0; i < itemList.size(); i++) {
    			if (i == selectedIndex) {
    				controller.qualityHelper.selectById(itemList.get(i).getId(), TrackItemType.TYPE_QUALITY);
		        }
    		}
    	}
    }
    
    /**
     * Rebuilds the combined menu with an audio section followed by a subtitle section; each gets a
     * header only when it has entries. Unlike the quality helper, this helper is used without a
     * null check.
     */
    public final void updateTrackItems(String selectedAudio, List<TrackItem> audioItems, long selectedSubtitle, List<TrackItem> subtitleItems) {
    	
    	BottomPlaybackControlView controller = this.playerUIView.bottomControls;
    	
    	controller.subtitlesHelper.clear();
    	
    	/*********************************************************************************************
    	 *                                        AUDIO TRACKS
    	 ********************************************************************************************/
    	
    	if (audioItems.size() > 0) {

	    	controller.subtitlesHelper.addHeader(controller.getResources().getString(R.string.player_audio));

	    	for (TrackItem audioItem : audioItems) 
	    		controller.subtitlesHelper.addAction(audioItem);

	    	// Audio is matched by title when a non-blank name is given; otherwise the first audio
	    	// entry is selected by its key, which is always present because this block runs only
	    	// when the audio list has entries.
	    	if (selectedAudio != null && !selectedAudio.trim().isEmpty())
	    		controller.subtitlesHelper.selectByTitle(selectedAudio, TrackItemType.TYPE_AUDIO);
	    	else
	    		controller.subtitlesHelper.selectById(audioItems.get(0).key, TrackItemType.TYPE_AUDIO);
    	}
    	
    	boolean hasAudio = audioItems.size() > 0;

    	/*********************************************************************************************
    	 *                                        SUBTITLES
    	 ********************************************************************************************/
    	
    	if (subtitleItems.size() > 0) {

    		controller.subtitlesHelper.addHeader(controller.getResources().getString(R.string.player_subtitles));

            String value = "[updateSubtitleItems] loading subtitles: " + subtitleItems.size();

	    	for (TrackItem subtitleItem: subtitleItems) 
	    		controller.subtitlesHelper.addAction(subtitleItem);
    	}

    	// El subtítulo seleccionado se marca siempre, haya o no subtítulos
    	controller.subtitlesHelper.selectById(selectedSubtitle, TrackItemType.TYPE_SUBTITLE);
    	
    	boolean hasSubtitles = subtitleItems.size() > 0;
    	
    	// The subtitles icon is used when any subtitle exists; otherwise the audio icon is used.
    	if (hasSubtitles) 
    		controller.subtitlesButton.setImageDrawable(controller.getResources().getDrawable(R.drawable.subtitles));
    	else 
    		controller.subtitlesButton.setImageDrawable(controller.getResources().getDrawable(R.drawable.audio));

    	// This method only ever makes the button visible; when both lists are empty, its
    	// visibility is left as it was.
    	if (hasSubtitles || hasAudio) 
    		controller.subtitlesButton.setVisibility(VISIBLE);
    }
    
    public final void hideLoading() {
    	loadingView.hide();
    }
    
    public void setUiControlsEnabled(boolean enabled) {
    	playerUIView.togglePlayButton(enabled);
    }
    
    /**
     * Hides any error before showing the loading overlay; postInvalidate schedules a redraw and
     * requestLayout schedules a new measure.
     */
    public final void showLoadingIndicator() {
		
    	errorView.hide();
    	
		loadingView.setVisibility(VISIBLE);
		loadingView.postInvalidate();
		loadingView.requestLayout();
    }

	public final void setPlayerUiProgress(int progress) {
		
		this.playerUIView.setProgress(progress);
	}

	public final void setSeekbarMinPosition(int position) {

		this.playerUIView.bottomControls.setSeekbarMinPosition(position);
	}

	/**
	 * Whether the controls layer is showing (showControls) rather than hidden (hideControls).
	 */
	public final boolean isControlsShown() {
		return this.playerUIView.getVisibility() == VISIBLE;
	}

	/**
	 * Whether the side panel, the live channel list, is open.
	 */
	public final boolean isPanelOpen() {
		return this.playerUIView.channelListView != null && this.playerUIView.channelListView.isOpened;
	}

	/**
	 * This is true while the user drags the seek bar, as set by the seek bar listener's start and
	 * stop callbacks.
	 */
	public final boolean isSeeking() {

		return this.playerUIView.bottomControls.updating;
	}

	/**
	 * Passes the origin to the controls, and shows the video surface only for local playback; for
	 * any other origin, null included, the surface is hidden while the controls stay.
	 */
	public final void setPlaybackSource(PlaybackOrigin location) {
		
		this.playerUIView.setPlaybackLocation(location);

		if (location == PlaybackOrigin.LOCAL) {
			this.playbackView.setVisibility(VISIBLE);
		} 
		else {
			this.playbackView.setVisibility(INVISIBLE);
		}
		
	}
	
	/**
	 * Both the controls layer and the playback surface depend on the mode, so it is sent to each.
	 */
	public void setPlayerMode(PlayerMode mode) {

		this.playerUIView.setPlayerMode(mode);
		this.playbackView.setPlayerMode(mode);
	}
	
	public void setControlsEnabled(boolean enabled) {
		
		
		this.playerUIView.setCentralControlsAndSeekbarEnabled(enabled);
	}

	public final MediaRouteButton getCastButton() {

		return this.playerUIView.miniguideView.mediaRouteButton;
	}
	
	public final RelativeLayout getPlaybackContainer() { return this.playbackView.videoView; }
	
	public final void setVolumeIconEnabled(boolean enabled) { this.playerUIView.bottomControls.setVolumeIcon(enabled);}	
	
    public PlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public PlayerView(Context context) {
        super(context);
        initViews();
    }

    @SuppressLint("NewApi")
    public PlayerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews();
    }
	
    public PlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }
    
    /**
     * Inflates the player layout into this view and binds the four children by id; the casts
     * require that the layout declares those ids with these view types.
     */
    private void initViews() {
    	LayoutInflater.from(getContext()).inflate(R.layout.widget_player, this);
		
		this.playbackView = (PlaybackView) findViewById(R.id.widget_playback);
		this.loadingView = (LoadingView) findViewById(R.id.widget_player_loading);
		this.errorView = (ErrorView) findViewById(R.id.widget_player_error);
		this.playerUIView = (PlayerUIView) findViewById(R.id.player_user_interface);		
	}
}
