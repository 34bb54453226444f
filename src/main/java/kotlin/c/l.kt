/*
 * Fold step that adds one element to a context, replacing any element with the same key and
 * keeping a continuation interceptor outermost.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.c

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext

internal object l : ((CoroutineContext, Element) -> CoroutineContext) {
    override fun invoke(acc: CoroutineContext, element: Element): CoroutineContext {
        // Removing the key first means a duplicate key replaces the old element instead of
        // stacking.
        val removed = acc.minusKey(element.key)
        // If nothing else remains, the element alone is the result.
        if (removed === EmptyCoroutineContext) return element
        // make sure interceptor is always last in the context (and thus is fast to get when present)
        val interceptor = removed[ContinuationInterceptor]
        return if (interceptor == null) CombinedContext(removed, element) else {
            val left = removed.minusKey(ContinuationInterceptor)
            if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                CombinedContext(CombinedContext(left, element), interceptor)
        }
    }
}
