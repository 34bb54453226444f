package com.melvero.mca.go.player.events;

import com.melvero.mca.go.player.eventbus.events.PlaybackErrorEvent;

import org.greenrobot.eventbus.EventBus;

public final class PlayerEventHelper
{
	/**
	 * Despite its name, stringRes is the message text itself.
	 */
	public static final void postMessage(String stringRes)
	{
		EventBus.getDefault().post(new PlaybackErrorEvent(stringRes));
	}
}
