package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.CastMessagesKt;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.player.eventbus.events.cast.CCNewContentEvent;
import com.melvero.mca.go.player.eventbus.events.cast.CCPlayContentEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastProgressEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastVolumeChangedEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.listeners.LiveContentUpdater;
import com.melvero.mca.go.player.fragments.live.analytics.LiveEventReporter;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.go.player.support.LiveChannelHelper;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Presenter that drives live playback on a Google Cast receiver; it keeps the shared LiveEpgInfo
 * in step with the remote player and forwards user actions to the CastManager.
 */
public class LiveCastPresenter implements LivePlayerContract
{
    /** Etiqueta logcat */
    private static final String TAG = "l";
    /**
     * Fragmento de la interfaz visual del reproductor
     */
    private final LivePlayerFragment fragment;
    /**
     * Receptor de los eventos de reproducción
     */
    private final LiveEventReporter contentListener;
    private final boolean autoPlay;
    /** Canal o Epg en reproducción **/
    private final LiveEpgInfo playbackState;
    /** Fuente de datos de canales y programación */
    private final EpgDataSource channelDatabase;
    /** API de Google Cast */
    protected CastManager castSession;
    protected Uri imageUri;
    protected Uri backupImageUri;

    /**
     * Contructor del presentador
     *
     * @param fragment Interfaz de la vista
     * @param contentListener Listener para notificaciones de contenido.
     * @param channelDatabase Proveedor de información de los canales y su programación.
     */
    public LiveCastPresenter (final LivePlayerFragment fragment, LiveEpgInfo playbackState, final LiveEventReporter contentListener, final EpgDataSource channelDatabase, final boolean autoPlay)
    {
        this.fragment = fragment;
        this.contentListener = contentListener;
        this.autoPlay = autoPlay;
        this.channelDatabase = channelDatabase;
        this.playbackState = playbackState;
        // The cast manager is looked up once here and again on every media state change, so it
        // stays null while the fragment has no activity.
        initCastSession();
    }

    private void initCastSession ()
    {
        // Only obtain the cast manager while the fragment is attached to an activity.
        if (fragment.getActivity() != null)
        {
            castSession = CastManager.getInstance();
        }
    }

    //region Cast methods
    /**
     * Devuelve si la reproducción se está realizando el Google Cast acoplado al dispositivo.
     */
    public final boolean isCastConnected ()
    {
        // Connected means a manager exists and reports its media ready, not merely that a cast
        // device is paired.
        return castSession != null && castSession.mediaReady;
    }

