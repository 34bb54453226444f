/*
 * Resolves the Fabrix stream for one live video. It chooses the stream type from configuration and
 * from the video's streaming type, and retries once with SS when DASHAVC yields nothing.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.StreamType;
import com.melvero.mca.gvpclient.model.type.StreamingType;

import java.util.concurrent.Callable;

final class FabrixUrlCallable implements Callable<Object>
{
    final Video video;

    final GvpSession request;

    final long channelId;

    final LiveSchedule schedule;

    final LiveLocalPresenter presenter;

    FabrixUrlCallable (final LiveLocalPresenter localPresenter, final Video video1, final GvpSession gvpSession, final long channelId, final LiveSchedule schedule2)
    {
        presenter = localPresenter;
        video = video1;
        request = gvpSession;
        this.channelId = channelId;
        schedule = schedule2;
    }

    @Override
    public final Object call ()
        throws Exception
    {
        String info = (new StringBuilder()).append("[obtainFabrixUrlVideosObservable.map] stream=").append(video.getId()).toString();
        // The video must be a LiveStream, or this cast throws ClassCastException.
        LiveStream videoStream = (LiveStream)video;
        // SS is the default. DASHAVC is chosen only when DASH is enabled in the configuration and
        // the stream itself declares DASHAVC, so a DASHAVC stream with DASH disabled still asks
        // for SS.
        StreamType streamType = StreamType.SS;
        StreamingType streamingType = ((LiveStream)video).getStreamingType();
        if (GvpConfigManager.isVsppDashEnabled() && streamingType == StreamingType.DASHAVC)
        {
            streamType = StreamType.DASHAVC;
        }
        Object obj = LiveLocalPresenter.getFabrixStream(videoStream, request, channelId, schedule, streamType);
        // A null result for DASHAVC triggers one retry with SS, and a null SS result is returned
        // as is.
        if (obj == null && streamType == StreamType.DASHAVC)
        {
            obj = LiveLocalPresenter.getFabrixStream((LiveStream)video, request, channelId, schedule, StreamType.SS);
        }
        return obj;
    }
}
