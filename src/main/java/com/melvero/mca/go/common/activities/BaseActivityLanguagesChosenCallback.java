/*
 * Kotlin two-argument callback for the combined subtitle and audio picker of a queued download. It
 * implements the raw Function2 type, so its arguments arrive as Object and are cast before being
 * stored.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.eventbus.dispatchers.LoadSubtitlesAndAudiosEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stores the chosen subtitle and audio on the queued item, queues it, and releases the picker.
 */
final class BaseActivityLanguagesChosenCallback implements Function2 {
	final BaseActivity activity;
	final LoadSubtitlesAndAudiosEvent state;
	final DownloadManager repository;
	BaseActivityLanguagesChosenCallback(BaseActivity activity, LoadSubtitlesAndAudiosEvent state, DownloadManager repository) {
		this.activity = activity;
		this.state = state;
		this.repository = repository;
	}
	@Override
	public final Object invoke(Object object1, Object object2) {
		// The first argument is taken as the subtitle and the second as the audio. A value of any
		// other type throws ClassCastException before anything is queued.
		state.item.downloadItemInfo.subtitleLanguage = (LanguageDataRemote) object1;
		state.item.downloadItemInfo.audioLanguage = (LanguageDataRemote) object2;
		// Both fields are set before this call, so the queued item already carries the two
		// choices.
		repository.onQueueSelected(state.item);
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		// The raw interface types the result as Object, but Kotlin still expects Unit.INSTANCE.
		return Unit.INSTANCE;
	}
}
