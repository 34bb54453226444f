/*
 * Maps streaming downloader callback events onto calls on a TelviNexRemoteSource owner. Failure
 * events become error reports carrying a short fixed reason. Open-complete, start and end events
 * drive the owner's manifest and download lifecycle. The listener keeps no state of its own, so
 * every effect goes through the owner.
 */
package com.melvero.mca.go.data.download

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID

/**
 * Routes TelviNex streaming downloader events to the owner. Every branch returns VO_OSMP_ERR_NONE,
 * so no event is reported back to the downloader as an error.
 */
internal class StreamingDownloaderEventListener(private val owner: TelviNexRemoteSource) : VOOSMPStreamingDownloaderListener {
    /**
     * The three int arguments and arg3 appear only in the formatted event message; routing depends
     * on id alone.
     */
    override fun onVOStreamingDownloaderEvent(id: VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID?, arg1: Int, arg2: Int, arg3: Any?): VO_OSMP_RETURN_CODE {
        val eventMessage = "[onVOStreamingDownloaderEvent]: $id arg1: $arg1 arg2: $arg2 arg3: $arg3"
        // A null id takes the same path as an unrecognised one, and nothing reaches the owner.
        return if (id != null) {
            when (id) {
                // Each failure branch gives the owner a fixed reason string rather than the event
                // id, so different events can arrive with the same text.
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent]: Can´t create the folder " + id
                    owner.handleError("Can´t create the folder")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_CHECK_STATUS_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent]: Inicialization Error " + id
                    // For example, CHECK_STATUS_FAIL and INIT_IO_FAIL both report "Inicialization
                    // Error", so the owner cannot tell them apart from the reason alone.
                    owner.handleError("Inicialization Error")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_INIT_IO_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent] Inicialization Error " + id
                    owner.handleError("Inicialization Error")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_LISENCE_CHECK_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent] Licence Error " + id
                    owner.handleError("Licence Error")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DRM_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent] DRM Error " + id
                    owner.handleError("DRM Error")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent] Chunk Fail " + id
                    // Chunk download failure is the only event sent to handleErrorRemoving; every
                    // other failure here uses handleError.
                    owner.handleErrorRemoving("Chunk Fail")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent] Disk Full " + id
                    // A write-chunk failure is reported with the same reason as the DISK_FULL
                    // event below.
                    owner.handleError("Disk Full")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DISK_FULL -> {
                    val message = "[onVOStreamingDownloaderEvent] Disk Full " + id
                    owner.handleError("Disk Full")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_SWITCH_STATUS_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent] Incorrect Order " + id
                    owner.handleError("Incorrect Order")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                // Manifest success triggers nothing on the owner; the owner is first told about
                // the manifest when OPEN_COMPLETE arrives.
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK -> {
                    val message = "[onVOStreamingDownloaderEvent]: Manifest Ok " + id
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE -> {
                    owner.notifyManifestDownload()
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL -> {
                    val message = "[onVOStreamingDownloaderEvent] Manifest Error " + id
                    // Manifest download failure goes to onManifestNotDownload instead of
                    // handleError.
                    owner.onManifestNotDownload("Manifest Error")
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                // START_DOWNLOADING and END map one-to-one to onDownloadStarted and onDownloadEnd,
                // in whatever order the downloader raises them.
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING -> {
                    owner.onDownloadStarted()
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_END -> {
                    owner.onDownloadEnd()
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
                else -> {
                    // Any other event id is acknowledged without informing the owner.
                    val message = "[onVOStreamingDownloaderEvent]: Evento no tratado: $id"
                    VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                }
            }
        }else{
            val message = "[onVOStreamingDownloaderEvent]: Evento no tratado: $id"
            VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
        }
    }
}
