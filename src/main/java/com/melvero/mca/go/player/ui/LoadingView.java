/*
 * Loading panel: each constructor inflates the loading layout into this view, gives its root a
 * transparent background and pads it top and bottom by the system bar heights. hide() makes the
 * panel invisible while keeping its place in the layout.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.helpers.ScreenUtils;

import pe.movistar.go.R;

/**
 * Vista que muestra el texto "Cargando..."
 */
public class LoadingView extends LinearLayout {
	private static final String TAG = LoadingView.class.getSimpleName();

	@SuppressLint("NewApi")
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadingView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.widget_player_loading, this);
		
		View rootLayout = findViewById(R.id.loading_linearlayout);
		rootLayout.setBackgroundResource(R.color.transparent);
		
		// Deja hueco para la barra de estado y, si existe, la de navegación.
		rootLayout.setPadding(
		0,
		ScreenUtils.getStatusBarHeight(getContext()),
		0,
		(ScreenUtils.hasNavigationBar(getContext())) ? ScreenUtils
				.getNavigationBarHeight(getContext()) : 0);
        
		// Sets the flag that stops this view and any parent it has at this point from intercepting
		// touch events meant for its children.
		requestDisallowInterceptTouchEvent(true);
	}
	
	/**
	 * INVISIBLE keeps the panel's space in the layout; the invalidate and layout requests make the
	 * parent redraw and remeasure.
	 */
	public final void hide() {		
		setVisibility(View.INVISIBLE);
			
		postInvalidate();
		requestLayout();
	}
}
