package com.melvero.mca.go.player.fragments.live;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.player.eventbus.events.ShowPlayerUIEvent;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.fragments.live.presenter.ChannelListCallback;
import com.melvero.mca.go.player.fragments.live.presenter.ChannelListLoader;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenter;
import com.melvero.mca.go.player.fragments.live.presenter.LiveLocalPresenter;
import com.melvero.mca.go.player.fragments.live.receivers.LivePlayerEpgBroadcastReceiver;
import com.melvero.mca.go.player.fragments.live.receivers.LivePlayerTimetickBroadcastReceiver;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.go.player.ui.LivePlayerView;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.go.player.ui.mode.PlaybackOrigin;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

/**
 * Fragmento para la reproducción de canales en vivo.
 */
public class LivePlayerFragment extends BasePlayerFragment {

    private static final String logTag = "a";

    /** Mime Type **/
    public static String mimeType = "video/mp4";
    /** LivePlayerView de este Fragmento (oculta la funcionalidad particular de Live) */
    public LivePlayerView playerView2;
    /** Mediador que controla la lógica de cambios entre emisiones. */
    private LivePlayerPresenter presenter;

    /** Transflexión que escucha cambios en las schedules */
    private BroadcastReceiver epgReceiver;
    /** Transflexión que escucha timeticks */
    private BroadcastReceiver timetickReceiver;
    /** Diálogo de aviso de datos móviles y consumo de acciones*/
    private AlertDialog dialog;
    /** Indica si el usuario ha parado la reproducción */
    protected boolean userStopped = false;

