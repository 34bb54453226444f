package com.melvero.mca.go.eventbus.dispatchers

import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.download.LanguageDataRemote

/**
 * Posted by PlayableItemDispatcher.loadAudios: the audio tracks to choose from for a queued download.
 */
class LoadAudiosEvent(@JvmField val item: PlayableItem, @JvmField val audios: List<LanguageDataRemote>)
