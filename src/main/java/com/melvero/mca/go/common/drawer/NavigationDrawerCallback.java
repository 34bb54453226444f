package com.melvero.mca.go.common.drawer;

import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Navigation drawer callback
 * 
 * Handles session callbacks
 */
final class NavigationDrawerCallback implements SessionListener
{

	/**
	 * Drawer fragment
	 */
	final NavigationDrawerFragment fragment;

	/**
	 *  Flag passed on to the fragment's session handling
	 */
	final boolean refresh;

	/**
	 * Constructor
	 * @param fragment The drawer's fragment
	 * @param refresh Flag passed on to the fragment's session handling
	 */
	NavigationDrawerCallback(NavigationDrawerFragment fragment, boolean refresh)
	{
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public final void onSessionReady(GvpSession session)
	{

		// Skips handling when the fragment is detached or the session is anonymous; only a
		// signed-in session updates the drawer.
		if(this.fragment.getActivity() == null || session.isAnonymousSession())
		{
			return;
		}
		else
		{
			NavigationDrawerFragment.initDrawerItems(this.fragment, session, this.refresh);
		}
	}

	/**
	 * Session errors are ignored, so the drawer keeps its current state.
	 */
	@Override
	public final void onSessionError(NetworkRequestException error)
	{

	}
}
