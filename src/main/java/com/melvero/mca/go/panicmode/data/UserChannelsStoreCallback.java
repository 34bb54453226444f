package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

/**
 * Runs once the panic channel is stored as the only user channel, and then stores the channel
 * itself. A store failure is shown as a login error.
 */
final class UserChannelsStoreCallback implements ResponseCallback {

    /**
     * The fields are set once in the constructor and are never changed.
     */
    final PanicModeFragment p;

    final ItaasLiveChannel channel;

    final ItaasSchedule schedule;


    UserChannelsStoreCallback(PanicModeFragment p, ItaasLiveChannel channel, ItaasSchedule schedule) {

        this.p = p;
        this.channel = channel;
        this.schedule = schedule;
    }


    @Override
    public final void onError(ResultCode resultCode) {

        // The result code is not looked at. Every failure shows the same dialog, and the channel
        // is not stored.
        DialogHelper.showLoginErrorDialog(p.getActivity());
    }

    @Override
    public final void onSuccess(Object object) {

        // The response object is ignored. Success only starts the second step, with the channel
        // and schedule held since construction.
        p.storeLiveChannel(channel, schedule);
    }
}
