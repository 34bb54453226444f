/*
 * Gives a single context element the context operations, acting as a context that holds only
 * itself.
 */
@file:JvmName("j")

package kotlin.c

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext

// ------------------ helpers ------------------

operator fun <E : Element> Element.get(key: k<E>): E? =
    @Suppress("UNCHECKED_CAST")
    if (this.key == key) this as E else null

/**
 * A lone element applies the operation exactly once.
 */
fun <R> Element.fold(initial: R, operation: (R, Element) -> R): R =
    operation(initial, this)

/**
 * Removing its own key leaves an empty context, while any other key leaves it unchanged.
 */
fun Element.minusKey(key: k<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this

/**
 * Merges with this element as the base.
 */
fun Element.plus(context: CoroutineContext): CoroutineContext =
    plus(this, context)
