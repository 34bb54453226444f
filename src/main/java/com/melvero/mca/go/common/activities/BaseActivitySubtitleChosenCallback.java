package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.eventbus.dispatchers.LoadSubtitlesEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores the chosen subtitle on the queued item, queues it with that choice, and releases the
 * picker.
 */
final class BaseActivitySubtitleChosenCallback implements Function1<LanguageDataRemote, Unit> {
	final BaseActivity activity;
	final DownloadManager repository;
	final LoadSubtitlesEvent state;
	BaseActivitySubtitleChosenCallback(BaseActivity activity, LoadSubtitlesEvent state, DownloadManager repository) {
		this.activity = activity;
		this.state = state;
		this.repository = repository;
	}
	@Override
	public final Unit invoke(LanguageDataRemote languageDataRemote) {
		// Set before onQueueSelected so the item it receives includes this language.
		state.item.downloadItemInfo.subtitleLanguage = languageDataRemote;
		// Only the subtitle language is set here; any audio choice on the item is left as it was.
		repository.onQueueSelected(state.item);
		activity.onLanguageDataChanged();
		activity.refreshLanguageViews();
		return Unit.INSTANCE;
	}
}
