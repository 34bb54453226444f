package com.melvero.mca.go.data.downloads.model

/**
 * Why the download queue is paused; stateName() is the state string the paused rows take.
 */
sealed class DownloadItemState(private val name: String) {
    /**
     * This is the string the paused rows take. Rows saved earlier keep their string, so a changed
     * value no longer matches them.
     */
    fun stateName(): String = name
}

/** Paused by the user (pause all). */
object PausedByUserState : DownloadItemState("PAUSED_BY_USER")

/** Paused because the device went offline, or mobile data is not allowed for downloads. */
object PausedByNetState : DownloadItemState("PAUSED_BY_NET")

/** Paused because the user's location is geo-blocked. */
object PausedByGeoState : DownloadItemState("PAUSED_BY_GEO")
