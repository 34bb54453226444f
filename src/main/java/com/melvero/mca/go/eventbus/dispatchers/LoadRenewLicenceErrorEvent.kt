package com.melvero.mca.go.eventbus.dispatchers

import com.melvero.mca.go.common.playable.PlayableItem

/**
 * Posted by PlayableItemDispatcher.loadRenewLicenceError: the download whose licence could not be renewed.
 */
class LoadRenewLicenceErrorEvent(@JvmField val item: PlayableItem)
