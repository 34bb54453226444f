package com.melvero.mca.go.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastProgressEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Encauza el callback de progresión al bus de eventos.
 * 
 */
final class CastProgressForwarder implements RemoteMediaClient.ProgressListener {
	
	/** Instancia del controlador */
	final CastManager castController;

	CastProgressForwarder(CastManager manager) {
		super();
		this.castController = manager;
	}

	/** Constructor accesible desde el controlador; el segundo parámetro no se usa. */
	CastProgressForwarder(CastManager manager, byte ignored) {
		this(manager);
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.media.RemoteMediaClient.ProgressListener#onProgressUpdated(long, long)
	 */
	@Override
	public final void onProgressUpdated(long progressMs, long durationMs) {
		// Both values are in milliseconds and are forwarded unchanged on every progress tick.
		EventBus.getDefault().post(new OnCastProgressEvent(progressMs, durationMs));
	}

}
