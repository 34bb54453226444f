package com.melvero.mca.go.player.events;

import com.melvero.mca.go.player.events.types.player.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class PlayerEventHelper
{
	/**
	 * Despite its name, stringRes is passed to MessageEvent as a String.
	 */
	public static final void postMessage(String stringRes)
	{
		EventBus.getDefault().post(new MessageEvent(stringRes));
	}
}
