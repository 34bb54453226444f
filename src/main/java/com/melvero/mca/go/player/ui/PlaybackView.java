/*
 * Playback surface: each constructor inflates the playback layout and keeps references to the
 * video container and the subtitle text. setPlayerMode then shows the subtitle text for the two
 * on-demand modes.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.mca.go.player.ui.mode.PlayerMode;

import pe.movistar.go.R;

/**
 * Vista de reproducción
 */
public class PlaybackView extends LinearLayout {
	private static final String TAG = PlaybackView.class.getSimpleName();

	RelativeLayout videoView;

	private TextView subtitleText;

	@SuppressLint("NewApi")
	public PlaybackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	public PlaybackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public PlaybackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PlaybackView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.widget_playbackview, this);
		
		videoView = (RelativeLayout) findViewById(R.id.video_view);
		subtitleText = (TextView) findViewById(R.id.text_subtitle_player);
	}

	/**
	 * Only VOD and VOD_DTP change anything, making the subtitle text VISIBLE; no mode hides it
	 * again, so after an on-demand mode it stays visible through later live modes.
	 */
	public void setPlayerMode(PlayerMode mPlayerMode) {
		if (mPlayerMode == PlayerMode.VOD || mPlayerMode == PlayerMode.VOD_DTP)
		{
			subtitleText.setVisibility(View.VISIBLE);
		}
	}
	
}
