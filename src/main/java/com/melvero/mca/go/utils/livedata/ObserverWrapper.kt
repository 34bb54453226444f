/*
 * Forwards a value only while pending is set, clearing it atomically so that each arming allows
 * one delivery.
 */
package com.melvero.mca.go.utils.livedata

import android.arch.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

internal class ObserverWrapper<T : Any?>(val observer: Observer<T>) : Observer<T> {
    val pending: AtomicBoolean = AtomicBoolean(false)
    override fun onChanged(t: T?) {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
    }
}
