package com.melvero.mca.go.detail;

import com.melvero.mca.go.f.listeners.IntCallback;

/**
 * Applies a span count received from elsewhere to the buttons grid, together with the tablet flag.
 */
final class LayoutManagerListener implements IntCallback {
	
	
	//region Constructors
	
	LayoutManagerListener(LiveDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	//region IntCallback
	
	@Override
	public final void onValue(int span) {
		fragment.buttonsRecyclerView.setLayoutManager(fragment.tablet, span);
	}
	
	//endregion
	
	
	//region Members
	
	/** Main fragment access. */
	final LiveDetailFragment fragment;
	
	//endregion
}
