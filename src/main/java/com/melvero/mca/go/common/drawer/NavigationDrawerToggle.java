package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import pe.movistar.go.R;

/**
 * Drawer toggle
 * 
 * Handles the drawer's events
 */
final class NavigationDrawerToggle extends ActionBarDrawerToggle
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
	 * Constructor
	 * @param fragment The drawer's fragment
	 * @param activity The drawer's activity
	 * @param drawerLayout The drawer's layout
	 * @param toolbar The toolbar
	 * @param context The activity whose options menu is invalidated
	 */
	NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, Activity context)
	{
		// The open and close strings are accessibility descriptions for the toolbar toggle.
		super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		this.fragment = fragment;
		// The options menu is invalidated on the context argument, not on the activity handed to
		// super.
		this.activity = context;
	}

	@Override
	public final void onDrawerOpened(View drawerView)
	{
		super.onDrawerOpened(drawerView);
		// Invalidating after open or close rebuilds the options menu so it matches the new drawer
		// state.
		this.activity.invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerClosed(View drawerView)
	{
		super.onDrawerClosed(drawerView);
		this.activity.invalidateOptionsMenu();
	}
}
