package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.SecondLanguageEvent;

import kotlin.jvm.functions.Function0;

/**
 * Saves the event's content languages, then refreshes the language data and views.
 */
final class BaseActivityFourthBinder implements Function0<Void> {
	final BaseActivity activity;
	final DownloadManager repository;
	final SecondLanguageEvent state;
	BaseActivityFourthBinder(BaseActivity activity, DownloadManager repository, SecondLanguageEvent state) {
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
