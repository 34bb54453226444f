/*
 * Downloads one DRM-protected stream for a single playable item through a Custodian download
 * manager and a Custodian player, and reports each outcome to a DownloadController. Construction
 * sets up DRM, the player, the manager and Widevine entitlement. Queueing opens the stream URL,
 * the track lists go to the controller for selection, and onDownload starts the transfer. Every
 * manager call is gated on the manager's current state, and teardown runs stop, close, destroy,
 * then player removal. Removal and licence renewal reopen the manifest and delete rights
 * asynchronously, then continue in the result callbacks.
 */
package com.melvero.mca.go.data.download

import android.content.Context
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback
import com.melvero.mca.media.model.type.DrmType2
import com.melvero.mca.player.CustodianPlayerFactory
import com.melvero.mca.player.drm.DrmSetup
import com.melvero.mca.drm.entitlement.DrmStrategy
import com.melvero.mca.drm.util.FileUtils
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.files.ManifestPathResolver
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty
import com.telvinex.OSMPPlayer.VOOSMPInitParam
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam
import java.util.Date
import javax.xml.datatype.DatatypeConfigurationException

/**
 * Owns exactly one manager and one player per item. Both are nulled on teardown, after which every
 * state check reads null and each manager step is skipped.
 */
class TelviNexRemoteSource(context: Context, val playableItem: PlayableItem, private val libraryPath: String,
                           private val licensePath: String, private val downloadDirectory: String,
                           private val stateListener: DownloadController, token: String, licenseServerUrl: String): RemoteSource {

    /**
     * Assigned at the end of init and set back to null by removeDownloadInstance. The can* checks
     * compare its state, so a null manager fails all of them.
     */
    private var downloadManager: CustodianDownloadManager? = null
    /**
     * Built with this instance and handed to manager.init, so downloader events can reach this
     * class.
     */
    private val listener: VOOSMPStreamingDownloaderListener = StreamingDownloaderEventListener(this)
    private var player: CustodianPlayer? = null
    /**
     * Set only by onRenewLicense and read through isRenewing.
     */
    private var renewing = false
    /**
     * Attached to the manager in init and detached again in removeDownloadInstance before the
     * manager is destroyed.
     */
    private val notificationDelegate = DownloadNotificationDelegate()

    init{
        // DRM setup runs before the player and the manager are created.
        DrmSetup.initDrm(context)

        // If loading the licence content throws a RuntimeException, initPlayer throws
        // IllegalStateException and construction fails.
        player = initPlayer(context)

        // Runs before the manager is assigned, so the logged hash is that of null, which Kotlin
        // reports as 0.
        logD("[initDownloadInstance]: ${downloadManager.hashCode()} ${playableItem.title} ${playableItem.itemId}")

        val manager: CustodianDownloadManager = Custodian.createCustodianDownloadManagerInstance()
        manager.setNotificationDelegate(notificationDelegate)
        // Custodian downloader initialisation
        val initParam = VOOSMPStreamingDownloaderInitParam()
        initParam.setContext(context)
        initParam.setLibraryPath(libraryPath)
        // canOpen later requires the manager to report the INITIALIZED state.
        manager.init(listener, initParam)

        // Assigned only after init, so the entitlement setup below receives the initialised
        // manager.
        downloadManager = manager

        // Entitlement Initialization
        DrmStrategy.forDrmType(DrmType2.WIDEVINE).setupDownload(downloadManager, token, licenseServerUrl)

        logD("[init]: init ok ${downloadManager.hashCode()}")
    }

    /**
     * Once the manager is already OPENED, skips straight to track selection. Otherwise it opens
     * the media URL with mode 0 and the given path, or drops the item through ItemRemover when the
     * item has no URL.
     */
    override fun onQueue(path: String) {
        logD("[onQueue]: ${playableItem.title} ${playableItem.itemId}")
        if(downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED) {
            notifyManifestDownload()
        } else {
            val url = playableItem.dtpMedia?.mediaUrl?.url
            if(url != null) {
                // openManager does nothing unless the state is INITIALIZED, so a repeated queue
                // call in another state only logs.
                openManager(url, 0, path)
            } else ItemRemover.remove(stateListener, playableItem.itemId)
        }
    }

    /**
     * Counterpart of requestSelection in notifyManifestDownload: it stores the chosen tracks on
     * the item and starts the transfer.
     */
    override fun onDownload(subtitle: LanguageDataRemote?, audio: LanguageDataRemote?, video: VideoDataRemote?) {
        logD("[onDownload]: ${playableItem.title} ${playableItem.itemId}")
        // When downloadItemInfo is null, nothing is stored and startDownload falls back to index 0
        // for every track.
        playableItem.downloadItemInfo?.run {
            this.subtitleLanguage = subtitle
            this.audioLanguage = audio
            this.video = video
        }
        startDownload()
    }

    /**
     * Pauses only while the state is DOWNLOADING. The controller is told paused in every case,
     * with the stored state string or an empty one.
     */
    override fun onPause(){
        logD("[onPause]: ${playableItem.title} ${playableItem.itemId}")
        logD("[pauseManager]:${downloadManager.hashCode()} ${playableItem.title} ${playableItem.itemId} ${downloadManager?.currentState}")
        if(canPause()) {
            logD("[pauseManager]: ${downloadManager?.pause()}")
        } else{
            logD("[pauseManager]: can´t pause ${downloadManager?.currentState}")
        }
        stateListener.paused(playableItem.downloadItemInfo?.state ?: "")
    }

    /**
     * The controller is told resumed before the check, and the manager is resumed only from
     * PAUSED.
     */
    override fun onResume(){
        logD("[onResume]: ${playableItem.title} ${playableItem.itemId}")
        stateListener.resumed()
        logD("[resumeManager]: ${playableItem.title} ${playableItem.itemId} ${downloadManager?.currentState}")
        if(downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED){
            logD("[resumeManager]: ${downloadManager?.resume()}")
        } else{
            logD("[resumeManager]: can´t resume ${downloadManager?.currentState}")
        }

    }

    /**
     * Stops and closes first. Without licence removal, it destroys and reports removed without
     * deleting content here. With licence removal, it reopens with mode 2 and deletes the rights:
     * success deletes the content and reports removed, while failure deletes the content and
     * reports errorRemoved. A missing path throws only after the manager is already stopped and
     * closed.
     */
    override fun onRemove(notificationActive: Boolean, licenceRemoval: Boolean){
        logD("[onRemove]: ${playableItem.title} ${playableItem.itemId} notificationActive: $notificationActive isWorking: ${isWorking()} ")
        stopManager()
        closeManager()
        val path = playableItem.downloadItemInfo?.path
        if(path != null) {
            if (licenceRemoval) {

                val manifestPath = getManifestPath(playableItem)
                logD("[onManifestDownload]: manifestPath: $manifestPath")
                // The manifest is reopened before the rights deletion below, which runs on the
                // same manager.
                openManager(manifestPath, 2, path)
                removeLicence({
                    removeAfterRemoveLicense(notificationActive, path)
                }, {
                    logW("[removeAfterRemoveLicence]: removeLicence ${playableItem.itemId} FALLBACK")

                    val pathRemove = getManifestPath(playableItem)
                    // On the fallback path the downloaded content is still deleted before
                    // teardown.
                    logD("[handleErrorRemoving]: deleteContent ${downloadManager?.deleteContent(pathRemove)}")

                    removeDownloadInstance()
                    removePlayer()

                    stateListener.errorRemoved(playableItem.itemId, notificationActive, path)
                })
            } else {
                removeDownloadInstance()
                removePlayer()
                stateListener.removed(playableItem.itemId, notificationActive, path)
            }
        } else throw DatatypeConfigurationException("No path!!")
    }

    /**
     * Percentage of downloaded over total stream duration, truncated. For example, 30 of 120 gives
     * 25 and 119 of 120 gives 99. A zero total gives 0, and no manager or no duration info gives
     * 1.
     */
    override fun getProgress(): Int{
        downloadManager?.duration?.run{
            return if (totalStreamDuration > 0) ((downloadedStreamDuration.toFloat() / totalStreamDuration.toFloat()) * 100F).toInt() else 0
        }
        return 1
    }

    /**
     * Marks renewing, reopens with mode 2 and deletes the current rights. Success continues in
     * acquireLicenceAfterRemove. Failure deletes the content, tears everything down and reports
     * licenseRenewed with false.
     */
    override fun onRenewLicense(path: String){
        logD("[onRenewLicense]: ${playableItem.title} ${playableItem.itemId}")
        renewing = true
        openManager(getManifestPath(playableItem), 2, path)
        removeLicence({
            acquireLicenceAfterRemove()
        }, {
            logW("[onRenewLicense]: removeLicense ${playableItem.itemId} FALLBACK")

            downloadManager?.deleteContent(getManifestPath(playableItem))

            closeManager()
            removeDownloadInstance()
            removePlayer()

            stateListener.licenseRenewed(playableItem.itemId, path,false)
        })
    }

    override fun isRenewing(): Boolean {
        return renewing
    }

    override fun isWorking(): Boolean {
        // True only while the state is DOWNLOADING, the same test canPause uses.
        return canPause()
    }

    /**
     * Acquires new rights after the old ones are deleted. On success the player is kept and only
     * the manager is torn down. On failure the player is removed too. Both paths report the stored
     * path, or an empty string when none is stored.
     */
    internal fun acquireLicenceAfterRemove() {
        downloadManager?.acquireRightsAsync(object : AcquireRightsAsyncCallback {
            override fun onAcquireRightsResult(result: AcquireRightsAsyncCallback.AcquireRightsAsyncResult) {
                if (result.mCustodianError == CustodianError.SUCCESS) {
                logD("[onAcquireRightsSuccess]: ${playableItem.title} ${playableItem.itemId} ")
                // Read before teardown, because removeDownloadInstance nulls the manager this
                // value comes from.
                val licenceEndDate = downloadManager?.contentInfo?.mRightsEndTime
                closeManager()
                removeDownloadInstance()
                stateListener.licenseRenewed(playableItem.itemId, playableItem.downloadItemInfo?.path ?: "", true, licenceEndDate)
                return
                }
                val error = RightsException(result.mCustodianError)
                logW("[onAcquireRightsFailure]: acquireRightsAsync Callback: $error")

                closeManager()
                removeDownloadInstance()
                removePlayer()

                stateListener.licenseRenewed(playableItem.itemId, playableItem.downloadItemInfo?.path ?: "", false)
            }
        })
    }

    /**
     * Success path after rights deletion: deletes the content at the manifest path, tears down the
     * manager and the player, and reports removed with the caller's notification flag.
     */
    internal fun removeAfterRemoveLicense(notificationActive: Boolean, path: String) {
        logD("[removeAfterRemoveLicensce]: manifestPath: ${playableItem.itemId} $notificationActive")
        val pathRemove = getManifestPath(playableItem)

        downloadManager?.deleteContent(pathRemove)

        closeManager()
        removeDownloadInstance()
        removePlayer()
        stateListener.removed(playableItem.itemId, notificationActive, path)
    }

    /**
     * Fallback after a failed rights deletion during error removal. It deletes the content the
     * same way but reports errorRemoved with notificationActive fixed to true.
     */
    internal fun handleErrorRemovingAfterRemoveLicence(directory: String) {
        val manifestPath = getManifestPath(playableItem)
        logD("[handleErrorRemovingAfterRemoveLicence]: deleteContent $manifestPath")
        downloadManager?.deleteContent(manifestPath)

        closeManager()
        removeDownloadInstance()
        removePlayer()

        stateListener.errorRemoved(playableItem.itemId, true, directory)
    }

    /**
     * Full teardown in stop, close, destroy, player order, then the item is dropped through
     * ItemRemover.
     */
    internal fun handleError(error: String) {
        logW("[handleError]: ${playableItem.title} ${playableItem.itemId} $error")
        stopManager()
        closeManager()
        removeDownloadInstance()
        removePlayer()
        ItemRemover.remove(stateListener, playableItem.itemId)
    }

    /**
     * Mirrors onRemove with licence removal, but with notificationActive fixed to true and
     * failures routed to handleErrorRemovingAfterRemoveLicence. A missing path throws after the
     * manager is stopped and closed.
     */
    internal fun handleErrorRemoving(error: String) {
        logW("[handleErrorRemoving]: ${playableItem.title} ${playableItem.itemId} $error")
        stopManager()
        closeManager()
        val path = playableItem.downloadItemInfo?.path
        if (path != null) {
            val manifestPath = getManifestPath(playableItem)
            logD("[handleErrorRemoving]: manifestPath: $manifestPath   path: $path")
            openManager(manifestPath, 2, path)
            removeLicence({
                removeAfterRemoveLicense(true, path)
            }, {
                handleErrorRemovingAfterRemoveLicence(path)
            })
        } else throw DatatypeConfigurationException("No path!!")
    }

    /**
     * No stop step here; closeManager accepts the OPENING, OPENED and STOPPED states. Then the
     * item is dropped.
     */
    internal fun onManifestNotDownload(error: String) {
        logW("[onManifestNotDownload]: $error ${playableItem.title} ${playableItem.itemId}")
        closeManager()
        removeDownloadInstance()
        removePlayer()
        ItemRemover.remove(stateListener, playableItem.itemId)
    }

    internal fun onDownloadStarted() {
        logD("[onDownloadStarted]: ${playableItem.title} ${playableItem.itemId} licence date: ${downloadManager?.contentInfo?.mRightsEndTime}")
        // Progress 1 is reported at start, matching the value getProgress returns before any
        // duration is known.
        stateListener.progressUpdated(playableItem.itemId, 1)
    }

    internal fun onDownloadEnd() {
        logD("[onDownloadEnd]: ${playableItem.title} ${playableItem.itemId} licence date: ${downloadManager?.contentInfo?.mRightsEndTime}")
        // Expired rights are reported with the current date as end date
        val licenceEndDate: Date? = if (downloadManager?.contentInfo?.mRightsStatus != RightsStatus.EXPIRED) {
            // The end date is read while the manager still exists; teardown below nulls it.
            downloadManager?.contentInfo?.mRightsEndTime
        } else {
            Date()
        }
        val manifestPath = getManifestPath(playableItem)
        // Stop must come before close, because canClose does not accept DOWNLOADING.
        stopManager()
        closeManager()
        removeDownloadInstance()
        removePlayer()
        stateListener.downloadFinished(playableItem.itemId, licenceEndDate, manifestPath)
    }

    /**
     * If any of video, audio or subtitle is still unset, it lists the available tracks and asks
     * the controller, and the answer comes back through onDownload. When all three are set, for
     * example on a re-queue, it starts directly.
     */
    internal fun notifyManifestDownload(){
        logD("[onManifestDownload]: ${playableItem.title} ${playableItem.itemId}")
        if(playableItem.downloadItemInfo?.video == null || playableItem.downloadItemInfo?.audioLanguage == null || playableItem.downloadItemInfo?.subtitleLanguage == null){
            val subtitles = getSubtitles()
            val audios = getAudios()
            val videos = getVideos()

            stateListener.requestSelection(playableItem.itemId, subtitles, audios, videos)
        } else{
            startDownload()
        }
    }

    /**
     * Applies the stored track indices, defaulting each to 0, commits the selection, then starts.
     * Exceptions from selection or start are logged and not rethrown.
     */
    private fun startDownload() {
        logD("[onDownloadStart]: ${playableItem.title} ${playableItem.itemId}")
        try {
            downloadManager?.run {
                selectSubtitle(playableItem.downloadItemInfo?.subtitleLanguage?.index ?: 0)
                selectAudio(playableItem.downloadItemInfo?.audioLanguage?.index ?: 0)
                selectVideo(playableItem.downloadItemInfo?.video?.index ?: 0)
                commitSelection()
            }
            startManager()
        } catch (e: Exception) {
            logW("startDownload exception ${e.localizedMessage}")
        }
    }

    /**
     * Keeps only subtitle tracks reported available that have a String "language" property. The
     * original index is kept so a later selection maps back to the manager's track.
     */
    private fun getSubtitles(): List<LanguageDataRemote> {
        val subtitles = ArrayList<LanguageDataRemote>()
        val subtitleCount = downloadManager?.subtitleCount ?: 0
        for (index in 0 until subtitleCount) {
            if (downloadManager?.isSubtitleAvailable(index) == true) {
                downloadManager?.getSubtitleProperty(index)?.let {
                    val key = "language"
                    getAssetPropertyValue(it, key)?.let { language ->
                        subtitles.add(LanguageDataRemote(index, language.getFormattedLanguage(), language))
                    }
                }
            }
        }
        return subtitles
    }

    /**
     * Same filtering as getSubtitles, applied to audio tracks.
     */
    private fun getAudios(): List<LanguageDataRemote> {
        val audios = ArrayList<LanguageDataRemote>()
        val audioCount = downloadManager?.audioCount ?: 0
        for (index in 0 until audioCount) {
            if (downloadManager?.isAudioAvailable(index) == true) {
                downloadManager?.getAudioProperty(index)?.let {
                    val key = "language"
                    getAssetPropertyValue(it, key)?.let { language ->
                        audios.add(LanguageDataRemote(index, language.getFormattedLanguage(), language))
                    }
                }
            }
        }
        return audios
    }

    /**
     * Builds the video choices from asset properties, with defaults of "unknown", "none" and 0. A
     * track is kept only when its bitrate, width and height are positive and both its description
     * and codec are known.
     */
    private fun getVideos(): List<VideoDataRemote> {
        val videos = ArrayList<VideoDataRemote>()
        val videoCount = downloadManager?.videoCount ?: 0
        for (index in 0 until videoCount) {
            val property: VOOSMPAssetProperty? = downloadManager?.getVideoProperty(index)

            val description = property?.let {
                getAssetPropertyValue(it, "description")?: "unknown"
            } ?: "unknown"
            val descriptionLower = description.lowercase()
            val codec = property?.let {
                getAssetPropertyValue(it, "codec") ?: "none"
            }  ?: "none"
            val codecLower = codec.lowercase()
            val height = property?.let {
                Integer.parseInt(getAssetPropertyValue(it, "height") ?: "0")
            } ?: 0
            val width = property?.let {
                Integer.parseInt(getAssetPropertyValue(it, "width") ?: "0")
            } ?: 0
            val bitrate = property?.let { prop ->
                getAssetPropertyValue(prop,"bitrate")?.let {bitrateStr ->
                    val bitratePosition = bitrateStr.indexOf(" ", 0)
                    // The bitrate is the text before the first space. For example, "2500 kbps"
                    // yields 2500.
                    val bitrateString = bitrateStr.substring(0, bitratePosition)
                    Integer.parseInt(bitrateString)
                }
            } ?: 0
            if (bitrate > 0 && width > 0 && height > 0 && descriptionLower != "unknown" && codecLower != "none") {
                // Don't add the 0 value to the list
                videos.add(VideoDataRemote(index, bitrate))
            }
        }
        return videos
    }

    /**
     * Creates the player, initialises it with the library path and the context, then loads the
     * licence content read from the asset at licensePath.
     */
    private fun initPlayer(context: Context): CustodianPlayer {
        logD("[initPlayer]: ${playableItem.title} ${playableItem.itemId}")
        try {
            val player = CustodianPlayerFactory.createPlayer()
            val voOSMPInitParam = VOOSMPInitParam()
            voOSMPInitParam.libraryPath = libraryPath
            voOSMPInitParam.context = context
            val ret = player?.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, voOSMPInitParam)
            logD("[initPlayer] player init result=$ret")
            player?.setLicenseContent(FileUtils.readAsset(context, licensePath))

            return player
        } catch (e: RuntimeException) {
            logW("[initPlayer]  Error loading license file content on -> " + e.message)
            throw IllegalStateException("Licence Error", e.cause)
        }
    }

    /**
     * Closes before destroying. A second call does nothing, because the player is null by then.
     */
    private fun removePlayer() {
        logD("[removePlayer]: ${playableItem.title} ${playableItem.itemId}")
        player?.close()
        player?.destroy()
        player = null
    }

    /**
     * Detaches the notification delegate first. Destruction runs only in the INITIALIZED state,
     * but the reference is dropped either way.
     */
    private fun removeDownloadInstance(){
        logD("[removeDownloadInstance]: ${downloadManager.hashCode()} ${playableItem.title} ${playableItem.itemId}")
        downloadManager?.setNotificationDelegate(null)
        destroyManager()
        downloadManager = null
    }

    /**
     * Deletes the rights asynchronously and runs exactly one of the two listeners when the result
     * arrives. If the manager is null, no request is made and neither listener runs.
     */
    private fun removeLicence(successListener: () -> Unit, errorlistener: () -> Unit) {
        logD("[onRemoveLicense]: ${playableItem.title} ${playableItem.itemId} licence date: ${downloadManager?.contentInfo?.mRightsEndTime}")
        downloadManager?.deleteRightsAsync(object : DeleteRightsAsyncCallback {
            override fun onDeleteRightsResult(result: DeleteRightsAsyncCallback.DeleteRightsAsyncResult) {
                if (result.mCustodianError == CustodianError.SUCCESS) {
                logD("[onDeleteRightsSuccess]")
                successListener.invoke()
                return
                }
                val error = RightsException(result.mCustodianError)
                logW("[onDeleteRightsFailure]: Error removing rights: $error")

                errorlistener.invoke()
            }
        })
    }

    /**
     * Opens only from the INITIALIZED state. The class-level downloadDirectory goes in the open
     * call, and the downloadDir argument goes in the open parameters.
     */
    private fun openManager(url: String, openFor: Int, downloadDir: String){
        logD("[openManager]: ${playableItem.title} ${playableItem.itemId} ${downloadManager?.currentState}")
        if(canOpen()) {
            val result = downloadManager?.open(url, openFor, downloadDirectory, VOOSMPStreamingDownloaderOpenParam().apply {
                setDownloadDir(downloadDir)
            })
            logD("[openManager]: ${playableItem.itemId} ${downloadManager?.currentState} $result")
        } else{
            logD("[openManager]: can´t open ${downloadManager?.currentState}")
        }
    }

    /**
     * Starts only from the OPENED state, which is the state open leads into before selection.
     */
    private fun startManager(){
        logD("[startManager]: ${downloadManager.hashCode()} ${playableItem.title} ${playableItem.itemId} ${downloadManager?.currentState}")
        if(canStart()) {
            logD("[startManager]: ${downloadManager?.start()}")
        } else{
            logD("[startManager]: can´t start ${downloadManager?.currentState}")
        }
    }

    /**
     * Stops only while DOWNLOADING; in other states this is a logged no-op.
     */
    private fun stopManager(){
        logD("[stopManager]: ${downloadManager.hashCode()} ${playableItem.title} ${playableItem.itemId} ${downloadManager?.currentState}")
        if(canStop()) {
            logD("[stopManager]: ${downloadManager?.stop()}")
        } else{
            logD("[stopManager]: can´t stop ${downloadManager?.currentState}")
        }
    }

    /**
     * Closes only from the OPENING, OPENED or STOPPED states. This is why the teardown paths call
     * stopManager first.
     */
    private fun closeManager(){
        logD("[closeManager]: ${downloadManager.hashCode()} ${playableItem.title} ${playableItem.itemId} ${downloadManager?.currentState}")
        if(canClose()) {
            logD("[closeManager]: ${downloadManager?.close()}")
        } else{
            logD("[closeManager]: can´t close ${downloadManager?.currentState}")
        }
    }

    /**
     * Destroys only when the state reads INITIALIZED; otherwise the call is skipped and logged.
     */
    private fun destroyManager(){
        logD("[destroyManager]: ${downloadManager.hashCode()} ${playableItem.title} ${playableItem.itemId} ${downloadManager?.currentState}")
        if(canDestroy()) {
            logD("[destroyManager]: ${downloadManager?.destroy()}")
        } else{
            logD("[destroyManager]: can´t destroy ${downloadManager?.currentState}")
        }
    }

    private fun canOpen(): Boolean{
        return downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED
    }

    private fun canStart(): Boolean{
        return downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED
    }

    private fun canPause(): Boolean{
        return downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING
    }

    private fun canStop(): Boolean{
        return downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING
    }

    /**
     * DOWNLOADING and PAUSED are absent, so an active transfer is not closed by this call.
     */
    private fun canClose(): Boolean{
        return downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENING ||
            downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED ||
            downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED
    }

    private fun canDestroy(): Boolean{
        return downloadManager?.currentState == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED
    }

    /**
     * Depends only on the item and downloadDirectory, not on the manager, so it still works after
     * teardown.
     */
    private fun getManifestPath(playableItem: PlayableItem): String {
        return ManifestPathResolver.resolve(playableItem, downloadDirectory)
    }

    /**
     * Linear scan that returns the value of the first entry whose key matches. A non-String value
     * gives null, and so does a missing key.
     */
    private fun getAssetPropertyValue(property: VOOSMPAssetProperty, key: String): String? {
        val count = property.propertyCount
        for (index in 0 until count) {
            val dataKey = property.getKey(index)
            val datavalue = property.getValue(index)
            val value = if (datavalue is String) datavalue as String else null
            if (dataKey == key) {
                return value
            }
        }
        return null
    }
}
