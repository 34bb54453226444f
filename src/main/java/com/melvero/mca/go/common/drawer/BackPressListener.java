package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.view.View;

/**
 * Back listener
 * 
 * Handles the back click event
 */
final class BackPressListener implements View.OnClickListener
{

	/**
	 * Drawer fragment
	 */
	final NavigationDrawerFragment fragment;

	/**
	 * Parent activity
	 */
	final Activity activity;

	/**
	 * The fragment is kept but not used; a click only forwards to the activity's back handling.
	 */
	BackPressListener(NavigationDrawerFragment fragment, Activity activity)
	{
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.onBackPressed();
	}
}