    /**
     * Constructor estático que crea un nuevo Fragmento con sus parámetros.
     *
     * @param channelId
     */
    public static LivePlayerFragment newInstance(long channelId, String trackID, String uxReference, long timestamp) {
        // Creamos el fragment y le añadimos los argumentos
        LivePlayerFragment fragment = new LivePlayerFragment();
        Bundle args = new Bundle();
        args.putLong("channelId", channelId);
        args.putString("trackID", trackID);
        args.putString("uxReference", uxReference);
        args.putLong("timestamp", timestamp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String trackID = getArguments().getString("trackID");
        String uxReference = getArguments().getString("uxReference");

        // Creo el presentador que se va a encargar de todo
        presenter = new LivePlayerPresenter(getActivity(), this, trackID, uxReference);

        // Inicializo el receptor de broadcast del EPG:
        epgReceiver = new LivePlayerEpgBroadcastReceiver();
        // The same receiver is registered for both EPG actions, so one unregister in onDestroy
        // removes both.
        getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
        getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.liveschedules"));

        // Inicializo el receptor de broadcast del reloj:
        timetickReceiver = new LivePlayerTimetickBroadcastReceiver();
        getActivity().registerReceiver(timetickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Abro el layout para el fragmento:
        View view = inflater.inflate(R.layout.fragment_player_live, container, false);
        // Inicializo el control del reproductor:
        playerView2 = (LivePlayerView) view.findViewById(R.id.widget_player_view);
        // The player view must be set up before the channel request and setupPlayer use it.
        playerView2.setUpPlayer(getActivity(), PlayerMode.LIVE);

        // Inicializar la lista de canales:
        GVPClient.executeTask(new ChannelListLoader(presenter), new ChannelListCallback(presenter));

        // Configuro el reproductor:
        setupPlayer(playerView2, container);

        // Inicializo la estrategia para comenzar a reproducir:
        presenter.playbackStrategy.onResume();

        // Obtengo los parámetros pasados al llamar desde fuera:
        if (getArguments() != null) {
            // A missing channelId argument passes -1 to the presenter.
            presenter.setPlaybackChannel(getArguments().getLong("channelId", -1));
        }
        return view;
    }

    /**
     * Muestra el controlador y anula la cuenta hacia atrás para su oculación.
     * <p>
     * EventBus Listener
     * </p>
     * @param ev
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPlayerUserInterface(ShowPlayerUIEvent ev) {
        // Null events are ignored so the controls are not shown by mistake.
        if (ev == null) {
            return;
        }
        showControlsAndCancelHide();
    }

    /**
     * Arranca la reproducción local de los datos
     * @param epgInfo data
     * @param isPlayingRemotely
     */
    public final void playLocal(LiveEpgInfo epgInfo, boolean isPlayingRemotely) {
        playerView2.setPlaybackSource(PlaybackOrigin.LOCAL);
        // Remote playback is stopped only after the source has been switched to local.
        if (isPlayingRemotely) {
            stopRemotePlayback();
        }

        playerView2.setEpgInfo(epgInfo);
        setPlayingState(presenter.isPlaying());
    }

    /**
     * Arranca la reproducción remota de los datos
     *
     * @param epgInfo
     */
    public final void playRemote(LiveEpgInfo epgInfo) {
        playerView2.setChromeCastView(epgInfo.schedule);
        playerView2.setPlayerMode(PlayerMode.LIVE);
        playerView2.setPlaybackSource(PlaybackOrigin.REMOTE);
        showControlsAndCancelHide();

        playerView2.setEpgInfo(epgInfo);
        setPlayingState(presenter.isPlaying());
    }

    /**
     * Elimina la reproducción
     */
    public final void stopPlayback(boolean cancelHide) {
        // Marks a user stop; the loading indicator is shown instead of the picture.
        userStopped = true;
        hideSystemUi();
        onTouchActivity(cancelHide);
        playerView2.showLoadingIndicator();
    }

    @Override
    public final void onPlayerClosed() {
        presenter.playbackStrategy.onPlayerStopped();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is guarded because onResume can run many times and EventBus rejects a
        // second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Obtenemos el timestamp del programa:
        long timestamp = getArguments().getLong("timestamp", -1);
        boolean load = needsLoad;
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        if (!EventBus.getDefault().isRegistered(presenter.localStrategy)) {
            EventBus.getDefault().register(presenter.localStrategy);
        }
        if (!EventBus.getDefault().isRegistered(presenter.castStrategy)) {
            EventBus.getDefault().register(presenter.castStrategy);
        }
        // Subscribers are registered before playback starts so that no event posted on start is
        // lost.
        presenter.playbackStrategy.resumeWithPosition(load, timestamp);
        // Marked as loaded only after startPlayback has read needsLoad, so later resumes see the
        // updated flag.
        markLoaded();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Everything registered in onResume is undone here so paused fragments receive no bus
        // events.
        presenter.playbackStrategy.onPause();
        presenter.channelListLoader.stopTicking();
        presenter.channelListLoader.stopTicking();
        if (EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().unregister(presenter);
        }
        if (EventBus.getDefault().isRegistered(presenter.localStrategy)) {
            EventBus.getDefault().unregister(presenter.localStrategy);
        }
        if (EventBus.getDefault().isRegistered(presenter.castStrategy)) {
            EventBus.getDefault().unregister(presenter.castStrategy);
        }
        // PLAYER_STOP is reported and then lastEvent is cleared, so the next PLAYER_PLAY passes
        // the reporter's transition check.
        presenter.playerController.reportEvent(AnalyticsEvent2.PLAYER_STOP);
        presenter.playerController.lastEvent = null;
    }

    @Override
    public final void onHeadsetStateChanged(boolean state) {

    }

    @Override
    public final boolean isCastingActive() {
        return presenter.isPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers registered in onCreate are removed here; the fields are nulled afterwards.
        presenter.playbackStrategy.onStop();

        // Eliminamos todos los receptores que hubiere.
        getActivity().unregisterReceiver(epgReceiver);
        epgReceiver = null;
        getActivity().unregisterReceiver(timetickReceiver);
        timetickReceiver = null;
    }

    @Override
    public final boolean canAutoHide() {
        // A locked player view never auto-hides its controls.
        return super.canAutoHide() && !playerView2.isLocked();
    }

    /**
     * Muestra un mensaje de error desde un id de texto de recursos:
     *
     * @param message
     */
    public final void showMessage(int message) {
        // The resource lookup needs an attached activity, so nothing is shown once the fragment is
        // detached.
        if (getActivity() != null && isAdded()) {
            showErrorMessage(getActivity().getResources().getString(message));
        }
    }

    public final void showMobileConnectionDialog(final LiveLocalPresenter lpPresenter) {
        if (getActivity() == null) {
            return;
        }

        // Si el cuadro de diálago ya está mostrado, no volver a mostarlo:
        if (dialog == null || !dialog.isShowing()) {
            // Diálogo de "Acceso por red móvil"
            dialog = PlayerDialogs.showMobileConnectionDialog(getActivity(), new LiveDialogListener(this, lpPresenter));

            // Si estamos reproduciendo, parar reproducción:
            if (lpPresenter.player != null && lpPresenter.player.isPlaying()) {
                // togglePlayPause is used to pause, on the assumption that the player is currently
                // playing.
                lpPresenter.player.togglePlayPause();
            }
        }
    }

    /**
     * Muestra los canales:
     *
     * @param result
     */
    public final void showChannels(ArrayList<LiveChannel> result) {
        playerView2.setChannelList(result);
    }

    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public final void setGoToLiveEnabled(boolean enabled) {
        playerView2.setGoToLiveEnabled(enabled);
    }

    /**
     * Shows the cast device's mute state on the volume button.
     */
    public final void updateVolume(boolean muted) {
        playerView2.setVolumeIconEnabled(muted);
    }

    /**
     * Stops what the cast receiver is playing, if a cast session is connected.
     */
    private void stopRemotePlayback() {
        if (presenter.castStrategy.isCastConnected()) {
            presenter.castStrategy.getCastSession().stop2();
        }
    }
}
