package com.melvero.mca.go.data.download

import java.util.Date

/**
 * What a remote source reports back to the download manager about its item.
 */
interface DownloadController {
    /**
     * Asks the manager to choose the subtitle, audio and video tracks for item id from those its
     * manifest offers.
     */
    fun requestSelection(id: Long, subtitles: List<LanguageDataRemote>, audios: List<LanguageDataRemote>, videos: List<VideoDataRemote>)

    fun progressUpdated(id: Long, progress: Int)

    fun paused(state: String)

    fun resumed()

    /**
     * licenceEndDate may be null. path is the item's folder.
     */
    fun downloadFinished(id: Long, licenceEndDate: Date?, path: String)

    /** The content (and, if asked, the licence) is gone; the folder can go too. */
    fun removed(id: Long, notificationActive: Boolean, path: String)

    /** The content is gone but its licence could not be released. */
    fun errorRemoved(id: Long, notificationActive: Boolean, path: String)

    /**
     * The defaults report a successful renewal with no end date. Passing renewed = false reports a
     * failed renewal.
     */
    fun licenseRenewed(id: Long, path: String, renewed: Boolean = true, licenceEndDate: Date? = null)

    /** The item failed; its files are removed when a directory is given. */
    fun removeItem(id: Long, removeFiles: Boolean, directory: String?)
}
