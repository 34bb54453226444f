/*
 * Handles the reply to a recording request from the live detail fragment. On success the REC
 * button switches to its cancel state, the PVR schedule refreshes and the loading shadow hides.
 * The returned schedule list then chooses between a conflict alert and an optional set-top-box
 * notice, whose checkbox is wired to StbAlertCheckListener. On failure the button returns to REC
 * and the API error is shown.
 */
package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.subscription.state.RecordingState;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

import pe.movistar.go.R;

final class RecordingCallback extends GvpRequestListener {
	
	
	//region Constructors

	RecordingCallback(LiveDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	//region GvpRequestListener
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void onSuccess(Object response) {
		final List schedules = (List) response;
		// Update state
		fragment.recordingState = RecordingState.CANCEL;
		// The state is stored on the fragment before the button reads it back.
		fragment.updateRECButton(fragment.recordingState);
		fragment.updatePVRSchedule();
		fragment.hideShadow();
		
		
		// With a null schedule list no dialog appears; only the state update above takes place.
		if (null != schedules) {
			// A conflict takes priority, so the set-top-box notice never appears together with the
			// conflict alert.
			if (PvrManager.hasConflict(schedules)) {
				if (null != fragment.getActivity()) {
					// Show the needed alert message
					new AlertDialog.Builder(fragment.getActivity())
					.setTitle(R.string.detail_error_dialog_title)
					.setMessage(R.string.detail_alert_conflicted)
					.setPositiveButton(R.string.dialog_button_ok, null)
					.show();
				}
			}
			else if (fragment.isVisible() && (null != fragment.getActivity()) && AppPreferences.isContentAvailableOnStb(fragment.getActivity())) {
				// The notice shows only while the fragment is visible and the stored preference
				// still allows it; ticking its checkbox clears that preference through
				// StbAlertCheckListener.
				final View v = View.inflate(fragment.getActivity(), R.layout.widget_checkbox, null);
				final CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkbox);
				checkbox.setOnCheckedChangeListener(new StbAlertCheckListener(fragment));
				
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder.setTitle(R.string.detail_stb_alert_title);
				builder.setView(v)
				.setCancelable(true)
				.setPositiveButton(R.string.dialog_button_ok, null)
				.show();
			}
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		// Failure puts the button back in REC, the opposite of the success state.
		fragment.recordingState = RecordingState.REC;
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
