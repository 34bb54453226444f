package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.eventbus.dispatchers.FirstLanguageEvent;

import kotlin.jvm.functions.Function1;

/**
 * Stores the downloaded first language in the event payload, applies it, and refreshes the
 * language views.
 */
final class BaseActivityFirstBinder implements Function1<LanguageDataRemote, Void> {
	final BaseActivity activity;
	final DownloadManager repository;
	final FirstLanguageEvent state;
	BaseActivityFirstBinder(BaseActivity activity, FirstLanguageEvent state, DownloadManager repository) {
		this.activity = activity;
		this.state = state;
		this.repository = repository;
	}
	@Override
	public final Void invoke(LanguageDataRemote languageDataRemote) {
		// Set before applyLanguages so the payload it receives includes this language.
		state.payload.languages.first = languageDataRemote;
		repository.applyLanguages(state.payload);
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		return null;
	}
}
