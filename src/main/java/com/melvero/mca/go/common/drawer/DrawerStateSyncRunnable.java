package com.melvero.mca.go.common.drawer;

/**
 * Drawer state sync runnable
 * 
 *  Syncs the drawer toggle state
 */
final class DrawerStateSyncRunnable implements Runnable
{

	/**
	 * Drawer fragment
	 */
	final NavigationDrawerFragment fragment;

	/**
	 * Constructor
	 * @param fragment The drawer's fragment
	 */
	DrawerStateSyncRunnable(final NavigationDrawerFragment fragment)
	{
		// run reads fragment.drawerToggle when it executes, so the toggle must be assigned by
		// then.
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		this.fragment.drawerToggle.syncState();
	}
}
