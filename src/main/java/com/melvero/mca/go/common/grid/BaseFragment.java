/*
 * Base fragment that records at creation whether the screen is a tablet, and keeps two flags: one
 * for whether onResume has run yet and one for whether content still needs loading.
 */
package com.melvero.mca.go.common.grid;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvero.mca.go.common.helpers.ScreenUtils;

public class BaseFragment extends Fragment
{
	public boolean	isTablet		= true;
	
	// True until the fragment has gone through its first onResume() cycle
	protected boolean firstResume = true;
	protected     boolean needsLoad = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.isTablet = ScreenUtils.isTablet(this.getActivity());
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		firstResume = false;
	}

	/**
	 * Clears needsLoad; nothing in this class sets it back to true.
	 */
	public final void markLoaded()
	{
		needsLoad = false;
	}
}
