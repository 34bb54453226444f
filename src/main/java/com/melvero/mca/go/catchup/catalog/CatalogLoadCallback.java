/*
 * Receives the result of the user lookup started by CatchupScheduleCache.downloadCatalogItems and
 * moves the load on to the session step. The user may arrive or the lookup may fail. Either way,
 * any non-empty schedule list already cached for the channel is first handed to the live listener,
 * so it can show earlier data while the fresh request runs. Then a trusted-device sign-in starts
 * with a SessionCallback that carries the user, or null on failure.
 */
package com.melvero.mca.go.catchup.catalog;

import android.content.Context;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.catchup.callbacks.CatchupChannelCallback;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class CatalogLoadCallback implements UserCallback {

    final CatchupScheduleCache owner;

    final Context context;

    final ItaasChannel channel;

    /**
     * Chooses the recommendation variant of the schedule request; it is passed on unchanged as
     * SessionCallback's recommended flag.
     */
    final boolean withCw;

    CatalogLoadCallback(CatchupScheduleCache owner, Context context, ItaasChannel channel, boolean recommended) {
        this.owner = owner;
        this.context = context;
        this.channel = channel;
        this.withCw = recommended;
    }

    @Override
    public final void onUserLoaded(final User user) {
        final List< ItaasSchedule > cachedSchedules = owner.schedulesByChannel.get( channel.id );
        // A null entry, stored when a load produced no usable list, and an empty list, stored
        // after a failure, both count as nothing cached, so no early callback fires.
        if ( ( cachedSchedules != null ) && !cachedSchedules.isEmpty() )
        {
            // The listener is held weakly and may already be gone; in that case the cached list is
            // not delivered.
            if ( ( owner.listener != null ) && ( owner.listener.get() != null ) ) {
            
	            final CatchupChannelCallback callback = owner.listener.get();
	            ChannelUtils.getLiveHighlight( channel );
	            callback.onChannelSchedulesLoaded( channel, cachedSchedules );
            }
        }

        // This runs even after cached data was delivered, so a live listener can get a second
        // onChannelSchedulesLoaded later with the fresh list.
        GVPClient.signInTrustedDevice( context, new SessionCallback( owner, channel, user, withCw ) );
    }


    /**
     * Same cache-first step as onUserLoaded, but the session goes on with a null user.
     * SessionCallback then uses a null commercial offer, and user id -1 for the recommendation
     * request.
     */
    @Override
    public final void onError( NetworkRequestException exc )
    {
        // Si hay contenidos almacenados en cache se emplean
    	final List< ItaasSchedule > cachedSchedules = owner.schedulesByChannel.get( channel.id );
        if ( ( cachedSchedules != null ) && !cachedSchedules.isEmpty() )
        {
            if ( ( owner.listener != null ) && ( owner.listener.get() != null ) )
            {
                final CatchupChannelCallback callback = owner.listener.get();
                ChannelUtils.getLiveHighlight( channel );
                callback.onChannelSchedulesLoaded( channel, cachedSchedules );
            }
        }

        // Se continua sin datos de usuario
        GVPClient.signInTrustedDevice( context, new SessionCallback( owner, channel, null, withCw ) );
    }

}
