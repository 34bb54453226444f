package com.melvero.mca.go.data.download

/**
 * The download of one item on the streaming downloader: open its manifest, download the chosen
 * tracks, pause, resume, remove (optionally releasing its licence) and report progress.
 */
interface RemoteSourceI {
    fun onQueue(path: String)

    /**
     * Any of the three tracks may be null.
     */
    fun onDownload(subtitle: LanguageDataRemote?, audio: LanguageDataRemote?, video: VideoDataRemote?)

    fun onPause()

    fun onResume()

    /**
     * licenceRemoval also releases the item's licence, not only its content.
     */
    fun onRemove(notificationActive: Boolean, licenceRemoval: Boolean)

    fun getProgress(): Int
}
