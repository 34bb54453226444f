package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;

import java.util.List;

import pe.movistar.go.R;

/**
 * Adapter for the list of watched contents.
 *
 */
public final class WatchedAdapter extends BaseTagAdapter {
		
	/**
	 * Instantiates a new watched adapter.
	 *
	 * @param context the context
	 * @param itemWidth the item width
	 * @param itemHeight the item height
	 * @param subs the subs
	 */
	public WatchedAdapter(final Context context, final int itemWidth, final int itemHeight, final List<Subscription> subs) {
		super(context, itemWidth, itemHeight, subs);
	}

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.mycontents.adapters.BaseTagAdapter#createItemViewHolder(android.view.LayoutInflater, android.view.ViewGroup)
	 */
	@Override
	public final TagViewHolder createItemViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
		final View target = inflater.inflate(R.layout.item_mytv_watched, parent, false);
		return new WatchedViewHolder(target, this);
	}

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.mycontents.adapters.BaseTagAdapter#bindTagHolder(com.melvero.mca.go.mycontents.adapters.TagViewHolder, com.melvero.mca.gvpclient.model.UserTag)
	 */
	@Override
	protected final void bindTagHolder(final TagViewHolder holder, final UserTag tag) {
		// The cast holds because createItemViewHolder always makes WatchedViewHolder, and footer
		// rows never reach bindTagHolder.
		WatchedViewHolder.bindTag((WatchedViewHolder) holder, tag, isTablet, subscriptions);
	}
}
