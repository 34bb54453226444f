package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.FirstLanguageEvent;

import kotlin.jvm.functions.Function0;

/**
 * Saves the event's content languages, then refreshes the language data and views.
 */
final class BaseActivitySecondBinder implements Function0<Void> {
	final BaseActivity activity;
	final FirstLanguageEvent state;
	final DownloadManager repository;
	BaseActivitySecondBinder(BaseActivity activity, DownloadManager repository, FirstLanguageEvent state) {
		this.activity = activity;
		this.repository = repository;
		this.state = state;
	}
	@Override
	public final Void invoke() {
		repository.saveLanguages(state.payload.content);
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		return null;
	}
}
