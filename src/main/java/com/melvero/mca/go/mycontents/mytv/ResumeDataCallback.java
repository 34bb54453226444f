/*
 * Receives resume data for a list of rented items and fills the transactional fragment's adapter.
 * Both entry points follow one rule: a non-empty list shows the recycler view and sets the adapter
 * items, while a null or empty list shows the empty state. onComplete passes no resume data to the
 * adapter, and onResumeDataLoaded passes the loaded array.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.ResumeData;

import java.util.List;

/**
 * The interface is written fully qualified because it shares this class's simple name.
 */
final class ResumeDataCallback implements com.melvero.mca.go.cache.listener.ResumeDataCallback
{
	/** This class' parent. */
	final TransactionalFragment fragment;
	/** List of rented items. */
	final List items;
	
	ResumeDataCallback(final TransactionalFragment fragment, final List list) {
		this.fragment = fragment;
		this.items = list;
	}
	
	@Override
	public final void onComplete() {
		new StringBuilder("[onGvpRequestSuccess]: ").append((Object) null).append("          ").append(this.items);
		if (this.items != null && !this.items.isEmpty()) {
			this.fragment.showRecyclerView(true);
			// The adapter may be null; the recycler view is still shown in that case.
			if (this.fragment.adapter != null)
				this.fragment.adapter.setItems(this.items, null);
		}
		else {
			this.fragment.showEmptyState();
		}
	}
	
	@Override
	public final void onResumeDataLoaded(final LongSparseArray<ResumeData> array) {
		new StringBuilder("[onGvpRequestSuccess]: ").append(this.items);
		new StringBuilder("[onGvpRequestSuccess]: ").append(array).append("          ").append(this.items);
		if (this.items != null && !this.items.isEmpty()) {
			this.fragment.showRecyclerView(true);
			if (this.fragment.adapter != null)
				this.fragment.adapter.setItems(this.items, array);
		}
		else {
			this.fragment.showEmptyState();
		}
	}
}
