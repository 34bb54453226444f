/*
 * Listens to player callbacks and passes each one on, to the LiveEventReporter as a PlaybackEvent
 * or AnalyticsEvent2, to the default EventBus as a typed event, or to both. Callbacks that touch
 * both do not share one order: buffering end posts before it reports, while rights result and
 * render start report before they post. Network changes, errors, prepare-complete, stop,
 * live-seekable and seek-complete only reach the bus. Licence start, DRM start and end and prepare
 * start only reach the reporter. Subscribers on the bus and the reporter see these callbacks on
 * whichever thread the player calls them.
 */
package com.melvero.mca.go.player.fragments.live.listeners;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.PlaybackEvent;
import com.melvero.mca.go.player.events2.FlagHolder;
import com.melvero.mca.go.player.eventbus.events.OnErrorEvent;
import com.melvero.mca.go.player.eventbus.events.OnSelectedVideoUrlChangedEvent;
import com.melvero.mca.go.player.events2.OnBufferingEndEvent;
import com.melvero.mca.go.player.events2.OnBufferingStartEvent;
import com.melvero.mca.go.player.events2.OnLiveSeekableEvent;
import com.melvero.mca.go.player.events2.OnNetworkChangeToMobileEvent;
import com.melvero.mca.go.player.events2.OnNetworkChangeToWifiEvent;
import com.melvero.mca.go.player.events2.OnPreparedEvent;
import com.melvero.mca.go.player.events2.OnReleasedEvent;
import com.melvero.mca.go.player.events2.OnRenderStartEvent;
import com.melvero.mca.go.player.events2.OnSeekCompleteEvent;
import com.melvero.mca.go.player.fragments.live.analytics.LiveEventReporter;
import com.melvero.mca.player.PlayerListener;
import com.melvero.mca.media.model.type.PlayerErrorType;

import org.greenrobot.eventbus.EventBus;

/**
 * Responsible for receiving player events, reporting them to the analytics reporter and posting them on the app's event bus.
 **/
public class LivePlaybackEventBridge implements PlayerListener
{
    private static final String TAG = "b";
    /**
     * Receives every analytics report from this bridge. It is set once in the constructor and
     * never replaced.
     */
    private final LiveEventReporter presenter;

    public LivePlaybackEventBridge(LiveEventReporter presenter) {
        this.presenter = presenter;
    }

    /**
     * The rights result ends the licence phase started in onLicenseStart, and its isPlaying flag
     * is forwarded to subscribers wrapped in a FlagHolder.
     */
    @Override
    public final void onRightsResult(boolean isPlaying) {
        presenter.reportEvent(PlaybackEvent.LICENSE_END);
        EventBus.getDefault().post(new FlagHolder(isPlaying));
    }

    @Override
    public final void onLicenseStart() {
        presenter.reportEvent(PlaybackEvent.LICENSE_START);
    }

    @Override
    public final void onBufferingEnd() {
        // Here the bus event goes out before BUFFERING_END is reported, the opposite order from
        // onRenderStart.
        EventBus.getDefault().post(new OnBufferingEndEvent());
        presenter.reportEvent(PlaybackEvent.BUFFERING_END);
    }

    @Override
    public final void onBufferingStart(boolean audioChangeInProgress)	{
        // Each buffering start is reported both to analytics and on the
        // bus, in that order.
        presenter.reportEvent(AnalyticsEvent2.PLAYER_BUFFERING);
        EventBus.getDefault().post(new OnBufferingStartEvent());
        // A second report follows the bus post. It uses the PlaybackEvent type, so the reporter
        // receives two events for each buffering start, and audioChangeInProgress is not used.
        presenter.reportEvent(PlaybackEvent.BUFFERING_START);
    }

    @Override
    public final void onDrmStart(){
        presenter.reportEvent(PlaybackEvent.DRM_START);
    }

    @Override
    public final void onDrmEnd() {
        presenter.reportEvent(PlaybackEvent.DRM_END);
    }

    @Override
    public final void onPlaybackError(PlayerErrorType errorType, String errMsg, boolean retryFlag, String totalMsg) {
        // The error is only posted with all four values unchanged. Any analytics for it is left to
        // the subscribers of OnErrorEvent.
        EventBus.getDefault().post(new OnErrorEvent(errorType, errMsg, retryFlag, totalMsg));
    }

    @Override
    public final void onMobileNetwork() {
        EventBus.getDefault().post(new OnNetworkChangeToMobileEvent());
    }

    @Override
    public final void onWifiNetwork() {
        EventBus.getDefault().post(new OnNetworkChangeToWifiEvent());
    }

    @Override
    public final void onPrepareStart() {
        presenter.reportEvent(PlaybackEvent.PREPARE_START);
    }

    @Override
    public final void onRenderStart() {
        // The render start is reported first and then posted.
        presenter.reportEvent(PlaybackEvent.RENDER_START);
        EventBus.getDefault().post(new OnRenderStartEvent());
    }

    @Override
    public final void onSelectedVideoUrlChanged(int messageType, String errCode, boolean isRetry) {
        // The message type, error code and retry flag are passed to subscribers without being
        // interpreted here.
        EventBus.getDefault().post(new OnSelectedVideoUrlChangedEvent(messageType, errCode, isRetry));
    }

    @Override
    public final void onStreamQualityChanged(int streamQuality) {
        if(!"release".contains("release")){
            presenter.reportEventWithMessage(PlaybackEvent.STREAM_QUALITY_CHANGED, String.valueOf(streamQuality), null);
        }
    }

    @Override
    public final void onPrepared() {
        EventBus.getDefault().post(new OnPreparedEvent());
    }

    @Override
    public final void onStop() {
        // The player's stop callback reaches subscribers as an OnReleasedEvent.
        EventBus.getDefault().post(new OnReleasedEvent());
    }

    @Override
    public final void onLiveSeekable() {
        EventBus.getDefault().post(new OnLiveSeekableEvent());
    }

    @Override
    public final void onSeekComplete() {
        EventBus.getDefault().post(new OnSeekCompleteEvent());
    }
}
