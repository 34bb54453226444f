/*
 * Kotlin no-argument callback for cancelling the audio choice of a queued download. It tells the
 * download manager the item was not selected, then has the activity update its language data and
 * views.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.eventbus.dispatchers.LoadAudiosEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cancel in the language picker: the queued download is dropped and the picker released.
 */
final class BaseActivityAudioCancelCallback implements Function0<Unit> {
	final BaseActivity activity;
	final DownloadManager repository;
	final LoadAudiosEvent state;
	BaseActivityAudioCancelCallback(BaseActivity activity, DownloadManager repository, LoadAudiosEvent state) {
		this.activity = activity;
		this.repository = repository;
		this.state = state;
	}
	@Override
	public final Unit invoke() {
		// Only the item's id is passed, and the item's language fields are not touched on this
		// path.
		repository.onQueueNotSelected(state.item.itemId);
		// The activity is updated only after the download manager has handled the item.
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		// Unit.INSTANCE is the value a Kotlin function type with no result must return.
		return Unit.INSTANCE;
	}
}
