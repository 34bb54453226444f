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
 * Decorator of a {@link TextView} used in the preference dialogs, that applies the text resource,
 * text size and text color of the app.
 */
public class DecoratorPreferenceDialogTextView extends TextView {
	
	/**
	 * Creates an instance of {@link DecoratorPreferenceDialogTextView} through Code.
	 * @param context Application context
	 */
	public DecoratorPreferenceDialogTextView(Context context) {
		super(context);
		applyAttributes(context, null);
	}

	/**
	 * Creates an instance of {@link DecoratorPreferenceDialogTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	
	public DecoratorPreferenceDialogTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Creates an instance of {@link DecoratorPreferenceDialogTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public DecoratorPreferenceDialogTextView(Context context, AttributeSet attrs,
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
		// getDimension returns pixels, so the size is set in px to avoid scaling it a second time.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textsize));

		// Text color
		setTextColor(context.getResources().getColor(R.color.textcolor_pref_dialog));
		
		
	}

	


}
