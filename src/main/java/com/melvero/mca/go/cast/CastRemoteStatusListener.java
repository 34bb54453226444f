package com.melvero.mca.go.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastIdleEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPlayingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receptor de notificación de cambios de estado en la reproducción
 *
 */
final class CastRemoteStatusListener implements com.google.android.gms.cast.framework.media.RemoteMediaClient.Listener {
	
	/**
	 * Boxed so that equals() can compare it with the int player state, which is autoboxed.
	 */
	private Integer lastPlayerState;
	
	/** Instancia del controlador */
	final CastManager castController;

	CastRemoteStatusListener(CastManager mgr) {
		super();
		this.castController = mgr;
		// estado inicial arbitrario
		lastPlayerState = MediaStatus.PLAYER_STATE_UNKNOWN;
	}

	/** Constructor accesible desde el controlador; el segundo parámetro no se usa. */
	CastRemoteStatusListener(CastManager mgr, byte ignored) {
		this(mgr);
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.media.RemoteMediaClient.Listener#onAdBreakStatusUpdated()
	 */
	@Override
	public final void onAdBreakStatusUpdated() {
		String tag = castController.TAG;
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.media.RemoteMediaClient.Listener#onMetadataUpdated()
	 */
	@Override
	public final void onMetadataUpdated() {
		String myLog;
		if (castController.castSession != null) {
			RemoteMediaClient mediaClient = castController.castSession.getRemoteMediaClient();
			if (mediaClient != null) {
				MediaInfo mediaInfo = mediaClient.getMediaInfo();
				if (mediaInfo != null) {
					myLog = "[loadRemoteMedia.onMetadataUpdated] ID[" + mediaInfo.getContentId() + "]" + mediaInfo.getCustomData();
				}
			}

		}
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.media.RemoteMediaClient.Listener#onPreloadStatusUpdated()
	 */
	@Override
	public final void onPreloadStatusUpdated() {
		String tag = castController.TAG;
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.media.RemoteMediaClient.Listener#onQueueStatusUpdated()
	 */
	@Override
	public final void onQueueStatusUpdated() {
		String tag = castController.TAG;
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.media.RemoteMediaClient.Listener#onSendingRemoteMediaRequest()
	 */
	@Override
	public final void onSendingRemoteMediaRequest() {
		String tag = castController.TAG;
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.media.RemoteMediaClient.Listener#onStatusUpdated()
	 */
	@Override
	public final void onStatusUpdated() {
		String myLog;
		
		// Status updates that arrive with no session, no media client or no media status are
		// ignored and do not change lastPlayerState.
		if (castController.castSession != null) {
			// obtenemos el cliente de media remoto
			RemoteMediaClient mediaClient = castController.castSession.getRemoteMediaClient();
			if (mediaClient != null) {
				// obtenemos el informe de estatus
				MediaStatus mediaStatus = mediaClient.getMediaStatus();
				if (mediaStatus == null) {
					return;
				}
				// obtenemos el estado del player
				int playerState = mediaStatus.getPlayerState();
				// analizamos el estado del player
				if (!lastPlayerState.equals(playerState)) {
					// hay cambio de estado
					switch (playerState) {
						case MediaStatus.PLAYER_STATE_BUFFERING:
							EventBus.getDefault().post(new OnCastBufferingEvent());
							break;
						// While the controller is loading, the idle state is taken as part of the
						// load and no idle event is posted.
						case MediaStatus.PLAYER_STATE_IDLE:
							myLog = "[loadRemoteMedia.onStatusUpdated]: PLAYER_STATE_IDLE[" + mediaStatus.getIdleReason() + "] mIsLoading[" + this.castController.loading + "]";
							if (!this.castController.loading) {
								int reason = mediaStatus.getIdleReason();
								EventBus.getDefault().post(new OnCastIdleEvent(reason));
							}
							break;
						case MediaStatus.PLAYER_STATE_PAUSED:
							// lanzamos el evento de pausa
							EventBus.getDefault().post(new OnCastPausedEvent());
							break;
						case MediaStatus.PLAYER_STATE_PLAYING:
							// lanzamos el evento de play
							EventBus.getDefault().post(new OnCastPlayingEvent());
							break;
						// UNKNOWN, like any unlisted state, posts nothing but is still stored as
						// the last state.
						case MediaStatus.PLAYER_STATE_UNKNOWN:
							break;
					}
				}
				// guardar el estado para futuras comparaciones
				this.lastPlayerState = playerState;
			}
		}
	}

}
