/*
 * On-demand player view built on the shared player container. initPlayer installs the touch
 * listener, applies navigation-bar padding and sets the mode; until it runs, the view has no touch
 * listener. The other methods pass the title, times and cast details to the controls layer.
 */
package com.melvero.mca.go.player.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.player.ui.mode.PlayerMode;

public class VoDPlayerView extends PlayerView {
	
	final static String logTag3 = "VoDPlayerView";
	
	/**
	 * Assumes qualityHelper is non-null, unlike the guarded calls in PlayerView.
	 */
	public final void hideControlsAndMenus() {
		this.playerUIView.dismissSubtitlesMenu();
		this.playerUIView.bottomControls.qualityHelper.dismiss();
	}

	@Override
    public final void setUiControlsEnabled(boolean enabled) {
		if (enabled) 
			this.hideErrorAndEnableControls();
							
		this.playerUIView.togglePlayButton(enabled);
    }
	
    public final void initPlayer(Activity activity, PlayerMode mode) {
	
        this.setOnTouchListener(new VodTouchListener(this));    
	
        this.applyNavigationBarPadding(activity);
        
        this.setPlayerMode(mode);
    }
	
	public final void setTitleItem(PlayableItem item) {
        
        this.playerUIView.miniguideView.titleText.setTitleText(item);
	}

	/**
	 * A duration of zero or less leaves the seek bar maximum and end label unchanged, while the
	 * start time always sets both the progress and the start label. For example, (0, 30) only
	 * moves to 30.
	 */
	public final void setTimes(int duration, int startTime) {
        
		PlayerUIView v = this.playerUIView;

		if (duration > 0) {
			v.bottomControls.setSeekbarMaxDuration(duration);
	        v.setEndTime(duration);
		}
		
        v.setProgress(startTime);
        v.setStartTime(startTime);
	}
	
    public void setChromeCastView(PlayableItem item, Uri streamUri) {
		
		this.playerUIView.setChromeCastView(item, streamUri);
	}
	
	public VoDPlayerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public VoDPlayerView(Context context) {
		super(context);
	}

	public VoDPlayerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		super(context, attributeSet, defStyleAttr, defStyleRes);
	}
	
	public VoDPlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}
}
