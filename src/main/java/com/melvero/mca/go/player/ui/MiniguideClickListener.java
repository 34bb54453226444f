/*
 * Posts a retry event through the player event dispatcher on every click, whatever view was
 * clicked.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;

// Click listener of MiniguideView
final class MiniguideClickListener implements View.OnClickListener
{
	final MiniguideView view;

	MiniguideClickListener( MiniguideView view )
	{
		this.view = view;
	}


	@Override
	public final void onClick( View view )
	{
		PlayerEventDispatcher.postRetry();
	}
}
