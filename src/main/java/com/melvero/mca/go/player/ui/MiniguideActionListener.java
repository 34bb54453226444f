/*
 * Opens a VoD channel on click, using the primary id when it is set and the secondary id as
 * fallback, with -1 meaning unset.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.common.launcher.ChannelLauncher;

// Click listener of MiniguideView; opens the first of the two ids that is set
final class MiniguideActionListener implements View.OnClickListener
{
	final MiniguideView view;
	final long          primaryId;
	final long          secondaryId;

	MiniguideActionListener( MiniguideView view, long primaryId, long secondaryId )
	{
		this.view        = view;
		this.primaryId   = primaryId;
		this.secondaryId = secondaryId;
	}


	@Override
	public final void onClick( View theView )
	{
		// When both ids are -1, neither branch runs and the click does nothing.
		if ( primaryId != -1 )
		{
			ChannelLauncher.openVodChannel( view.getContext(), primaryId );
		}
		else if ( secondaryId != -1 )
		{
			ChannelLauncher.openVodChannel( view.getContext(), secondaryId );
		}
	}
}
