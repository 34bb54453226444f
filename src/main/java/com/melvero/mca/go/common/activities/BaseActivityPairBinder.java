package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.eventbus.dispatchers.BothLanguagesEvent;

import kotlin.jvm.functions.Function2;

/**
 * Stores both downloaded languages in the payload, applies them, and refreshes the language views.
 */
final class BaseActivityPairBinder implements Function2 {
	final BaseActivity activity;
	final BothLanguagesEvent state;
	final DownloadManager repository;
	BaseActivityPairBinder(BaseActivity activity, BothLanguagesEvent state, DownloadManager repository) {
		this.activity = activity;
		this.state = state;
		this.repository = repository;
	}
	@Override
	public final Object invoke(Object object1, Object object2) {
		// Both arguments must be LanguageDataRemote or null, or the casts throw
		// ClassCastException.
		state.payload.languages.first = (LanguageDataRemote) object1;
		state.payload.languages.second = (LanguageDataRemote) object2;
		repository.applyLanguages(state.payload);
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		return null;
	}
}
