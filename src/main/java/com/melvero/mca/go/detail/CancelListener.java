/*
 * Handles a dismissed dialog the same way CancelClickListener handles its button. The recording
 * state becomes CANCEL, and both recording buttons are refreshed from it.
 */
package com.melvero.mca.go.detail;

import android.content.DialogInterface;

import com.melvero.mca.go.subscription.state.RecordingState;

final class CancelListener implements DialogInterface.OnCancelListener {
    final LiveDetailFragment owner;

    CancelListener(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        owner.recordingState = RecordingState.CANCEL;
        owner.updateRECButton(owner.recordingState);
        owner.refreshRecordingButton();
    }
}
