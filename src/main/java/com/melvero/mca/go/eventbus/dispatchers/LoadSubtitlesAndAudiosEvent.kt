package com.melvero.mca.go.eventbus.dispatchers

import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.download.LanguageDataRemote

/**
 * Posted by PlayableItemDispatcher.loadSubtitlesAndAudios: both lists to choose from for a queued download.
 */
class LoadSubtitlesAndAudiosEvent(@JvmField val item: PlayableItem, @JvmField val subtitles: List<LanguageDataRemote>,
                                  @JvmField val audios: List<LanguageDataRemote>)
