/*
 * Runs launcher.removeAllFromDB on its bgDispatcher and suspends until that work finishes.
 */
package com.melvero.mca.go.data.persistence

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

internal suspend fun removeAllCoroutine(launcher: LocalSourceImpl) {
	val coroutine = GlobalScope.async(launcher.bgDispatcher) {
		launcher.removeAllFromDB()
	}
	coroutine.await()
}
