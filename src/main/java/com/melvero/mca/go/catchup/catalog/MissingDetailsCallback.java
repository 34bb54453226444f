/*
 * Last step of a schedule load. It takes the detailed schedule list fetched for the pids that
 * SchedulesCallback collected and either hands it to the cache or records the channel as failed.
 */
package com.melvero.mca.go.catchup.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class MissingDetailsCallback extends GvpRequestListener {

    final CatchupScheduleCache owner;

    final ItaasChannel channel;

    MissingDetailsCallback(CatchupScheduleCache owner, ItaasChannel channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void onSuccess(final Object object) {
        // Unchecked cast: a response that is not a List throws ClassCastException here.
        final List< ItaasSchedule > finalSchedules = ( List< ItaasSchedule > ) object;
        owner.notifySchedulesLoaded( channel, finalSchedules );
    }


    @Override
    public final void onFailure(NetworkRequestException exc) {
        // Se notifica el fallo y se guarda una lista vacia para el canal
        String logMessage = "[obtainMissingDetails.onGvpRequestFailure]: channel[" + channel.title + "-" + channel.id + "] Exception: " + exc.getMessage();

        final String failureMessage = "[notifyOnFailure] channel[" + channel.title + "-" + channel.id + "]";
        // Failure stores an empty list, which CatalogLoadCallback treats as no cache. It then
        // calls onChannelLoaded instead of onChannelSchedulesLoaded, so the listener learns the
        // channel finished without schedules.
        owner.schedulesByChannel.put( channel.id, new ArrayList< ItaasSchedule >() );
        if ( ( owner.listener != null ) && ( owner.listener.get() != null ) )
        {
            owner.listener.get().onChannelLoaded( channel );
        }
    }

}
