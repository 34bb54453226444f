/*
 * Handles the reply to a recording-schedule request for the live detail fragment. Success sets the
 * button to REC and refreshes the PVR schedule. Failure sets CANCEL and shows the API error. Both
 * paths hide the loading shadow.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.subscription.state.RecordingState;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ScheduleCallback extends GvpRequestListener {
	
	
	//region Constructors
	
	ScheduleCallback(LiveDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	//region GvpRequestListener
	
	@Override
	public final void onSuccess(Object response) {
		// Update state
		fragment.recordingState = RecordingState.REC;
		// The button reads the state just stored on the fragment.
		fragment.updateRECButton(fragment.recordingState);
		fragment.updatePVRSchedule();
		fragment.hideShadow();
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// Failure leaves the button in CANCEL, the opposite of the success state.
		fragment.recordingState = RecordingState.CANCEL;
		fragment.updateRECButton(fragment.recordingState);
		fragment.hideShadow();
		fragment.showApiError(exception);
	}
	
	//endregion
	
	
	//region Members

	/** Main fragment access. */
	final LiveDetailFragment fragment;
	
	//endregion
}
