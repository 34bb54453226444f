/*
 * Merges two coroutine contexts: an empty addition returns base as is, otherwise each element is
 * folded in through l.
 */
@file:JvmName("h")

package kotlin.c

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun plus(base: CoroutineContext, context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) base else
    context.fold(base, l)
