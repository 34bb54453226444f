/*
 * Runs launcher.updateDB(item) on bgDispatcher and suspends until it returns, then hands back its
 * Int result.
 */
package com.melvero.mca.go.data.persistence

import com.melvero.mca.go.common.playable.PlayableItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

internal suspend fun updateCoroutine(launcher: LocalSourceImpl,
											 item: PlayableItem): Int {

	val deferred = GlobalScope.async(launcher.bgDispatcher) {
		launcher.updateDB(item)
	}

	return deferred.await()

}
