package com.melvero.mca.go.eventbus.dispatchers

import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.download.LanguageDataRemote

/**
 * Posted by PlayableItemDispatcher.loadSubtitles: the subtitles to choose from for a queued download.
 */
class LoadSubtitlesEvent(@JvmField val item: PlayableItem, @JvmField val subtitles: List<LanguageDataRemote>)
