/*
 * Listener for an autocomplete request made for a fixed term. The hit strings are collected into a
 * list and shown as suggestions for that term. An empty result or a failed request falls back to
 * local suggestions for the same term.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.model.Hit;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BaseActivitySuggestionCallback extends GvpRequestListener<Autocomplete> {
	final BaseActivity activity;
	final String term;
	BaseActivitySuggestionCallback(BaseActivity activity, String term) {
		this.activity = activity;
		this.term = term;
	}
	@Override
	public final void onSuccess(Autocomplete autocomplete) {
		String tag = BaseActivity.logTag;
		List<String> list = new ArrayList<>();
		// A null response or a null hits list leaves the list empty, which sends the flow to the
		// local fallback.
		if (autocomplete != null && autocomplete.hits != null) {
			Iterator<Hit> iterator = autocomplete.hits.iterator();
			for (; iterator.hasNext();) {
				list.add(iterator.next().hit);
			}
		}
		// Example: two hits give updateSearchSuggestions a list of two strings, while zero hits
		// call showLocalSearchSuggestions.
		if (!list.isEmpty()) {
			activity.updateSearchSuggestions(list, term);
		} else {
			activity.showLocalSearchSuggestions(term);
		}
	}
	@Override
	public final void onFailure(NetworkRequestException throwable) {
		String tag = BaseActivity.logTag;
		activity.showLocalSearchSuggestions(term);
	}
}
