/*
 * Names the screens navigation can target, from HOME and TV_GUIDE to the MY_TV sub-sections.
 */
package com.melvero.mca.go.navigation.screen;

public enum Screen
{
	MENU, HOME, TV_GUIDE, CATCHUP, MY_TV, MY_TV_WATCHED, MY_TV_WISHLIST, MY_TV_FOLLOW,
	MY_TV_FUTURE_RECORDINGS, MY_TV_FINISHED_RECORDINGS, MY_TV_TRANSACTIONAL, MY_TV_D2P,
	PREFERENCES, MY_ACCOUNT_SUBSCRIPTIONS
}