    /**
     * Devuelve la referencia al API de Google Cast utilizada por este presentador.
     */
    public final CastManager getCastSession ()
    {
        return castSession;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onCCNewContent (CCNewContentEvent event)
    {
        // The channel and its current program are loaded into the playback state before it is
        // handed to the fragment, so the view never shows a stale channel.
        selectChannel(event.channelId);
        updatePlaybackState(playbackState);
    }

    private void loadChannel (long channelId)
    {
        LiveChannel channel = channelDatabase.getChannel(channelId);
        // A channel id unknown to the database leaves a null channel in the playback state.
        playbackState.channel = channel;
    }

    @Override
    public final void selectScheduleAt (long channelId) {

        // The program is looked up at the stored playback position rather than at the current
        // time, so a rewound live stream shows the program airing at that point.
        LiveSchedule nowProgram = LivePlayerPresenter.findScheduleAt(channelId, this.playbackState.getPosition(), channelDatabase);
        String info = "[updateView]: channelId[" + channelId + "]" + " program[" + (nowProgram == null ? "" : nowProgram.name) + "]";
        // When no program covers the position, the schedule is set to null.
        playbackState.schedule = nowProgram;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onCCPlayContent(CCPlayContentEvent event)
    {
        long channelId = playbackState.getChannelId();
        updatePlaybackState(playbackState);
        // The state is pushed to the fragment first so the remote controls are shown before the
        // load request goes out.
        playInCast(channelId);
    }

    /**
     * Inicia la reproducción en el Google Cast acoplado.
     *
     * @param channelId Identificador del contenido a reproducir
     */
    public final void playInCast (long channelId)
    {
        String info = "[playInCC]: Starting play in CC! " + channelId;
        MediaInfo mediaInfo = buildMediaInfo(channelId);
        fragment.showLoader();
        JSONObject videoData = CastMessagesKt.formatLive();
        // Nothing is sent when the channel or its current program is missing, or no cast manager
        // exists; the fragment has still switched to its post-play view.
        if (mediaInfo != null && castSession != null)
        {
            castSession.loadRemoteMedia(mediaInfo, 0, videoData);
        }
    }

    @Override
    public final void switchToCdnStream ()
    {
        fragment.onTouchActivity(true);
    }

    /**
     * Busca la posición deseada en el streaming.
     *
     * @param position Posición en segundos a la que se quiere saltar; se envía como desplazamiento en milisegundos respecto al momento actual.
     */
    private void seekCastTo (long position)
    {
        if (castSession != null) {
            // Example: a target 120 seconds behind now gives an offset of -120000 milliseconds.
            long millis = (position - LiveChannelHelper.currentTimeSeconds()) * 1000L;
            // Offsets within 30 seconds of the current time seek straight to live.
            long offset = Math.abs(millis) < 30000L ? 0L : millis;
            // The receiver takes a relative offset, so 0 always means the live edge.
            castSession.seek2(offset);
        }
    }

    @Override
    public final void resumeWithPosition (boolean playing, long position)
    {
        initCastSession();
        // If the receiver is already playing, the session is synchronised rather than reloaded;
        // otherwise the channel is loaded and the earlier position, unless it is -1, restored.
        if (isCastPlaying()) {
            resumeOrLaunchCast();
        } else {
            playInCast(playbackState.getChannelId());
            if (position != -1)
                updatePlaybackPosition(position);
        }
    }

    @Override
    public final void selectChannel (long channelId)
    {
        loadChannel(channelId);
        String info = "[updateView]: channelId[" + channelId + "]";
        selectScheduleAt(channelId);
    }

    /**
     * Sincroniza el estado de la reproducción actual con el contenido actual en Google Cast.
     */
    public final void resumeOrLaunchCast ()
    {
        if (castSession != null)
        {
            // The content id sent to the receiver is the channel id as a string, so this compares
            // against the id used in buildMediaInfo.
            if (castSession.isPlayingNow(String.valueOf(playbackState.getChannelId()), MediaType.UNKNOWN))
            {
                // Set state of player to be player within CC.
                updatePlaybackState(playbackState);
                LivePlayerPresenter.setLastViewedChannel(fragment.getActivity(), playbackState.getChannelId(), contentListener);
                fragment.hideLoader();
                fragment.setControlsEnabled(true);
            }
            else
            {
                MediaInfo mediaInfo = castSession.getCurrentMedia();

                // Content with id "-1" is treated like no content, so the channel is loaded
                // without asking the user about replacing it.
                if (mediaInfo != null && !mediaInfo.getContentId().equals("-1"))
                    PlayerDialogs.showCastConflictDialog(fragment.getActivity(), mediaInfo, new LiveContentUpdater());
                else
                {
                    // Posting the event defers loading to onCCPlayContent on the main thread.
                    EventBus.getDefault().post(new CCPlayContentEvent());
                }
            }
        }
    }

    @Override
    public final void updatePlaybackPosition (long position)
    {
        // The stored position is updated even when no cast manager exists, so the view keeps the
        // requested position.
        playbackState.setPosition(position);
        seekCastTo(position);
    }

    @Override
    public final void updatePlaybackState (final LiveEpgInfo state)
    {
        // Ask fragment to update its internal state.
        fragment.playRemote(state);
        // Listeners are attached on each state change, so this may run many times per session.
        if (castSession != null)
            castSession.attachListeners();
    }

    /**
     * Informa al sistema analítico de un evento sobre la reproducción de contenidos.
     *
     * @param event Evento a notificar del sistema.
     */
    private void trackEvent (AnalyticsEvent2 event)
    {
        Activity activity = fragment.getActivity();
        if (activity != null)
        {
            AnalyticsTracker.trackSimpleEvent(activity.getApplicationContext(), event);
        }
    }

    @Override
    public final void onStop ()
    {
        // Unused.
    }

    @Override
    public final void onPause ()
    {
        fragment.onTouchActivity(true);
        fragment.hideActionBar();
    }

    @Override
    public final void onResume ()
    {
        // Unused.
    }

    @Override
    public final void updateProgress ()
    {
        // Unused.
    }

    @Override
    public final void destroy ()
    {
        // Unused.
    }

    @Override
    public final void onStopPlayer ()
    {
        fragment.onTouchActivity(true);
    }

    @Override
    public final void stopPlayback ()
    {
        fragment.stopPlayback(true);
    }

    @Override
    public final void showVolumePanel ()
    {
        // Needs the fragment to be attached; getActivity() returning null throws here.
        AudioManager audioManager = (AudioManager) fragment.getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            // ADJUST_SAME changes no level; it only shows the system volume UI.
            audioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI);
        }
    }

    @Override
    public final void onPlayerClose ()
    {
        if (castSession != null)
            castSession.stop2();
        // The receiver is stopped before the local stop, which also closes the hosting activity.
        stopPlayer();
        trackEvent(AnalyticsEvent2.BROWSE_CHROMECAST_PLAYER_STOP);
    }

