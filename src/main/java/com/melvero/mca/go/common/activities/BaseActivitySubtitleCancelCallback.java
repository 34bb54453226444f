/*
 * Kotlin no-argument callback for cancelling the subtitle choice of a queued download. It marks
 * the item as not selected, then updates the activity's language data and views.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.LoadSubtitlesEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cancel in the language picker: the queued download is dropped and the picker released.
 */
final class BaseActivitySubtitleCancelCallback implements Function0<Unit> {
	final BaseActivity activity;
	final LoadSubtitlesEvent state;
	final DownloadManager repository;
	/**
	 * The arguments come in the order activity, repository, state, but the subtitle chosen
	 * callback takes state before repository.
	 */
	BaseActivitySubtitleCancelCallback(BaseActivity activity, DownloadManager repository, LoadSubtitlesEvent state) {
		this.activity = activity;
		this.repository = repository;
		this.state = state;
	}
	@Override
	public final Unit invoke() {
		// Keyed by the id alone, so the item's subtitle field is left unchanged.
		repository.onQueueNotSelected(state.item.itemId);
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		return Unit.INSTANCE;
	}
}
