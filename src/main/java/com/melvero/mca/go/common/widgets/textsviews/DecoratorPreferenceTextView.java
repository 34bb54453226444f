package com.melvero.mca.go.common.widgets.textsviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.melvero.mca.go.common.helpers.TextViewUtils;

import pe.movistar.go.R;

/**
 * Decorator of a {@link TextView} used in the preferences, that applies the text resource,
 * text size and text color of the app.
 */
public class DecoratorPreferenceTextView extends TextView {
	
	/**
	 * Creates an instance of {@link DecoratorPreferenceTextView} through Code.
	 * @param context Application context
	 */
	public DecoratorPreferenceTextView(Context context) {
		super(context);
		applyAttributes(context, null);
	}

	/**
	 * Creates an instance of {@link DecoratorPreferenceTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	
	public DecoratorPreferenceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Creates an instance of {@link DecoratorPreferenceTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public DecoratorPreferenceTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Apply attributes to the decorated view
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	@SuppressLint("ResourceType")
	private void applyAttributes(Context context, AttributeSet attrs){
		// Apply Attributes
		TextViewUtils.applyTextResource(this, attrs);
		
		// text size
		Resources resources = getResources();		
		// Pixel unit because getDimension already returns a pixel value.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textsize));

		// Text color
		setTextColor(context.getResources().getColor(R.color.textcolor_pref_summary));
		
	}
}
