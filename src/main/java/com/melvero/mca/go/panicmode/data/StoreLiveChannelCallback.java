/*
 * Callback for the store-live-channel step. On success it hands the channel and schedule it was
 * built with to fragment.getLiveChannelMedias, chaining the next request, so the fields must hold
 * the same pair the step started with.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

final class StoreLiveChannelCallback implements ResponseCallback
{
	final PanicModeFragment fragment;
    final ItaasLiveChannel channel;
    final ItaasSchedule schedule;



    StoreLiveChannelCallback(PanicModeFragment fragment, ItaasLiveChannel channel, ItaasSchedule schedule)
    {
        this.fragment = fragment;
        this.channel  = channel;
        this.schedule = schedule;
    }



    /**
     * On error the chain stops here: getLiveChannelMedias is not called and the failure is shown as
     * a login error.
     */
    @Override public final void onError(ResultCode resultcode)
    {
        DialogHelper.showLoginErrorDialog(fragment.getActivity());
    }



    @Override
    public final void onSuccess(Object object)
    {
        // The response object is ignored; only the captured channel and schedule move on.
        fragment.getLiveChannelMedias(channel, schedule);
    }
}
