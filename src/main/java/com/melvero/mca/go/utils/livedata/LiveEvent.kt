/*
 * A MediatorLiveData that hands each set value to each observer at most once: every observer is
 * registered through an ObserverWrapper, and setValue arms every wrapper's pending flag before
 * dispatching. Owner-bound wrappers are grouped per owner, while forever wrappers are keyed by the
 * caller's observer, so the remove methods can find the wrappers they must unregister with the
 * superclass.
 */
package com.melvero.mca.go.utils.livedata

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.support.annotation.MainThread
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class LiveEvent<T : Any?> : MediatorLiveData<T>() {

    /**
     * An owner's entry lasts until removeObservers drops it or removeObserver empties its set.
     */
    private val observers: ConcurrentHashMap<LifecycleOwner, MutableSet<ObserverWrapper<T>>> = ConcurrentHashMap()
    private val foreverObservers: ConcurrentHashMap<Observer<T>, ObserverWrapper<T>> = ConcurrentHashMap()

    @MainThread
    override fun observeForever(observer: Observer<T>) {
        // Wrapped too, so an observer added again is not handed the value it already had.
        val wrapper = ObserverWrapper(observer)
        foreverObservers[observer] = wrapper
        super.observeForever(wrapper)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        val wrapper = ObserverWrapper(observer)
        // When the owner is already known, its set is reused, and the return skips creating a new
        // set below.
        observers[owner]?.apply {
            add(wrapper)
            super.observe(owner, wrapper)
            return
        }

        // The set is backed by a ConcurrentHashMap, which gives it the same concurrency as the
        // maps.
        Collections.newSetFromMap<ObserverWrapper<T>>(ConcurrentHashMap()).apply {
            add(wrapper)
            observers[owner] = this
            super.observe(owner, wrapper)
        }
    }

    /**
     * Forever observers are left untouched.
     */
    override fun removeObservers(owner: LifecycleOwner) {
        observers.remove(owner)
        super.removeObservers(owner)
    }

    override fun removeObserver(observer: Observer<T>) {
        observers.forEach {
            // The wrapper, not the caller's observer, is stored and registered, so the wrappers
            // around it are removed; emptied owner entries are dropped.
            val wrappers = it.value.filter { wrapper -> wrapper.observer == observer }
            wrappers.forEach { wrapper -> super.removeObserver(wrapper) }
            if (it.value.removeAll(wrappers) && it.value.isEmpty()) {
                observers.remove(it.key)
            }
        }
        foreverObservers.remove(observer)?.let { super.removeObserver(it) }
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(t: T?) {
        // Flags are armed before dispatch, so an inactive observer keeps its flag and gets the
        // latest value once when it becomes active.
        observers.forEach {
            it.value.forEach { wrapper ->
                wrapper.pending.set(true)
            }
        }
        foreverObservers.values.forEach { it.pending.set(true) }
        super.setValue(t)
    }
}
