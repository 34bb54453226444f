package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.preferences.beans.LanguageBean

/**
 * Orders the configured audio languages by the name shown.
 */
class AudioLanguageComparator : Comparator<LanguageBean> {
    /**
     * Case is ignored, so "english" and "English" compare as equal.
     */
    override fun compare(first: LanguageBean, second: LanguageBean): Int =
            first.name.compareTo(second.name, ignoreCase = true)
}
