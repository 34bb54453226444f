package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import pe.movistar.go.R;

/**
 * Decorator of a {@link PreferenceCategory} that applies the app colors to its title and summary.
 */
@SuppressWarnings("deprecation")
public class DecoratorPreferenceCategory extends PreferenceCategory {

	/**
	 * Creates an instance of {@link DecoratorPreferenceCategory} through Code.
	 * @param context Application context
	 */
	public DecoratorPreferenceCategory(Context context) {
		super(context);
	}

	/**
	 * Creates an instance of {@link DecoratorPreferenceCategory} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	
	public DecoratorPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Creates an instance of {@link DecoratorPreferenceCategory} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public DecoratorPreferenceCategory(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		TextView title = (TextView)view.findViewById(android.R.id.title);
		// A category title uses its own category color, not the accent color used by plain
		// preferences.
		int titleColor = getContext().getResources().getColor(R.color.textcolor_pref_category);
		if (title != null)
			title.setTextColor(titleColor);
		
		TextView summary = (TextView)view.findViewById(android.R.id.summary);
		int summaryColor = getContext().getResources().getColor(R.color.textcolor_pref_summary);
		// Either view may be missing from the category layout, so each one is checked for null on
		// its own.
		if (summary != null)
			summary.setTextColor(summaryColor);
			
	}
}
