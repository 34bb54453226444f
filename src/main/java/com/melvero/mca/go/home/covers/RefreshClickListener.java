/*
 * Handles the refresh control: it resets the carousel adapter, lets the optional carousel listener
 * reload, then redraws every row.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final HomeCarouselAdapter owner;
	
	RefreshClickListener(HomeCarouselAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View pView)
	{
		owner.reset();
		if(owner.carouselListener != null)
		{
			owner.carouselListener.onRefresh();
		}
		owner.notifyDataSetChanged();
	}
}
