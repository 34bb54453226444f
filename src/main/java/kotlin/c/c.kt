/*
 * Fold step that joins context elements' strings with ", ", with no separator before the first.
 */
package kotlin.c

import kotlin.coroutines.CoroutineContext.Element

internal object c : ((String, Element) -> String) {
    override fun invoke(acc: String, element: Element) =
            if (acc.isEmpty()) element.toString() else acc + ", " + element
}
