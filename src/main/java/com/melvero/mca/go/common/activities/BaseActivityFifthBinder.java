package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.BothLanguagesEvent;

import kotlin.jvm.functions.Function0;

/**
 * Saves the event's content languages, then refreshes the language data and views.
 */
final class BaseActivityFifthBinder implements Function0<Void> {
	final BaseActivity activity;
	final DownloadManager repository;
	final BothLanguagesEvent state;
	BaseActivityFifthBinder(BaseActivity activity, DownloadManager repository, BothLanguagesEvent state) {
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
