package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.eventbus.dispatchers.SecondLanguageEvent;

import kotlin.jvm.functions.Function1;

/**
 * Stores the downloaded second language in the event payload, applies it, and refreshes the
 * language views.
 */
final class BaseActivityThirdBinder implements Function1<LanguageDataRemote, Void> {
	final BaseActivity activity;
	final SecondLanguageEvent state;
	final DownloadManager repository;
	BaseActivityThirdBinder(BaseActivity activity, SecondLanguageEvent state, DownloadManager repository) {
		this.activity = activity;
		this.state = state;
		this.repository = repository;
	}
	@Override
	public final Void invoke(LanguageDataRemote languageDataRemote) {
		// Set before applyLanguages so the payload it receives includes this language.
		state.payload.languages.second = languageDataRemote;
		repository.applyLanguages(state.payload);
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		return null;
	}
}