    @Override
    public final void stopPlayer ()
    {
        // Report the stop event.
        contentListener.reportEvent(AnalyticsEvent2.PLAYER_STOP);
        // This event is also sent by stopCastPlayback, so a cast stop reports it twice.
        trackEvent(AnalyticsEvent2.BROWSE_CHROMECAST_PLAYER_STOP);

        // Tell parent activity to close.
        EventPoster.postCloseEvent();
    }

    @Override
    public final void togglePlayPause ()
    {
        // The pause or resume analytics event and the UI update happen even when no cast manager
        // exists.
        if (isCastPlaying())
        {
            if (castSession != null) {
                castSession.pause2();
            }
            trackEvent(AnalyticsEvent2.BROWSE_CHROMECAST_PLAYER_PAUSE);
            fragment.setPlayingState(false);
        }
        else
        {
            if (castSession != null )
                castSession.play2();
            trackEvent(AnalyticsEvent2.BROWSE_CHROMECAST_PLAYER_RESUME);
            fragment.setPlayingState(true);
        }
    }

    @Override
    public final void onPlayerStopped ()
    {
        if (castSession != null) {
            castSession.sendShowMiniguide();
        }
    }

    @Override
    public final boolean isMuted ()
    {
        // Only a present and muted cast manager counts as active here.
        return castSession != null && castSession.isMuted();
    }

    @Override
    public final void playFromLivePoint ()
    {
        // The local position becomes now in seconds, matching the zero offset sent to the
        // receiver.
        playbackState.setPosition(LiveChannelHelper.currentTimeSeconds());
        if (castSession != null)
            castSession.seek2(0);
    }

    @Override
    public final void play (long channelId)
    {
        playInCast(channelId);
    }

    @Override
    public final boolean isPlaying ()
    {
        return isCastPlaying();
    }

    /**
     * Determina si la reproducción en Google Cast está realizándose en estos momentos.
     */
    private boolean isCastPlaying ()
    {
        return (castSession != null) && castSession.isActive();
    }

    //endregion

    //region Cast Media Info
    /**
     * Convierte el contenido actual en una descripción media para enviarsela a Google Cast.
     *
     * @param channelId Identificador del contenido a reproducir
     */
    private MediaInfo buildMediaInfo (long channelId) {

        LiveChannel liveChannel = channelDatabase.getChannel(channelId);
        LiveSchedule nowProgram = channelDatabase.getCurrentProgram(channelId);

        if (liveChannel != null && nowProgram != null)
        {
            // The channel name is the title and the current program the subtitle.
            com.google.android.gms.cast.MediaMetadata movieMetadata = new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_GENERIC);
            movieMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE, nowProgram.name);
            movieMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, liveChannel.name);
            movieMetadata.putInt("movieType", MovieType.UNKNOWN.value());

            int width = ScreenUtils.getScreenWidth (fragment.getActivity());
            String info = "[getCastMediaInfo]: nowProgram[" + nowProgram + "] width["+width+"] height["+(int)(width/1.78)+"]";
            String imageUrl = nowProgram.videoFrameImageUrl;
            info = "[getCastMediaInfo]: image url " + imageUrl;
            if ((imageUrl != null)) {
                // We have program's image
                this.imageUri = Uri.parse(imageUrl);
                movieMetadata.addImage(new WebImage(this.imageUri));
                // The same image is added twice, filling both image slots the receiver may read.
                this.backupImageUri = this.imageUri;
                movieMetadata.addImage(new WebImage(this.backupImageUri));
            }
            // The content id comes from the playback state rather than the channelId argument, so
            // both must name the same channel.
            return new MediaInfo.Builder(String.valueOf(playbackState.getChannelId()))
                    .setContentType(LivePlayerFragment.mimeType)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setMetadata(movieMetadata)
                    .build();
        }
        return null;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onCastProgressEvent(OnCastProgressEvent event)
    {
        String info = "[onCastProgressEvent]: " + event;
        if (event == null)
            return;

        // Progress is always recomputed from the playback state; the event carries no position
        // used here.
        LiveChannelHelper.updateSeekBarProgress(0, playbackState, fragment);
    }

    /**
     * Actualiza la interfaz cuando Google Cast entra en búfer.
     *
     * @param event Evento de búfer
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onCastBuffering(OnCastBufferingEvent event) {
        fragment.showLoader();
    }

    /**
     * Actualiza la interfaz cuando Google Cast pausa la reproducción.
     *
     * @param event Evento de pausa
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onCastPaused(OnCastPausedEvent event) {
        fragment.hideLoader();
        fragment.setPlayingState(false);
    }

    /**
     * Recibe los cambios de volumen de Google Cast y actualiza la interfaz.
     *
     * @param event Evento de volumen
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onCastVolumeChangedEvent(OnCastVolumeChangedEvent event) {
        if (event == null)
            return;
        fragment.updateVolume(event.mute);
    }
    //endregion
}
