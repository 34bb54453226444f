/*
 * Recolours the title each time the framework binds the preference's row, after super has filled
 * it in.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

import pe.movistar.go.R;

/**
 * A check box preference with the app's preference title colour, like DecoratorPreference.
 */
public class DecoratorCheckBoxPreference extends CheckBoxPreference {

	public DecoratorCheckBoxPreference(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// android.R.id.title is the framework's title id. A row layout without it keeps its
		// default colour.
		TextView title = (TextView) view.findViewById(android.R.id.title);
		if (title != null)
			title.setTextColor(getContext().getResources().getColor(R.color.accent));
	}
}
