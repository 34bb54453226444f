/*
 * Records the last viewed channel on the server once sign-in gives a session, but only while
 * high-load requests are enabled in the config. A session error is reported to analytics as a GVP
 * player error and posted on the default EventBus as an ErrorHolder.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.common.activities.ErrorHolder;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.player.fragments.live.analytics.LiveEventReporter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.f.c.epg.SetLastViewedChannelRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import org.greenrobot.eventbus.EventBus;

final class LastViewedChannelCallback implements SessionListener {

    final long channelId;
    final LiveEventReporter errorLogger;

    LastViewedChannelCallback(LiveEventReporter errorLogger, long channel) {
        this.errorLogger = errorLogger;
        channelId = channel;
    }

    @Override
    public final void onSessionError(NetworkRequestException e) {
        String tag = LivePlayerPresenter.TAG;
        // The error code is passed through, and the message is prefixed so the report shows which
        // call failed.
        errorLogger.reportErrorEvent(AnalyticsEvent2.PLAYER_ERROR_GVP, e.getCode(), "SetLastViewedChannel: " + e.getMessage());
        EventBus.getDefault().post(new ErrorHolder(e));
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        // When high-load requests are disabled, nothing is sent and nothing is reported.
        if (GvpConfigManager.getInstance().isHighLoadRequestsEnabled()) {
            // A plain GvpRequestListener is passed, so the request's result is not acted on here.
            GVPClient.executeRequestWithListener(new SetLastViewedChannelRequest(session, channelId), new GvpRequestListener());
        }
    }
}
