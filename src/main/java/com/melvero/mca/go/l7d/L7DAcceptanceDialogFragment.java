/*
 * Shows a non-cancelable two-button alert and turns the user's answer into one toggle event. A
 * cancel, or no session, posts false at once; otherwise the agreement request runs, and its answer
 * posts true on success or false on failure. The product id travels in the fragment arguments, so
 * it is still there when the framework recreates the fragment.
 */
package com.melvero.mca.go.l7d;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AcceptServices;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.user.AcceptServicesAgreementRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

import pe.movistar.go.R;

/**
 * Asks the user to accept the agreement of the last-7-days service (product id in the arguments).
 * Accepting sends the agreement; the toggle event then tells whether the service is on.
 */
public class L7DAcceptanceDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String KEY_PRODUCT_ID = "productId";

    /**
     * The id goes in the arguments bundle rather than a constructor parameter because a recreated
     * DialogFragment is rebuilt through its no-argument constructor, and only the arguments come
     * back with it.
     */
    public static L7DAcceptanceDialogFragment newInstance(long productId) {
        L7DAcceptanceDialogFragment fragment = new L7DAcceptanceDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_PRODUCT_ID, productId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and touches outside the dialog can't dismiss it, so it ends only through one of the
        // two buttons, and each button posts a toggle event.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.l7d_acceptance_title)
                .setMessage(R.string.l7d_acceptance_message)
                .setPositiveButton(R.string.l7d_acceptance_accept, this)
                .setNegativeButton(R.string.dialog_button_cancel, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final GvpSession session = GVPClient.getSession();
        // The negative button and a missing session both report the service as off, and no request
        // is sent.
        if (which != DialogInterface.BUTTON_POSITIVE || session == null) {
            EventPoster.postToggleEvent(false);
            return;
        }
        // The -1 default applies only to arguments without the key; newInstance always sets it.
        long productId = getArguments().getLong(KEY_PRODUCT_ID, -1L);
        GVPClient.executeRequestWithListener(new AcceptServicesAgreementRequest(session, new long[]{productId}),
                new GvpRequestListener<List<AcceptServices>>() {
                    @Override
                    public void onSuccess(List<AcceptServices> result) {
                        // The session flag is set before the event is posted, so anything reacting
                        // to the true event already sees the agreement as accepted.
                        session.advancedTvAgreementAccepted = true;
                        EventPoster.postToggleEvent(true);
                    }

                    @Override
                    public void onFailure(NetworkRequestException exception) {
                        EventPoster.postToggleEvent(false);
                    }
                });
    }
}
