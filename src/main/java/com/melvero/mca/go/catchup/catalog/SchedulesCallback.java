/*
 * Handles the first schedule response for a channel. When the page holds ItaasSchedule items, it
 * collects their pids and sends a ScheduleDetailRequest built from the original request's
 * settings, whose answer goes to MissingDetailsCallback. Every other successful outcome ends the
 * chain through notifySchedulesLoaded with a null list. A network failure stores an empty list and
 * reports onChannelLoaded, the same failure path SessionCallback and MissingDetailsCallback use.
 */
package com.melvero.mca.go.catchup.catalog;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.itaas.ScheduleDetailRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class SchedulesCallback extends GvpRequestListener {

    final CatchupScheduleCache owner;

    final ItaasChannel channel;

    /**
     * Kept so the detail request can reuse its settings.
     */
    final GvpRequest request;

    SchedulesCallback(CatchupScheduleCache owner, ItaasChannel channel, GvpRequest request) {
        this.owner = owner;
        this.channel = channel;
        this.request = request;
    }

    @Override
    public final void onSuccess(final Object object) {
        final GVPPaginatedList paginatedList = ( GVPPaginatedList ) object;
        if ( paginatedList != null )
        {
            // A list that fails this element-type check can't supply pids, so no detail request is
            // made and the listener gets null schedules.
            if ( ScreenUtils.isTypedList( paginatedList.list, ItaasSchedule.class ) )
            {
                // Es necesario completar los detalles posteriormente
                final List< String > pids = new ArrayList<String>();
                // Example: a page with three schedules yields three pids and one detail request
                // covering all of them.
                for (ItaasSchedule itaasSchedule : (List<ItaasSchedule>) paginatedList.list) {
                    pids.add(itaasSchedule.pid);
                }
                // An empty page reaches the listener as null schedules, not as an empty list.
                if (pids.size() > 0) {
                    // Passes the same 3600000L argument that SessionCallback used for the first
                    // schedule request.
                    GVPClient.executeRequest(new ScheduleDetailRequest(request.getSettings(), pids), new MissingDetailsCallback(owner, channel), 3600000L);
                } else {
                    owner.notifySchedulesLoaded(channel, null);
                }
            }
            else
            {
                // No es posible completar los detalles posteriormente
                owner.notifySchedulesLoaded(channel, null);
            }
        }
        else
        {
            owner.notifySchedulesLoaded(channel, null);
        }
    }


    @Override
    public final void onFailure(NetworkRequestException exc) {
        // Se notifica el fallo y se guarda una lista vacia para el canal
        String logMessage = "[downloadChannelCatalogItems.onGvpRequestFailure]: channel[" + channel.title + "-" + channel.id + "] Exception: " + exc.getMessage();

        final String failureMessage = "[notifyOnFailure] channel[" + channel.title + "-" + channel.id + "]";
        // Unlike the success paths here, which store null, a failure stores an empty list.
        owner.schedulesByChannel.put( channel.id, new ArrayList< ItaasSchedule >() );
        if ( ( owner.listener != null ) && ( owner.listener.get() != null ) )
        {
            owner.listener.get().onChannelLoaded( channel );
        }
    }

}
