package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import pe.movistar.go.R;

/**
 * Decorator of a {@link Preference} that applies the app colors to its title and summary.
 */
public class DecoratorPreference extends Preference {

	/**
	 * Creates an instance of {@link DecoratorPreference} through Code.
	 * @param context Application context
	 */
	public DecoratorPreference(Context context) {
		super(context);
	}

	/**
	 * Creates an instance of {@link DecoratorPreference} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	
	public DecoratorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Creates an instance of {@link DecoratorPreference} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public DecoratorPreference(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onBindView(View view) {
		// The base bind runs first so it sets the text before the colors are changed here.
		super.onBindView(view);
		
		// The default preference layout is expected to hold android.R.id.title and
		// android.R.id.summary, but a custom layout may lack either one.
		TextView title = (TextView)view.findViewById(android.R.id.title);
		int titleColor = getContext().getResources().getColor(R.color.accent);
		// Colors are applied on every bind, because the preference list can rebind recycled rows.
		if (title != null)
			title.setTextColor(titleColor);
		
		TextView summary = (TextView)view.findViewById(android.R.id.summary);
		int summaryColor = getContext().getResources().getColor(R.color.textcolor_pref_summary);
		if (summary != null)
			summary.setTextColor(summaryColor);
			
	}
	

}
