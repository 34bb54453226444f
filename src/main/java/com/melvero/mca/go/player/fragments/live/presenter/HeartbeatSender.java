package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.request.playback.PlaybackHeartBeatLiveRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Sends one live-playback heartbeat request once sign-in gives a session, using the channel,
 * schedule and stream in the manager's playbackState. Session errors are passed to the held
 * Context as in HeartbeatCallback.
 */
final class HeartbeatSender implements SessionListener {
    final HeartbeatManager owner;

    HeartbeatSender(HeartbeatManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSessionError(NetworkRequestException switchProfileException) {
        String tag = HeartbeatManager.TAG;
        // The Context must implement SessionListener. If the weak reference has been cleared, the
        // error is dropped.
        if (owner.contextRef.get() != null)
            ((SessionListener) owner.contextRef.get()).onSessionError(switchProfileException);
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        // When there is a valid session, execute the heartbeat request
        BaseRequest request = null;
        GvpRequestListener listener = new HeartbeatResponseListener(owner);
        // playbackState must be non-null here. With no channel the request stays null and nothing
        // is sent.
        LiveChannel channel = owner.playbackState.channel;
        if (channel != null) {
            LiveSchedule schedule = owner.playbackState.schedule;
            LiveStream stream = owner.playbackState.stream;
            // A missing schedule sends "" as its name and "0" as its program id. A missing stream
            // sends "0" as its id and "" as its quality name. For example, a channel with id 12
            // and no schedule or stream sends "12", "", "0", the call letter, "0", "" and the
            // configured interval as text.
            request = new PlaybackHeartBeatLiveRequest(session, "0", String.valueOf(channel.id), schedule != null ? schedule.name : "",
                schedule != null ? String.valueOf(schedule.epgProgramId) : "0", channel.callLetter, stream != null ?
                String.valueOf(stream.id) : "0", stream != null ? QualityType.fromInt(stream.quality).name() : "",
                String.valueOf(GvpConfiguration.getSettings().playbackHeartbeatInterval));
        }
        if (request != null) {
            // Every heartbeat carries the current play session id as a header. The reply goes to
            // HeartbeatResponseListener.
            request.addHeader("X-PlaySessionId", String.valueOf(AnalyticsTracker.getPlaySessionId()));
            GVPClient.executeRequestWithListener(request, listener);
        }
    }
}
