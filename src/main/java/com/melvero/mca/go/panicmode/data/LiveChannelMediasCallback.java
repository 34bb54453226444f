/*
 * Handles the answer to a live-channel media request for the panic screen. A non-empty list of
 * streams is merged into the channel, and the fragment then continues with getPanicChannelStreams
 * for the same channel and schedule. An empty or null list, or a network failure, ends the flow in
 * the login error dialog.
 */
package com.melvero.mca.go.panicmode.data;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.common.dialog.DialogHelper;

import java.util.List;

final class LiveChannelMediasCallback extends GvpRequestListener
{
	final PanicModeFragment fragment;
    final ItaasLiveChannel channel;
    final ItaasSchedule schedule;



    LiveChannelMediasCallback(PanicModeFragment fragment, ItaasLiveChannel channel, ItaasSchedule schedule)
    {
    	this.fragment = fragment;
    	this.channel = channel;
        this.schedule = schedule;
    }



    @Override
    public final void onSuccess(Object object)
    {
        // The response must be a List; any other type throws ClassCastException here.
        List list = (List) object;
        String message = "[getLiveChannelMedias.onGvpRequestSuccess]: list[" + list + "]";
        
        if ((list != null) && (list.size() > 0))
        {
        	ItaasLiveChannel.updateWithItaasLiveStreams(channel, list);
        	
            fragment.getPanicChannelStreams(channel, schedule);

        }
        else
        {
            DialogHelper.showLoginErrorDialog(fragment.getActivity());
        }
    }



    @Override
    public final void onFailure(NetworkRequestException exception)
    {
        String message = "[getLiveChannelMedias.onGvpRequestFailure]: exception[" + exception + "]";
        // A failure is shown the same way as an empty result.
        DialogHelper.showLoginErrorDialog(fragment.getActivity());
    }
}
