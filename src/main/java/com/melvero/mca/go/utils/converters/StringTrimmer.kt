/*
 * A function object that returns its input with surrounding whitespace trimmed.
 */
package com.melvero.mca.go.utils.converters

object StringTrimmer : (String) -> String {
    override fun invoke(it: String): String {
        return it.trim()
    }
}
