/*
 * Wraps an array as a function that returns a new iterator on each call.
 */
package kotlin.a

internal class q<out T>(private val a: Array<out T>) : () -> Iterator<T> {

    override fun invoke(): Iterator<T> {
        return a.iterator()
    }
}
