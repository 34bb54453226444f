package com.melvero.mca.go.cover

/**
 * The download action sheet as its host sees it: the tag it was shown under, its progress and
 * state, and its dismissal.
 */
interface CoverView {
    /**
     * The tag the sheet was shown under, by which its host finds it again.
     */
    val tagName: String

    fun updateProgress(state: String, progress: Int, isMyDownloads: Boolean)

    fun dismiss()
}
