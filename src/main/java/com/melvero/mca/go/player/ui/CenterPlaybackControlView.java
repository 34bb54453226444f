/*
 * Shows the central playback buttons (centre, left and right) and chooses their icons, visibility
 * and enabled state from a PlayerMode and a PlaybackOrigin. setPlayerMode only stores the mode;
 * the buttons change when updatePlaybackLocation or setEnabled(true) calls updateViews, so the
 * mode should be set before either call. The enabled flag gates showControls, and
 * setEnabled(false) hides both this view and its inner layout. Clicks go to listener objects built
 * with this view.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melvero.mca.go.player.ui.mode.PlaybackOrigin;
import com.melvero.mca.go.player.ui.mode.PlayerMode;

import pe.movistar.go.R;

public class CenterPlaybackControlView extends LinearLayout {

	// ----------------------------------------------------------------------
	// Atributos
	// ----------------------------------------------------------------------

	static final String TAG = CenterPlaybackControlView.class.getSimpleName();

	private View controlsLayout;

	ImageButton centerButton;

	private ImageButton leftButton;

	private ImageButton rightButton;

	/**
	 * setEnabled below overrides without calling super, so this flag is the record of the enabled
	 * state that showControls reads.
	 */
	private boolean enabled = true;

	PlayerMode playerMode;
	PlaybackOrigin playbackLocation;

	// ----------------------------------------------------------------------
	// Constructor
	// ----------------------------------------------------------------------

	public CenterPlaybackControlView(Context context) {
		super(context);
		initViews();
	}

	public CenterPlaybackControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CenterPlaybackControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@SuppressLint("NewApi")
	public CenterPlaybackControlView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initViews();
	}

	// ----------------------------------------------------------------------
	// Setup
	// ----------------------------------------------------------------------

	private void initViews() {
		inflateLayout();

		controlsLayout = findViewById(R.id.player_controls_percentlayout);
		centerButton = (ImageButton) findViewById(R.id.player_controls_center_button);
		// Starts on the pause icon before any mode is known.
		centerButton.setImageResource(R.drawable.ic_pause);
		leftButton = (ImageButton) findViewById(R.id.player_controls_left_button);
		rightButton = (ImageButton) findViewById(R.id.player_controls_right_button);
		
		// Añadimos los listeners de botones.
		bindListeners();
	}

	private void inflateLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_player_controls, this);
	}
	
	public void setPlayerMode(PlayerMode playerMode) {
		// Only stored; the buttons don't change until updateViews runs.
		this.playerMode=playerMode;
	}

	public final void updatePlaybackLocation(PlaybackOrigin playbackOrigin) {
		this.playbackLocation=playbackOrigin;
		updateViews();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		
		this.enabled=enabled;
		if (enabled) {
			updateViews();
			showControls();
		}
		else {
			hideControls();
		}
	}

	private void updateViews() {
		// With no mode yet, the buttons stay as initViews left them.
		if (playerMode==null){
			return;
		}
		
		switch (playerMode) {
			case VOD:
			case VOD_DTP:
				// Local VOD shows only the centre pause button. Otherwise a stop button appears on
				// the left, and the right slot keeps its space but is invisible and dimmed.
				if (playbackLocation==PlaybackOrigin.LOCAL){
					centerButton.setImageResource(R.drawable.ic_pause);
					centerButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, leftButton);
					leftButton.setVisibility(View.GONE);
					rightButton.setVisibility(View.GONE);
				} else {
					centerButton.setImageResource(R.drawable.ic_pause);
					centerButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, leftButton);
					leftButton.setImageResource(R.drawable.ic_stop);
					leftButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, leftButton);
					rightButton.setVisibility(View.INVISIBLE);
					setButtonEnabled(false, rightButton);
				}
				break;
			case LIVE:
				// Local live playback shows no controls; otherwise it can only stop.
				if (playbackLocation==PlaybackOrigin.LOCAL){
					centerButton.setVisibility(View.GONE);
					leftButton.setVisibility(View.GONE);
					rightButton.setVisibility(View.GONE);
				} else {
					centerButton.setImageResource(R.drawable.ic_stop);
					centerButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, centerButton);
					rightButton.setVisibility(View.INVISIBLE);
					setButtonEnabled(false, rightButton);
					leftButton.setVisibility(View.INVISIBLE);
					setButtonEnabled(false, leftButton);
				}
				break;
			
			case LIVE_ADVANCED_TV:
				// Local advanced live shows all three buttons: the centre keeps its current icon,
				// the left becomes restart and the right return-to-live, both enabled. Otherwise
				// it matches non-local LIVE, with a centre stop and disabled invisible sides.
				if (playbackLocation==PlaybackOrigin.LOCAL){
					centerButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, leftButton);
					leftButton.setImageResource(R.drawable.ic_restart);
					leftButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, leftButton);
					rightButton.setImageResource(R.drawable.ic_return_to_live);
					rightButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, rightButton);
				} else {
					centerButton.setImageResource(R.drawable.ic_stop);
					centerButton.setVisibility(View.VISIBLE);
					setButtonEnabled(true, centerButton);
					rightButton.setVisibility(View.INVISIBLE);
					setButtonEnabled(false, rightButton);
					leftButton.setVisibility(View.INVISIBLE);
					setButtonEnabled(false, leftButton);
				}
				break;
			// Any other mode leaves the buttons unchanged.
			default:
				break;
		}
	}

	public final void showControls() { 
		// Does nothing while disabled, so the controls stay hidden after setEnabled(false) until
		// it is set true again.
		if (enabled) {
			this.setVisibility(View.VISIBLE);
			requestLayout();
			controlsLayout.setVisibility(View.VISIBLE);
			controlsLayout.requestLayout();
		}
	}

	public final void hideControls() {
		// INVISIBLE rather than GONE keeps the view's space in its parent's layout.
		this.setVisibility(View.INVISIBLE);
		controlsLayout.setVisibility(View.INVISIBLE);
	}

	// ----------------------------------------------------------------------
	// Listeners
	// ----------------------------------------------------------------------

	/**
	 * Añadir listeners de botones.
	 */
	private void bindListeners() {
		centerButton.setOnClickListener( new CenterButtonListener(this));
		leftButton.setOnClickListener( new LeftButtonListener(this));
		rightButton.setOnClickListener( new RightButtonListener(this));
	}

	public void setRightButtonEnabled(boolean enabled) {
		if (rightButton != null) {
			setButtonEnabled(enabled, rightButton);
		}
	}

	/**
	 * Disabled buttons are dimmed to 20% opacity and enabled ones restored to full, so the state
	 * can be seen as well as felt.
	 */
	private static void setButtonEnabled(boolean enabled, ImageButton mButton) {
		mButton.setEnabled(enabled);
		if (enabled) {
			mButton.setAlpha(1.0f);
		} else {
			mButton.setAlpha(0.2f);
		}
	}

}
