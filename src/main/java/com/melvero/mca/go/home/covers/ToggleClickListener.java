/*
 * Handles the toggle control: it trims the carousel to its limited channel set, requests a redraw,
 * and only then calls addExtensionsToParentChannels.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
	final HomeCarouselAdapter owner;
	
	ToggleClickListener(HomeCarouselAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View pView)
	{
		owner.limitCarouselChannels();
		owner.notifyDataSetChanged();
		owner.addExtensionsToParentChannels();
	}
}
