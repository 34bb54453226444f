package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Opens the checked subscription and always closes the dialog.
 */
final class RadioDialogClickListener implements View.OnClickListener {
	
	
	//region Constructors

	RadioDialogClickListener(LiveDetailFragment fragment, RadioGroup group, AlertDialog dialog) {
		this.fragment = fragment;
		this.group = group;
		this.dialog = dialog;
	}

	//endregion
	
	//region OnClickListener
	
	@Override
	public final void onClick(View v) {
		// The view id of the checked button is stored as the option.
		long which = group.getCheckedRadioButtonId();
		// -1 means that no option is checked
		if (which != -1) {
			LiveDetailFragment.showSubscription(which);
		}
		
		dialog.dismiss();
	}

	//endregion
	
	
	//region Members
	
	final LiveDetailFragment fragment;
	final AlertDialog dialog;
	final RadioGroup group;

	//endregion
}
