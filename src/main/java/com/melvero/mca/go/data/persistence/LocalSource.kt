package com.melvero.mca.go.data.persistence

import com.melvero.mca.go.common.playable.PlayableItem

/**
 * The download rows kept on the device.
 */
interface LocalSource : DatabaseSource<PlayableItem>
