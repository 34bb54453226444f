/*
 * Wraps posts to the default greenrobot EventBus in static methods, so senders need no bus
 * reference and every subscriber registered on the default bus receives the event. Each method
 * creates a fresh event object. The event class is fixed per method and is what subscribers match
 * on, whatever the method's name: postStart, for example, posts a SwipeEndEvent.
 */
package com.melvero.mca.go.player.events;

import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.player.eventbus.events.EpgUpdateEvent;
import com.melvero.mca.go.player.eventbus.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.eventbus.events.SwipeEndEvent;
import com.melvero.mca.go.player.eventbus.events.TimeTickEvent;
import com.melvero.mca.go.player.eventbus.events.AudioSubtitleActionEvent;
import com.melvero.mca.go.player.eventbus.events.ChannelSelectedEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayLiveButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickStopButtonEvent;
import com.melvero.mca.go.player.eventbus.events.QualityActionEvent;
import com.melvero.mca.go.player.eventbus.events.SeekBarNewPositionEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.UserGestureEvent;
import com.melvero.mca.gvpclient.model.LiveChannel;

import org.greenrobot.eventbus.EventBus;

public final class PlayerEventDispatcher
{

	public static void postStart()
	{
		EventBus.getDefault().post(new SwipeEndEvent());
	}
	
	public static void postStop()
	{
		EventBus.getDefault().post(new HeartBeatKickOutEvent());
	}
	
	public static void postChannelChange(LiveChannel channel)
	{
		EventBus.getDefault().post(new ChannelSelectedEvent(channel));
	}
	
	public static void postNext()
	{
		EventBus.getDefault().post(new TimeTickEvent());
	}
	
	/**
	 * Posts any object as given, and EventBus delivers it to the subscribers that match its class.
	 */
	public static void postEvent(Object playerEvent)
	{
		EventBus.getDefault().post(playerEvent);
	}
	
	public static void postMute()
	{
		EventBus.getDefault().post(new UserGestureEvent());
	}
	
	public static void postReload()
	{
		EventBus.getDefault().post(new EpgUpdateEvent());
	}
	
	public static void postPrevious()
	{
		EventBus.getDefault().post(new OnClickPlayerAreaEvent());
	}
	
	public static void postUnmute()
	{
		EventBus.getDefault().post(new OnClickPlayButtonEvent());
	}
	
	public static void postFullscreen()
	{
		EventBus.getDefault().post(new OnClickStopButtonEvent());
	}
	
	public static void postRetry()
	{
		EventBus.getDefault().post(new OnClickCloseButtonEvent());
	}
	
	public static void postTrackItem(TrackItem trackItem)
	{
		// A null item is dropped here, before its key and title would be read.
		if (trackItem == null) {
			return;
		}
		// Only the item's key and title go into the event, not the item itself.
		EventBus.getDefault().post(new QualityActionEvent(trackItem.key, trackItem.title));
	}
	
	public static void postDismiss()
	{
		EventBus.getDefault().post(new OnClickPlayLiveButtonEvent());
	}
	
	public static void postVolumeChange(int percent)
	{
		// The percentage is passed unchanged as the event's value.
		EventBus.getDefault().post(new SeekBarNewPositionEvent(percent));
	}

	public static void postTrackSelected(TrackItem trackItem)
	{
		// Unlike postTrackItem, this method has no null check and wraps the whole item.
		EventBus.getDefault().post(new AudioSubtitleActionEvent(trackItem));
	}

}
