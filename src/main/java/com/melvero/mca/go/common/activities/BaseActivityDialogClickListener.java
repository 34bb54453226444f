/*
 * Dialog button handler bound to a licence-renewal error event. A press removes that event's item
 * from the application's download manager.
 */
package com.melvero.mca.go.common.activities;

import android.content.DialogInterface;

import com.melvero.mca.go.eventbus.dispatchers.LoadRenewLicenceErrorEvent;
import com.melvero.mca.go.utils.ViewExtensionsKt;

final class BaseActivityDialogClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	final LoadRenewLicenceErrorEvent item;
	BaseActivityDialogClickListener(BaseActivity activity, LoadRenewLicenceErrorEvent item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// The which argument is not checked, so every button of the dialog triggers the removal.
		ViewExtensionsKt.getPayTVApplication(activity).getDownloadManager().onRemove(item.item.itemId);
	}
}
