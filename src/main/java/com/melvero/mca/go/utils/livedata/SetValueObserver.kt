/*
 * Pushes each observed value into a LiveEvent, arming its observers' delivery.
 */
package com.melvero.mca.go.utils.livedata

import android.arch.lifecycle.Observer

class SetValueObserver<T>(private val liveEvent: LiveEvent<T>) : Observer<T> {
    override fun onChanged(t: T?) {
        liveEvent.value = t
    }
}
