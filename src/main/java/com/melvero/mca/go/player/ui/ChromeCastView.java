package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;

import pe.movistar.go.R;

/**
 * Vista de "Emitiendo en..."
 */
public class ChromeCastView extends LinearLayout {
	
	/**
	 * Imagen de carátula
	 */
	CoverImageView coverImage;
	
	/**
	 * La capa "Emitiendo en"
	 */
	private View castingLayout;

	/**
	 * Texto con el dispositivo al que se emite
	 */
	private TextView castingText;

	/**
	 * Capa que se muestra durante la emisión remota
	 */
	FrameLayout nowCastFrame;
	
	/**
	 * Proporción de la pantalla que ocupa la carátula
	 */
	static double coverRatio = 0.8d;
	
	@SuppressLint("NewApi")
	public ChromeCastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	public ChromeCastView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public ChromeCastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChromeCastView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.widget_chromecast, this);
		
		nowCastFrame = (FrameLayout)findViewById(R.id.framelayout_now_cast);
		nowCastFrame.setVisibility(View.INVISIBLE);
		
		coverImage = (CoverImageView)findViewById(R.id.cast_cover);
		
		castingLayout = findViewById(R.id.linearlayout_now_casting);
		castingText = (TextView) findViewById(R.id.text_now_casting);

		// The label is set here with the device name at construction; refreshCastInfo sets it
		// again only when a cast manager exists, so without one it keeps the empty-name text.
		castingText.setText(getResources().getString(R.string.ccl_casting_to_device, getCastDeviceName()));
		
		refreshCastInfo();
	}

	/**
	 * Obtiene el nombre del "cast device"
	 * @return cadena con el nombre, o vacía si no hay gestor de cast.
	 */
	private static String getCastDeviceName()
	{
		// Returns an empty string rather than null when there is no cast manager, so the format
		// call never receives null.
		return CastManager.getInstance() != null ?
				CastManager.getInstance().getDeviceName() : "";
	}
	
	private void refreshCastInfo()
	{
		// The casting layer is stretched to the full screen width; the width is read once here and
		// not recalculated afterwards.
		int castViewWidth = ScreenUtils.getScreenWidth(getContext());

		// Layout params can be null before the view is attached to a parent, so the width is only
		// applied when they exist.
		if (castingLayout.getLayoutParams() != null) {
			castingLayout.getLayoutParams().width = castViewWidth;
		}

		if (CastManager.getInstance() != null)
		{
			castingText.setText(getResources().getString(R.string.ccl_casting_to_device, getCastDeviceName()));
		}
	}
}
