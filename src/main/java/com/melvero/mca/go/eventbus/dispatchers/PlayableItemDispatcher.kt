package com.melvero.mca.go.eventbus.dispatchers

import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.download.LanguageDataRemote
import org.greenrobot.eventbus.EventBus

/**
 * Posts on the default EventBus. Subscribers are matched by event class, so each method's payload
 * type decides who receives it.
 */
object PlayableItemDispatcher {

    /**
     * Send an event with a loaded list of type Subtitle and Audio
     */
    fun loadSubtitlesAndAudios(item: PlayableItem, subtitles: List<LanguageDataRemote>, audios: List<LanguageDataRemote>) {
        // Events are not sticky: a subscriber that registers after this post never sees the event.
        EventBus.getDefault().post(LoadSubtitlesAndAudiosEvent(item, subtitles, audios))
    }

    /**
     * Send a event with a loaded list of type Subtitle
     */
    fun loadSubtitles(item: PlayableItem, subtitles: List<LanguageDataRemote>) {
        // Each list combination has its own class. Subscribers to this event do not receive
        // LoadSubtitlesAndAudiosEvent.
        EventBus.getDefault().post(LoadSubtitlesEvent(item, subtitles))
    }

    /**
     * Send a event with a loaded list of type Audio
     */
    fun loadAudios(item: PlayableItem, audios: List<LanguageDataRemote>) {
        EventBus.getDefault().post(LoadAudiosEvent(item, audios))
    }

    /**
     * Send a event for a size error
     */
    fun loadSizeError() {
        // The singleton itself is the event. It carries no data, so subscribers only react to its
        // type.
        EventBus.getDefault().post(D2PSizeError)
    }

    /**
     * Send a event for a wifi movil data issue
     */
    fun loadWifiError() {
        // Like the size error, this is a singleton with no data, so only its type reaches
        // subscribers.
        EventBus.getDefault().post(D2PWifiError)
    }

    /**
     * Send a event for renew license Error
     */
    fun loadRenewLicenceError(item: PlayableItem) {
        // The item tells subscribers which download failed renewal.
        EventBus.getDefault().post(LoadRenewLicenceErrorEvent(item))
    }

    /**
     * Send an event with an item to get its state
     */
    fun sendItem(item: PlayableItem) {
        // The bare item is posted, so subscribers must take PlayableItem directly rather than a
        // wrapper event.
        EventBus.getDefault().post(item)
    }

    /**
     * Send an event with a list of items to get their state
     */
    fun sendState(items: List<PlayableItem>) {
        // Generic types are erased at runtime, so any subscriber to List receives this, whatever
        // its element type.
        EventBus.getDefault().post(items)
    }

    /**
     * Send a event to indicate that we need to request read/write storage permissions.
     */
    fun loadStoragePermissionError() {
        // Also a singleton with no data; the subscriber decides how to ask for the permission.
        EventBus.getDefault().post(StoragePermissionError)
    }
}
