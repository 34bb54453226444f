/*
 * Player error panel: each constructor passes its arguments to LinearLayout and then inflates the
 * error layout into this view. The panel starts invisible with its retry question filled from
 * resources, and hide() later takes it out of the layout.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pe.movistar.go.R;

public class ErrorView extends LinearLayout {
	private static final String TAG = ErrorView.class.getSimpleName();

	TextView descriptionText;
	
	boolean hidden = false;

	@SuppressLint("NewApi")
	public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ErrorView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.widget_player_error, this);
		
		// Starts INVISIBLE rather than GONE, so the panel keeps its space in the layout until
		// hide() sets it GONE.
		setVisibility(View.INVISIBLE);
		
		descriptionText = (TextView)findViewById(R.id.text_description_player_error);

		TextView questionText = (TextView)findViewById(R.id.text_retry_question_player_error);
		questionText.setText(getResources().getString(R.string.player_error_retry_question));
	}
	
	
	//============================================================================================================
	// VISIBILITY
	//============================================================================================================

	public final void hide()
	{
		hidden = false;

		// GONE, unlike INVISIBLE, also frees the space the panel took; the invalidate and layout
		// requests make the parent redraw and remeasure.
		setVisibility(View.GONE);
		postInvalidate();
		requestLayout();
	}
	
	
}
