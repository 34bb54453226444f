/*
 * Handles a tap on a row of the live channel list. Taps are ignored while the list is not open.
 * Otherwise the channel at that row is announced as selected, and a zapping analytics event is
 * recorded with that channel's current program.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.player.adapter.ChannelListAdapter;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChannelListView owner;
	
	ChannelItemClickListener(ChannelListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// isOpened becomes true only when the open animation ends, so a tap that arrives while the
		// list is collapsed or still sliding open does not pick a channel.
		if (!owner.isOpened)
			return;
		

		// Get the adapter item.
		LiveChannel item = owner.getChannelAdapter().getItem(position);
		ChannelListView.notifyChannelSelected(item);
		LiveSchedule schedule = ChannelListAdapter.getCurrentProgram(item);
	
		AnalyticsTracker.trackLiveChannelEvent(owner.context, item, schedule, AnalyticsEvent2.BROWSE_LIVE_ZAPPING, -1,ContentType.UNKNOWN);
	}
}
