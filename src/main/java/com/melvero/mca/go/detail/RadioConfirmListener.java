/*
 * Confirm-button handler for a radio-group dialog. It passes the checked radio id to the
 * fragment's static selectSubscription and then closes the dialog.
 */
package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

final class RadioConfirmListener implements View.OnClickListener {
    final VodDetailFragment fragment;
    final RadioGroup group;
    final AlertDialog dialog;

    RadioConfirmListener(VodDetailFragment fragment, RadioGroup group, AlertDialog dialog) {
        this.fragment = fragment;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long radioId = group.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked. In that case no selection is
        // made, but the dialog still closes.
        if (-1L != radioId) {
            VodDetailFragment.selectSubscription(radioId);
        }
        this.dialog.dismiss();
    }
}
