/*
 * Mini guide bar over the player. Inflation finds the channel image, title, description, clickable
 * area and cast button, and installs a touch blocker on the bar while the close button keeps its
 * own click listener. The cast button gets its dialog factory and route setup only when a
 * CastManager instance exists. setPlayerMode then shows or hides the channel image and cast button
 * per mode, and parseChannelId turns string channel ids into numbers.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.mediarouter.CastDialogFactory;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.player.touch.TouchInterceptBlocker;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.util.GvpStrings;

import pe.movistar.go.R;

public class MiniguideView extends LinearLayout
{
	/**
	 * Package-private, so other views in this package can set the image, title, description and
	 * click target directly, as LivePlayerView does.
	 */
	ChannelImageView channelImage;
	DecoratorTextView titleText;
	DecoratorTextView descriptionText;
	View clickableArea;
	MediaRouteButton mediaRouteButton;

	@SuppressLint("NewApi")
	public MiniguideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	public MiniguideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public MiniguideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MiniguideView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.widget_miniguide, this);
		
		channelImage = (ChannelImageView)findViewById(R.id.image_channel_miniguide);
		titleText = (DecoratorTextView)findViewById(R.id.text_title_miniguide);
		// Zeroes the title's margins from the inflated layout; the cast requires the title's
		// parent to be a LinearLayout.
		LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams)titleText.getLayoutParams();
		paramsTitle.setMargins(0, 0, 0, 0);
		titleText.setLayoutParams(paramsTitle);
		
		descriptionText = (DecoratorTextView)findViewById(R.id.text_description_miniguide);
		clickableArea = findViewById(R.id.linear_layout_miniguide);
		
		mediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);
		
		// With no CastManager instance the button is left unconfigured, and updateMediaRouteButton
		// keeps it GONE in every mode.
		if (CastManager.getInstance() != null)
		{
			CastDialogFactory castDialogFactory = new CastDialogFactory();
			mediaRouteButton.setDialogFactory(castDialogFactory);
			
			CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), mediaRouteButton);
		}

		ImageButton closeButton = (ImageButton)findViewById(R.id.close_button_miniguide);

		// - - - No permitimos los eventos touch - - -
		setOnTouchListener(new TouchInterceptBlocker());
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new MiniguideClickListener(MiniguideView.this));
	}
	
	/**
	 * Convierte el identificador de canal a número.
	 * @return el identificador, o -1 si está vacío o es nulo.
	 */
	static long parseChannelId(String id) {
		// A null or empty id gives -1, which callers compare against to mean "no id"; any other
		// string goes through GvpStrings.parseDigitsToLong and its result is returned unchanged.
		long result = -1;
		if (id != null && !id.isEmpty()) {
			result = GvpStrings.parseDigitsToLong(id);
		}
		return result;
	}


	public void setPlayerMode (PlayerMode playerMode)
	{
		// A mode with no case here leaves both the image and the button as they were; a null mode
		// throws NullPointerException from the switch.
		switch (playerMode)
		{
			case LIVE:
			case LIVE_ADVANCED_TV:
				channelImage.setVisibility(View.VISIBLE);
				updateMediaRouteButton(true);
				break;
			case VOD:
				channelImage.setVisibility(View.GONE);
				updateMediaRouteButton(true);
				break;
			case VOD_DTP:
				channelImage.setVisibility(View.GONE);
				updateMediaRouteButton(false);
				break;
		}
	}


	private void updateMediaRouteButton(boolean visible) {
		CastManager castManager = CastManager.getInstance();
		if (visible && castManager != null) {

			// Cast states 0 and 1 hide the button and any other state shows it, so castState 2
			// makes it VISIBLE.
			if (castManager.castState == 1 || castManager.castState == 0) {
				mediaRouteButton.setVisibility(View.GONE);
			} else {
				mediaRouteButton.setVisibility(View.VISIBLE);
			}
		} else {
			mediaRouteButton.setVisibility(View.GONE);
		}
	}
}
