/*
 * Turns download state strings into UI. Predicates compare a nullable string against fixed state
 * names. setImageFromState picks either an animation or a static icon for an ImageView.
 * getDownloadItemStateItems builds the localized action labels offered for an item. Both UI paths
 * read state only through these predicates, so a new state name has to be added to the predicates
 * and to the icon mapping, or the icon lookup throws.
 */
package com.melvero.mca.go.data.downloads.support

import android.content.Context
import android.widget.ImageView
import com.melvero.mca.go.utils.isImageAnimationRunning
import com.melvero.mca.go.utils.resetAnimation
import com.melvero.mca.go.utils.setSize
import com.melvero.mca.go.utils.startImageAnimation
import pe.movistar.go.R
import java.util.zip.DataFormatException

/**
 * Each check is written as literal == this, so a null receiver simply yields false.
 */
fun String?.isQueued() = "QUEUED" == this
fun String?.isWaiting() = "WAITING" == this
fun String?.isDownloading() = "DOWNLOADING" == this
fun String?.isPaused() = isPausedByUser() || isPausedByNet() || isPausedByGeo()
fun String?.isPausedByUser() = "PAUSED_BY_USER" == this
fun String?.isPausedByNet() = "PAUSED_BY_NET" == this
fun String?.isPausedByGeo() = "PAUSED_BY_GEO" == this
fun String?.isDownloaded() = "DOWNLOADED" == this
fun String?.isCancelled() = "CANCEL" == this
fun String?.isFailed() = "FAILED" == this
fun String?.isUnknown() = "UNKNOWN" == this

/**
 * A null or unrecognized state is not a finished state, so it counts as still downloading.
 */
fun String?.isDownloadingState() = !isFinishDownloadState()
private fun String?.isFinishDownloadState() = isDownloaded() || isFailed() || isCancelled()
/**
 * Unlike isDownloadingState, this keeps DOWNLOADED visible, while null hides the progress.
 */
fun String?.isProgressVisible() = this != null && this != "FAILED" && this != "CANCEL" && this != "UNKNOWN"

fun ImageView.setImageFromState(state:String?, size:Int) {

    if (state.isDownloading()) {
        // The animation is started only when it is not already running, so repeated calls with a
        // downloading state do not restart it.
        if (!this.isImageAnimationRunning()) {
            this.setImageResource(0)
            this.setSize(size)
            this.startImageAnimation()
        }
    }
    else {
        // Any non-downloading state stops the animation before the static icon replaces it.
        this.resetAnimation()
        this.setImageResource(state.getDownloadIcon())
        this.setSize(size)
    }
}

fun Context.getDownloadItemStateItems(state: String?,
                                      isNetworkAvailable:Boolean,
                                      isMyDownloads:Boolean,
                                      isGeoblocked:Boolean,
                                      isLicenseExpired:Boolean,
                                      isQueueActive:Boolean): List<String> {

    val list = ArrayList<String>()
    // Null states land here too, but they are not paused, so they get Pause only when the queue is
    // active. WAITING or QUEUED with an inactive queue get neither Pause nor Resume.
    if (state.isFinishDownloadState().not()) {
        if(isQueueActive) {
            list.add(getString(R.string.downloads_pause))
        }
        else if (isNetworkAvailable && isGeoblocked.not() && state.isPaused()) {
            list.add(getString(R.string.downloads_resume))
        }
    }
    else if (state.isDownloaded()) {
        if (isLicenseExpired) {
            if (isNetworkAvailable && isGeoblocked.not()) {
                list.add(getString(R.string.downloads_renew))
            }
        }
        else {
            list.add(getString(R.string.downloads_play))
        }
    }
    else if (state.isFailed()) {
        if (isNetworkAvailable && isGeoblocked.not()) {
            if (isLicenseExpired) {
                list.add(getString(R.string.downloads_renew))
            }
            else {
                list.add(getString(R.string.downloads_retry))
            }
        }
    }

    // Delete is always offered, after any state-specific action. For example, PAUSED_BY_NET with
    // network, no geoblock, an inactive queue and isMyDownloads true gives the resume, delete and
    // goto_detail strings.
    list.add(getString(R.string.downloads_delete))

    // Outside My Downloads the goto entry is always added, while the detail entry needs network
    // and no geoblock.
    if (!isMyDownloads) {
        list.add(getString(R.string.downloads_goto))
    }
    else if (isNetworkAvailable && isGeoblocked.not()) {
        list.add(getString(R.string.downloads_goto_detail))
    }

    return list
}

private fun String?.getDownloadIcon(): Int {

    // A null state keeps this default arrow, and so do CANCEL and UNKNOWN.
    var resource = R.drawable.ic_d2p_arrow_1

    if (this != null) {
        if (this.isWaiting() ||
            this.isQueued() ||
            this.isDownloading()) {

            resource = R.drawable.ic_d2p_arrow_2
        }
        else if (this.isPaused()) {
            resource = R.drawable.ic_d2p_pause
        }
        else if (this.isDownloaded()) {
            resource = R.drawable.ic_d2p_tick
        }
        else if (this.isFailed()) {
            resource = R.drawable.ic_d2p_alert
        }
        else if (this.isCancelled() || this.isUnknown()) {
            // Keeps the default icon
        }
        else {
            // Any other string is rejected, and the exception propagates out of setImageFromState
            // to its caller.
            throw DataFormatException("Unknown State: $this")
        }
    }

    return resource
}
