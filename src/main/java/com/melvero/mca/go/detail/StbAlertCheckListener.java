/*
 * Stores the set-top-box notice preference from the checkbox in the dialog built by
 * RecordingCallback.
 */
package com.melvero.mca.go.detail;

import android.widget.CompoundButton;

import com.melvero.mca.go.preferences.AppPreferences;

final class StbAlertCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	
	//region Constructors

	StbAlertCheckListener(LiveDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	//region OnCheckedChangeListener

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is inverted: checking the box saves false, and that stops RecordingCallback
		// from showing the notice again.
		AppPreferences.setContentAvailableOnStb(fragment.getActivity(), !isChecked);
	}
	
	//endregion
	
	
	//region Members

	/** Main fragment access. */
	final LiveDetailFragment fragment;
	
	//endregion
}
