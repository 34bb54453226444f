/*
 * Dialog button handler that marks the live detail fragment's recording as CANCEL and then redraws
 * its recording buttons.
 */
package com.melvero.mca.go.detail;

import android.content.DialogInterface;

import com.melvero.mca.go.subscription.state.RecordingState;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final LiveDetailFragment owner;

    CancelClickListener(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The state is stored on the owner first because both refresh calls that follow read it
        // from there.
        owner.recordingState = RecordingState.CANCEL;
        owner.updateRECButton(owner.recordingState);
        owner.refreshRecordingButton();
    }
}
