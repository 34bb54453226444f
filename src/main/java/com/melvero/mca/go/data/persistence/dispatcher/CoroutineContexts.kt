/*
 * Exposes the main and default dispatchers as lazily created CoroutineContext values for UI and
 * background persistence work.
 */
package com.melvero.mca.go.data.persistence.dispatcher

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 *  Provides @CoroutineDispatcher
 */
object CoroutineContexts {

    val uiDispatcher : CoroutineContext by lazy { Dispatchers.Main }
    val bgDispatcher : CoroutineContext by lazy { Dispatchers.Default }

}
