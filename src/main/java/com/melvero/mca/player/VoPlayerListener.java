/*
 * Player engine callback adapter: ordinary events are forwarded with the owner's current URL,
 * event listener, adapter, context and the owner itself, while sync events are acknowledged
 * without forwarding.
 */
package com.melvero.mca.player;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPType;

/**
 * Passes player events on to TelviNexPlayer with the owner's current state.
 */
public class VoPlayerListener implements VOCommonPlayerListener {

	private final String tag;
	final TelviNexPlayer owner;

	public VoPlayerListener(TelviNexPlayer telviNexPlayer) {
		this.owner = telviNexPlayer;
		this.tag = VoPlayerListener.class.getSimpleName();

	}

	@Override
	public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int param1,
			int param2, Object objParam) {

		// The owner's fields are read at each event, not cached; a missing event listener
		// reference passes null, but contextRef must be set, since it is dereferenced.
		return TelviNexPlayer.onVoEvent(id, param1, param2, objParam,
				owner.mediaUrl, owner.eventListener != null
						? owner.eventListener.get()
						: null, owner.youboraAdapter,
				owner.contextRef.get(),
				owner);

	}

	@Override
	public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID eventId,
			int param1, int param2, Object objParam) {
		// log text is built but not emitted
		String logMessage = "VO Sync Event : " + eventId.name();
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

	}
}
