package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.preferences.beans.LanguageBean

/**
 * Orders the configured subtitle languages: "zxx" (no subtitles) first, then by the name shown.
 */
class SubtitleLanguageComparator : Comparator<LanguageBean> {
    override fun compare(first: LanguageBean, second: LanguageBean): Int {
        val firstNone = "zxx".equals(first.isoCode3, ignoreCase = true)
        val secondNone = "zxx".equals(second.isoCode3, ignoreCase = true)
        // Two "zxx" entries, or two other entries, fall through to name order. The isoCode3 test
        // ignores case.
        return if (firstNone != secondNone) (if (firstNone) -1 else 1)
        else first.name.compareTo(second.name, ignoreCase = true)
    }
}
