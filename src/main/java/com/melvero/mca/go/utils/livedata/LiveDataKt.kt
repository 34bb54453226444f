/*
 * LiveData extensions that replace earlier observers before adding one, and wrap a source as a
 * LiveEvent.
 */
@file:JvmName("LiveDataKt")

package com.melvero.mca.go.utils.livedata

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer

fun <T> LiveData<T>.addObserver(owner: LifecycleOwner, observer: Observer<T>) {
    // Drops every observer of this owner, not only a matching one.
    removeObservers(owner)
    observe(owner, observer)
}

/**
 * Removing first keeps one observer from being registered twice.
 */
fun <T> LiveData<T>?.addObserverForever(observer: Observer<T>) {
    this?.removeObserver(observer)
    this?.observeForever(observer)
}

fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val result = LiveEvent<T>()
    result.addSource(this, SetValueObserver(result))
    return result
}
