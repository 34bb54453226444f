/*
 * Forwards each Cast volume change to the event bus by asking the CastManager whether output is
 * muted and posting that flag.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.cast.Cast;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastVolumeChangedEvent;

import org.greenrobot.eventbus.EventBus;

final class CastVolumeListener extends Cast.Listener{
	
	/** Instancia del controlador */
	final CastManager castController;

	CastVolumeListener(CastManager manager) {
		super();
		this.castController = manager;
	}

	/** Constructor accesible desde el controlador; el segundo parámetro no se usa. */
	CastVolumeListener(CastManager manager, byte ignored) {
		this(manager);
	}

	@Override
	public final void onVolumeChanged() {
		String volumeLog = castController.TAG;
		super.onVolumeChanged();
		
		
		boolean mute = castController.isMuted();
		// The event carries only the mute flag, not a volume level.
		EventBus.getDefault().post(new OnCastVolumeChangedEvent(mute));
	}

}
