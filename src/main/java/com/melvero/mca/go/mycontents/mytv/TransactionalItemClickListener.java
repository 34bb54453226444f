/*
 * Opens the detail screen for a tapped rented item and posts a content event for it, using the
 * item's track id and fixed placeholder values.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.mycontents.adapters.TransactionalAdapter;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;

final class TransactionalItemClickListener implements AdapterView.OnItemClickListener {
	
	/** This class' dad. */
	final TransactionalFragment fragment;
	
	TransactionalItemClickListener(TransactionalFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TransactionalAdapter adapter = this.fragment.adapter;
		// The position must fall inside the adapter's items list; a null or empty list, or a
		// position at or past its size, gives null.
		RentedItem item = adapter.items != null && !adapter.items.isEmpty() && position < adapter.items.size() ? adapter.items.get(position) : null;
		this.fragment.openDetail(item);
		ContentEventPoster.postVodItem(item, item.getTrackID(), AnalyticsTracker.NULL_VALUE, AnalyticsEvent2.UNKNOWN, -1, ContentType.UNKNOWN);
	}
}
