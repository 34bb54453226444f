/*
 * Wraps an Iterable as a function that returns its iterator on each call.
 */
package kotlin.a

internal class ae<out T>(private val a: Iterable<T>) : () -> Iterator<T> {

    override fun invoke(): Iterator<T> {
        return a.iterator()
    }
}
