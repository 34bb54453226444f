package com.melvero.mca.go.preferences.activities;

import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.common.helpers.ScreenUtils;

import pe.movistar.go.R;

/**
 * The title of the preferences screen, formatted as the drawer formats its entry.
 */
final class TitleProvider
{
	private TitleProvider()
	{
	}

	static String getPreferencesTitle()
	{
		// Uses the application context, so it can be called without an activity.
		return ScreenUtils.formatTitle( PayTVApplication.getAppContext().getString( R.string.preferences ) );
	}
}
