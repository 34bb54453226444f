/*
 * Dialog confirm handler that tells the live detail fragment to cancel the recording, passing true
 * to cancelRecording.
 */
package com.melvero.mca.go.detail;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final LiveDetailFragment owner;

    ConfirmClickListener(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        owner.cancelRecording(true);
    }
}
