/*
 * Opens the detail screen for a tapped tag's content and posts a content event for it.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.mycontents.adapters.BaseTagAdapter;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class TagItemClickListener implements AdapterView.OnItemClickListener {
	
	/** This class' dad. */
	final TagsFragment fragment;
	
	TagItemClickListener(TagsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseTagAdapter adapter = this.fragment.adapter;
		// The position is checked against the adapter's tag list; a negative or out-of-range
		// position, or a null or empty list, gives null and the click does nothing.
		UserTag tag = position >= 0 && adapter.userTags != null && !adapter.userTags.isEmpty() && position < adapter.userTags.size() ? adapter.userTags.get(position) : null;
		if(tag != null) {
			VoDItem vod = tag.taggedContent;
			this.fragment.openDetail(vod);
			// The event uses the content's track id together with fixed placeholder values and an
			// unknown content type.
			ContentEventPoster.postVodItem(vod, vod.getTrackID(), AnalyticsTracker.NULL_VALUE, null, -1, ContentType.UNKNOWN);
		}
	}
}
