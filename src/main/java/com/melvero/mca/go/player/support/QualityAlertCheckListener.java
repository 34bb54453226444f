/*
 * Saves the inverse of the checkbox state on every change, so a ticked box turns the stored
 * quality alert flag off.
 */
package com.melvero.mca.go.player.support;

import android.content.Context;
import android.widget.CompoundButton;

import com.melvero.mca.go.preferences.utils.QualityPreferences;

final class QualityAlertCheckListener implements CompoundButton.OnCheckedChangeListener
{

	final Context context;

    QualityAlertCheckListener(Context context)
    {
	    this.context = context;
    }

	@Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Ticking the box stores false under key_quality_show_alert, and unticking it stores true.
		QualityPreferences.saveBoolean(context, "key_quality_show_alert", !isChecked);
    }

}
