package com.melvero.mca.go.common.widgets.textsviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.melvero.mca.go.common.helpers.TextViewUtils;

/**
 * Decorator of a {@link CheckedTextView} that will apply the custom font for the app.
 */
public class DecoratorCheckedTextView extends CheckedTextView {

	/**
	 * Creates an instance of {@link DecoratorCheckedTextView} through Code.
	 * @param context Application context
	 */
	public DecoratorCheckedTextView(Context context) {
		super(context);
		// Built from code there are no attributes, so null is passed and both helpers get no XML
		// values to read.
		applyAttributes(context, null);
	}

	/**
	 * Creates an instance of {@link DecoratorCheckedTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	
	public DecoratorCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Creates an instance of {@link DecoratorCheckedTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public DecoratorCheckedTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Creates an instance of {@link DecoratorCheckedTextView} through XML parameters definition with style.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 * @param defStyleRes 	A resource identifier of a style resource that supplies default values for the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to not look for defaults.
	 */
	@SuppressLint("NewApi")
	public DecoratorCheckedTextView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		// This constructor exists only on newer platform levels; NewApi is suppressed, so callers
		// must check the level themselves.
		super(context, attrs, defStyleAttr, defStyleRes);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Apply attributes to the decorated view
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	private void applyAttributes(Context context, AttributeSet attrs){
	
		//Apply Attributes
		TextViewUtils.applyFont(this, context, attrs);
		// The font is applied before the text resource; each constructor runs this after the super
		// constructor so the XML attributes are already parsed.
		TextViewUtils.applyTextResource(this, attrs);

	}
}
