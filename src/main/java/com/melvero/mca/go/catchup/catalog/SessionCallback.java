/*
 * Runs once the trusted-device session is ready and builds the schedule request for one channel.
 * The recommended flag picks one of two requests. The recommendation ScheduleRequest also takes
 * RecommType.RECOMM, the live highlight and the user id. The plain ScheduleRequest takes neither.
 * Both use the order from ChannelUtils.getOrderBy and the user's commercial offer. The response
 * goes to SchedulesCallback, which also gets the request so it can reuse its settings.
 */
package com.melvero.mca.go.catchup.catalog;

import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.base.category.ScheduleRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class SessionCallback implements SessionListener {

    final CatchupScheduleCache owner;

    final ItaasChannel channel;

    /**
     * Null when the user lookup failed.
     */
    final User user;

    final boolean recommended;

    SessionCallback(CatchupScheduleCache owner, ItaasChannel channel, User user, boolean recommended) {
        this.owner = owner;
        this.channel = channel;
        this.user = user;
        this.recommended = recommended;
    }

    @Override
    public final void onSessionReady(GvpSession session) {
    	final String orderBy = ChannelUtils.getOrderBy(channel);
    	final String logMessage = "[getRequest]: channel.id[" + channel.id + "]"
    			 + " vodDefaultOrder[" + channel.vodDefaultOrder + "] orderBy[" + orderBy + "]";


    	// With no user, both kinds of request get a null commercial offer.
    	String commercialOffer = (user != null) ? user.commercialOffer : null;
        final GvpRequest request;
        if (recommended) {
            // Fully qualified because the imported plain ScheduleRequest has the same simple name.
            // A missing user is sent as id -1.
            request = new com.melvero.mca.gvpclient.request.recommendation.itaas.ScheduleRequest(session.config,
                    RecommType.RECOMM,
                    channel.id, ChannelUtils.getLiveHighlight(channel),
                    user != null ? user.id : -1,  
                    orderBy, commercialOffer);
        } else {
            request = new ScheduleRequest(session.config,
                    channel.id, orderBy, commercialOffer);
        }

        // The request object itself goes to SchedulesCallback so the follow-up detail request can
        // call request.getSettings().
        GVPClient.executeRequest(request, new SchedulesCallback(owner, channel, request), 3600000L);
    }

    @Override
    public final void onSessionError(NetworkRequestException exc) {
        // Se notifica el fallo y se guarda una lista vacia para el canal
        String logMessage = "[downloadChannelCatalogItems.onSessionRequestFailure]: channel[" + channel.title + "-" + channel.id + "] Exception: " + exc.getMessage();

        final String failureMessage = "[notifyOnFailure] channel[" + channel.title + "-" + channel.id + "]";
        // A session failure ends the load like a request failure: no schedule request is made, the
        // channel gets an empty list, and the live listener gets onChannelLoaded.
        owner.schedulesByChannel.put( channel.id, new ArrayList< ItaasSchedule >() );
        if ( ( owner.listener != null ) && ( owner.listener.get() != null ) )
        {
            owner.listener.get().onChannelLoaded( channel );
        }
    }

}
