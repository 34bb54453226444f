/*
 * Typed key interface that elements are matched against on lookup and removal.
 */
package kotlin.c

import kotlin.coroutines.CoroutineContext.Element

public interface k<E : Element>
