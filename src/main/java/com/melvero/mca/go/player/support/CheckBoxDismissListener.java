/*
 * When the dialog is dismissed, reads the checkbox at that moment and stores do-not-show-again if
 * it is ticked. An unticked box writes nothing and leaves any stored value unchanged.
 */
package com.melvero.mca.go.player.support;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.melvero.mca.go.preferences.AppPreferences;

final class CheckBoxDismissListener implements DialogInterface.OnDismissListener
{

	final CheckBox checkBox;
	final Context context;

	CheckBoxDismissListener(CheckBox checkBox, Context context)
    {
	    this.checkBox = checkBox;
	    this.context = context;
    }

	@Override
    public final void onDismiss(DialogInterface dialog)
    {
		boolean state = checkBox.isChecked();
		
		if (state)
	    	AppPreferences.setDoNotShowAgain(context);
    }

}
