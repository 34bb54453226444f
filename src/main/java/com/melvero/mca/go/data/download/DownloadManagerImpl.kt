/*
 * Keeps an in-memory, sorted list of playable items whose download state is a string in
 * downloadItemInfo. Every change is mirrored into LocalSource and pushed out through
 * PlayableItemDispatcher. One RemoteSource per item, held in remotes, handles the manifest
 * request, the download or a licence renewal. One current item id marks the download in progress
 * while the others wait as WAITING. Items still needing a manifest pass one at a time through
 * pendingItems, guarded by downloadingManifest. Pauses copy the prior state into states and
 * resumes copy it back, and remote callbacks arriving through RemoteSourceListenerImpl advance the
 * queue with startNextDownload and downloadingManifestAgainIfCan.
 */
package com.melvero.mca.go.data.download

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.net.NetworkInfo
import android.os.Handler
import android.util.LongSparseArray
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.helpers.NetworkUtils
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.downloads.model.DownloadItemState
import com.melvero.mca.go.data.downloads.model.PausedByGeoState
import com.melvero.mca.go.data.downloads.model.PausedByNetState
import com.melvero.mca.go.data.downloads.model.PausedByUserState
import com.melvero.mca.go.data.downloads.support.isCancelled
import com.melvero.mca.go.data.downloads.support.isDownloaded
import com.melvero.mca.go.data.downloads.support.isDownloading
import com.melvero.mca.go.data.downloads.support.isFailed
import com.melvero.mca.go.data.downloads.support.isPaused
import com.melvero.mca.go.data.downloads.support.isPausedByGeo
import com.melvero.mca.go.data.downloads.support.isPausedByNet
import com.melvero.mca.go.data.downloads.support.isPausedByUser
import com.melvero.mca.go.data.downloads.support.isQueued
import com.melvero.mca.go.data.downloads.support.isUnknown
import com.melvero.mca.go.data.downloads.support.isWaiting
import com.melvero.mca.go.data.persistence.LocalSource
import com.melvero.mca.go.data.persistence.dispatcher.CoroutineContexts
import com.melvero.mca.go.eventbus.dispatchers.PlayableItemDispatcher
import com.melvero.mca.go.files.ManifestPathResolver
import com.melvero.mca.go.login.user.session.NoUserHolder
import com.melvero.mca.go.utils.network.NetworkReceiverState
import com.melvero.mca.go.utils.permission.PermissionManager
import com.melvero.mca.go.utils.storage.getExternalAvailableMemorySize
import com.melvero.mca.go.utils.truncateDecimals
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.gvpclient.model.type.ProductType
import java.util.Date
import java.util.zip.DataFormatException
import javax.xml.datatype.DatatypeConfigurationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Construction already reads storage, deletes unfinished queue entries and picks the current item
 * and pause state, so LocalSource must be usable before this object is built.
 */
class DownloadManagerImpl(
        internal val context: Context,
        private val permissionManager: PermissionManager,
        private val localSource: LocalSource,
        private val remoteFactory: RemoteSourceFactory,
        private val pathDownloads: String,
        internal val genericErrorMessage: String,
        private val networkLiveData: LiveData<NetworkReceiverState>,
        networkInfo: NetworkInfo?) : DownloadManager {

    /**
     * Sorted by InitialOrderComparator at start and by QueueOrderComparator after each onQueueing;
     * removal goes through items.remove, so it depends on the PlayableItem instance or its
     * equality.
     */
    private var items: MutableList<PlayableItem> = mutableListOf()
    /**
     * FIFO of items waiting for their manifest request; downloadingManifestIfCan skips items
     * already present and downloadingManifestAgainIfCan takes index 0 first.
     */
    private var pendingItems: MutableList<PlayableItem> = mutableListOf()
    /**
     * -1 means no current item; getCurrentItem looks the id up in items, so an id whose item has
     * left items also yields null.
     */
    private var mCurrentItemId: Long = -1
    /**
     * null means nothing is paused, and isPaused relies on exactly that; otherwise it holds the
     * user, net or geo pause object whose name was written into the items.
     */
    internal var pauseState: DownloadItemState? = null
    /**
     * Computed in init from the NetworkInfo; being internal, classes in the same module can also
     * change it.
     */
    internal var isConnected = true
    internal var initialized: Boolean = false
    /**
     * True while one manifest request is in flight; cleared on selection, refusal, a space error,
     * a net pause, a denied permission or removal of a remote whose item was still QUEUED.
     */
    internal var downloadingManifest: Boolean = false

    /**
     * Registered only by the coroutine in startDownload(userId) and removed in stopDownloads.
     */
    private val networkObserver: Observer<NetworkReceiverState> = NetworkStateObserver(this)

    /**
     * Keyed by itemId; createRemoteSource checks hasRemote first, so an item never gets a second
     * RemoteSource while one is stored.
     */
    internal val remotes = LongSparseArray<RemoteSource>()
    internal val remoteListener = RemoteSourceListenerImpl(this)

    companion object {
        // Lives in the companion, so it is shared by every instance; started by
        // startHandlerToUpdateProgressBdAndUi and dropped by cancelHandler once remotes is empty.
        internal var timerHandler: Handler? = null
    }

    init {
        // A null NetworkInfo gives false, and so does a connected mobile network when the 3G
        // option is off; Wi-Fi alone or any connection with that option on gives true.
        isConnected = (networkInfo?.isConnected ?: false) && (NetworkUtils.isWifi(networkInfo) || PayTVConfiguration.isDtp3gEnabled())
        // Loads every stored item and sorts it once; the filters below all work on this list.
        items = localSource.fetchItems().sortedWith(InitialOrderComparator()).toMutableList()

        // getItemsToRestore builds a new list, so removing from items inside the loop does not
        // disturb the iteration; those entries are wiped from storage, memory and disk instead of
        // being resumed.
        getItemsToRestore().forEach {
            removeLocal(it)
            removeFromMemory(it)

            val path = it.downloadItemInfo?.path
            if (path != null) {
                removeFolder(path)
            }
        }
        // The current item is picked first, since it restores paused states that
        // initializePauseState may then pause again according to the network and geo checks.
        initializeCurrentItem()
        initializePauseState()
    }

    /**
     * A duplicate request only re-sends the existing item; while offline the item is cancelled at
     * once, otherwise it is queued with loadMediasFromService set, which stamps createdDate.
     */
    override fun onQueue(item: PlayableItem) {
        log("[onQueue] item: ${item.itemId} ${item.title}")
        if (getMemoryItemWithId(item.itemId) != null) {
            log("[alreadyNoOnQueue] Item Already onQueue: ${item.itemId} ${item.title}")
            notifyItem(item)
        } else {
            if (isConnected) {
                onQueueing(item, true)
            } else {
                removeItemByConnection(item)
            }
        }
    }

    /**
     * The manifest flag is released before the item moves on, so the next pending item can request
     * its manifest straight after.
     */
    override fun onQueueSelected(item: PlayableItem) {
        downloadingManifest = false
        onQueueSelectedAsync(item)
        downloadingManifestAgainIfCan()
    }

    private fun hasCurrentItem(): Boolean = getCurrentItem() != null

    /**
     * A different user id than the stored one wipes memory, storage and, with storage permission,
     * the downloads folder before the new id is saved.
     */
    override fun startDownload(userId: Long) {
        initialized = false
        log("[checkUser] $userId")
        if (userId != NoUserHolder.lastUserId(context)) {
            items.clear()
            localSource.removeAll()
            if (permissionManager.hasStoragePermission()) {
                removeFolder("")
            }
            NoUserHolder.saveLastUser(context, userId)
        }
        // observeForever has to run on the main thread, hence the UI dispatcher; initialized turns
        // true only after this coroutine runs.
        GlobalScope.launch(CoroutineContexts.uiDispatcher) {
            addObservers()
            initialized = true
        }
        // With false this never picks a waiting item: it stops when the current item already has a
        // remote, or re-requests the current item if it is not paused.
        startNextDownload(false)
    }

    override fun getCurrentItems(): List<PlayableItem> = items

    /**
     * The user turned down the language choice: the item is removed permanently and the manifest
     * slot passes to the next pending item.
     */
    override fun onQueueNotSelected(itemId: Long) {
        downloadingManifest = false
        onRemove(itemId)
        downloadingManifestAgainIfCan()
    }

    /**
     * Offline retries do nothing; an unknown id is only logged.
     */
    override fun onRetry(itemId: Long) {
        log("[onRetry] item: $itemId ")
        val item = getMemoryItemWithId(itemId)
        if (item != null) {
            if (isConnected) {
                // With subtitle, audio and video already chosen, the manifest step is skipped;
                // otherwise the item is re-queued without a new createdDate.
                if (item.downloadItemInfo?.subtitleLanguage != null && item.downloadItemInfo?.audioLanguage != null && item.downloadItemInfo?.video != null) {
                    // A missing size counts as 0.0, so the check only asks for some free space.
                    if (isEnoughSpace(item.downloadItemInfo?.size ?: 0.0)) {
                        onQueueSelectedAsync(item)
                    } else {
                        errorItemBySpace(item)
                    }
                } else {
                    onQueueing(item, false)
                }
            }
        } else {
            log("[noOnQueue] Impossible to onQueue: $itemId")
        }
    }

    /**
     * Unknown ids are ignored, and an item without a path throws DatatypeConfigurationException.
     */
    override fun onRenewLicense(itemId: Long) {
        log("[onRenewLicense] $itemId")
        val itemRenewLicense = items.findById(itemId) ?: return

        val path = itemRenewLicense.downloadItemInfo?.path
                ?: throw DatatypeConfigurationException("Path should be already fixed")

        // Reuses an existing remote or creates one, which also creates the item's folder.
        if (remotes[itemId] == null) {
            createRemoteSource(itemRenewLicense, path)
        }

        // A renewal already running is left alone instead of being started twice.
        if (remotes[itemRenewLicense.itemId]?.isRenewing() == true) {
            return
        }

        remotes[itemRenewLicense.itemId]?.onRenewLicense(path)
    }

    /**
     * Unknown ids are ignored; a known item without a path throws after it has already been
     * removed from memory and storage.
     */
    override fun onRemove(itemId: Long) {
        log("[onRemove] $itemId")
        val itemRemove = getMemoryItemWithId(itemId)
        itemRemove?.let { item ->
            removeItem(item.itemId, true)

            val path = item.downloadItemInfo?.path
                    ?: throw DatatypeConfigurationException("Path should be already fixed")

            // The manifest path is checked separately from the folder name; only a valid one needs
            // the remote to clean up.
            val path2 = ManifestPathResolver.resolvePath(item, pathDownloads)
            if (ManifestPathResolver.isPathValid(path2)) {
                if (remotes[itemId] == null) {
                    createRemoteSource(item, path)
                }
                // isConnected goes in as removeLicence, so the licence is only removed while
                // online.
                remoteRemoved(itemId, true, isConnected)
            } else {
                // Without a valid manifest the listener is told directly that the item was
                // removed, with notification enabled.
                remoteListener.removed(itemId, true, path)
            }
        }
    }

    override fun onPausedItems() {
        onPausedItemsAsync(PausedByUserState)
    }

    override fun onResumeItems() {
        onResumeItemsAsync(true)
    }

    /**
     * Three cases: blocked pauses by geo unless some pause is already set; unblocked and online
     * resumes net and geo pauses unless the user paused; unblocked and offline relabels geo pauses
     * as net pauses.
     */
    override fun updateGeoblocking() {
        val isGeoBlocked = isGeoBlocked()
        log("[updateGeoblocking] isGeoBlocked: $isGeoBlocked ")
        if (isGeoBlocked) {
            if (!isPaused()) {
                onPausedItemsAsync(PausedByGeoState)
            } else {
                log("[updateGeoblocking] items are already paused by ${pauseState?.stateName()}")
            }
        } else if (isConnected) {
            if (!pauseState?.stateName().isPausedByUser()) {
                onResumeItemsAsync(false)
            }
        } else {
            pausedByGeoToPausedByNet()
        }
    }

    /**
     * Only the visible state changes; states keeps the pre-pause value, so a later resume still
     * restores it. pauseState becomes the net pause even when no item matched, and the result
     * tells whether any did.
     */
    internal fun pausedByGeoToPausedByNet(): Boolean {
        val geoPaused = items.filter { it.downloadItemInfo?.state.isPausedByGeo() }
        geoPaused.forEach {
            it.downloadItemInfo?.state = "PAUSED_BY_NET"
            log("[pausedByGeoToPausedByNet:forEach] ${it.itemId} current: ${it.downloadItemInfo?.state} ")
        }
        pauseState = PausedByNetState
        return geoPaused.isNotEmpty()
    }

    /**
     * Counts every non-paused item, finished ones included: a single DOWNLOADED item gives true,
     * while adding one PAUSED_BY_USER item gives false; an empty list gives false.
     */
    override fun hasActiveDownloads(): Boolean {
        if (items.isNotEmpty()) {
            return items.none { it.downloadItemInfo?.state.isPaused() }
        }
        return false
    }

    internal fun cancelTimerIfPossible() {
        // The progress timer is only stopped once no remote is left.
        if (remotes.size() == 0) {
            cancelHandler()
        }
    }

    internal fun cancelHandler() {
        log("[cancelTimer] items: ${remotes.size()}")
        // A null token removes every pending callback; nulling the field lets
        // startHandlerToUpdateProgressBdAndUi create a fresh handler later.
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    override fun onPermissionGranted() {
        // Picks the first QUEUED item in list order and sends it through the item-based
        // startDownload.
        getQueuedItems().firstOrNull()?.let {
            startDownload(it)
        }
    }

    override fun onPermissionNotGranted() {
        // Only the first QUEUED item is dropped, not permanently; the manifest flag is freed but
        // no pending item is started here.
        getQueuedItems().firstOrNull()?.let {
            downloadingManifest = false
            removeItem(it.itemId, false)
        }
    }

    /**
     * With true and no current item, the best waiting item starts; with a remote for the current
     * id, nothing happens; otherwise the current item, if not paused, goes back through
     * notifyDownload.
     */
    internal fun startNextDownload(shouldInitiatedPaused: Boolean) {
        log("[startDownload] shouldInitiatedPaused: $shouldInitiatedPaused")
        if (!hasCurrentItem() && shouldInitiatedPaused) {
            startToDownloadFirstWaitingItem()
        } else if (hasRemote(mCurrentItemId)) {
            noMoreItemsToDownload("[startDownload] There is something downloading")
        } else {
            val current = getCurrentItem()
            if (current != null && !current.downloadItemInfo?.state.isPaused()) {
                notifyDownload(current)
            }
        }
    }

    /**
     * Only one manifest request runs at a time; a request arriving while one is out is parked in
     * pendingItems once.
     */
    private fun downloadingManifestIfCan(item: PlayableItem) {
        log("[downloadingManifestIfCan]: ${item.itemId} ${item.title} $downloadingManifest")
        if (!downloadingManifest) {
            downloadingManifest = true
            notifyDownload(item)
            log("[downloadingManifestIfCan]: Remoting ${pendingItems.size}")
        } else if (!pendingItems.contains(item)) {
            pendingItems.add(item)
            log("[downloadingManifestIfCan]: Adding ${pendingItems.size}")
        }
    }

    /**
     * Example: pending [A, B] with the flag false and no net pause requests A, sets the flag and
     * leaves [B]; an empty list just resets the flag.
     */
    internal fun downloadingManifestAgainIfCan() {
        log("[downloadingManifestAgainIfCan]: ${pendingItems.size} $downloadingManifest")
        if (!pendingItems.isEmpty()) {
            // Nothing is started during a net pause, even with pending items.
            if (!downloadingManifest && !isPausedStateByNet()) {
                downloadingManifest = true
                notifyDownload(pendingItems.removeAt(0))
                log("[downloadingManifestAgainIfCan]: Remoting ${pendingItems.map { "${it.itemId},  " }}$downloadingManifest")
            }
        } else {
            downloadingManifest = false
            log("[downloadingManifestAgainIfCan]: no more $downloadingManifest")
        }
    }

    /**
     * Resets progress and error, marks the item QUEUED and persists it before the manifest
     * request; a missing path becomes the item id, for example 42 gives "42".
     */
    private fun onQueueing(item: PlayableItem, loadMediasFromService: Boolean) {
        log("[onQueueing] item: ${item.itemId} ${item.title}")
        // The media list is replaced by a one-element list holding dtpMedia.
        item.medias = listOf(item.dtpMedia)

        item.downloadItemInfo?.apply {
            progressUpdating = 0
            progress = 0
            if (loadMediasFromService) {
                createdDate = Date()
            }
            errorMessage = null
            state = "QUEUED"
            path = path ?: item.itemId.toString()
        }

        insertLocal(item)
        downloadingManifestIfCan(item)
        // The first queued item becomes current when none is set.
        if (!hasCurrentItem()) {
            mCurrentItemId = item.itemId
        }
        notifyItem(item)
        // An item already in memory only gets the new downloadItemInfo, which keeps items free of
        // duplicates for the same id.
        val find = items.findById(item.itemId)
        if (find != null) {
            find.downloadItemInfo = item.downloadItemInfo
        } else {
            items.add(item)
        }
        items.sortWith(QueueOrderComparator())

        log("[onQueueing-FINISH] item: ${item.itemId} ${item.title}")
    }

    /**
     * With a remote the item becomes DOWNLOADING and the remote gets the chosen languages and
     * video; without one it goes through notifyDownload to create the remote and request the
     * manifest.
     */
    private fun startDownload(item: PlayableItem) {
        log("[startDownload] item: ${item.itemId} ${item.title}")
        // The current id is set before either branch, so the item counts as current even while its
        // manifest is still being fetched.
        mCurrentItemId = item.itemId
        if (hasRemote(item.itemId)) {
            item.downloadItemInfo?.state = "DOWNLOADING"

            val remote = remotes[item.itemId] ?: throw DataFormatException("No repository??")
            remote.onDownload(
                    item.downloadItemInfo?.subtitleLanguage,
                    item.downloadItemInfo?.audioLanguage,
                    item.downloadItemInfo?.video)
            AnalyticsTracker.trackDownloadNew(context, item.itemId, ProductType.fromMovieType(item.movieType).name)
        } else {
            notifyDownload(item)
        }
    }

    private fun startToDownloadFirstWaitingItem() {
        // The waiting items are ordered by WaitingPriorityComparator, not by list order; with none
        // left, the whole list is sent as state.
        getWaitingItems().sortedWith(WaitingPriorityComparator()).firstOrNull()?.let {
            startDownload(it)
        } ?: noMoreItemsToDownload("[startToDownloadFirstWaitingItem] There isn´t any new download").also {
            notifyState(items)
        }
    }

    /**
     * The item is marked CANCEL before it is notified, so listeners see the cancellation;
     * pendingItems also loses it so it is never requested later.
     */
    private fun removeItem(id: Long, cancelPermanently: Boolean) {
        log("[removeItem] $id $cancelPermanently")

        getMemoryItemWithId(id)?.let {
            it.downloadItemInfo?.state = "CANCEL"
            removeFromMemory(it)
            removeLocal(it)
            notifyItem(it)
            pendingItems.remove(it)
        }
        notifyState(items)
        // The current slot is freed only when the removed item held it.
        if (isCurrentItem(id)) {
            mCurrentItemId = -1
        }
        // When every remaining item is cancelled, failed or downloaded, a user or geo pause is
        // dropped, but a net pause is kept because the network has not come back.
        if (getMemoryItemsNotDownloading().isEmpty() &&
                !isPausedStateByNet()) {
            pauseState = null
        }
    }

    //Esto controla cuando el usuario no tiene espacio
    private fun errorItemBySpace(item: PlayableItem) {
        // The item stays in items as FAILED with the generic message; then the current slot is
        // freed, the next waiting item starts and the manifest slot passes on.
        log("[errorItemBySpace] ${item.itemId} ${item.title}")
        item.downloadItemInfo?.state = "FAILED"
        item.downloadItemInfo?.errorMessage = genericErrorMessage
        PlayableItemDispatcher.loadSizeError()

        notifyItem(item)
        if (isCurrentItem(item.itemId)) {
            mCurrentItemId = -1
        }
        downloadingManifest = false
        startNextDownload(true)
        downloadingManifestAgainIfCan()
    }

    /**
     * Cancels the item without the remote sending a notification or removing the licence, then
     * dispatches the Wi-Fi error.
     */
    private fun removeItemByConnection(item: PlayableItem) {
        log("[removeItemByConnection] ${item.itemId} ${item.title}")

        item.downloadItemInfo?.state = "CANCEL"
        removeFromMemory(item)
        removeLocal(item)
        if (remotes[item.itemId] == null) {
            // An item never queued has no path yet: its folder is the one onQueueing would name.
            val path = item.downloadItemInfo?.path ?: item.itemId.toString()
            remoteListener.removed(item.itemId, false, path)
        } else {
            // isConnected becomes removeLicence; this path is reached while offline, so it is
            // passed as false there.
            remoteRemoved(item.itemId, false, isConnected)
        }

        if (isCurrentItem(item.itemId)) {
            mCurrentItemId = -1
        }

        PlayableItemDispatcher.loadWifiError()
        notifyItem(item)
    }

    /**
     * Only logs the message through log.
     */
    private fun noMoreItemsToDownload(message: String) {
        log("[noMoreItemsToDownload] $message")
    }

    private fun notifyDownload(item: PlayableItem) {
        log("[remoteOnDownload] ${item.itemId} ${item.title}")
        // Without storage permission the item is left as it is and only an error is dispatched;
        // onPermissionGranted later resumes the first QUEUED item.
        if (permissionManager.hasStoragePermission()) {
            remoteOnQueue(item)
        } else {
            sendNoStoragePermissionAvailable()
        }
    }

    private fun remoteOnQueue(item: PlayableItem) {
        log("[remoteOnQueue] ${item.itemId} ${item.title}")
        // Throws DatatypeConfigurationException when the path is missing; onQueueing always sets
        // one first.
        val path: String = item.downloadItemInfo?.path
                ?: throw DatatypeConfigurationException("Path should be already fixed")
        createRemoteSource(item, path)
        // If createRemoteSource failed, no entry exists and the call is skipped; remoteError has
        // then already marked the item FAILED.
        remotes[item.itemId]?.onQueue(path)
    }

    private fun remoteOnPause(item: PlayableItem) {
        log("[remoteOnPause] ${item.itemId} ${item.title}")
        remotes[item.itemId]?.onPause()
    }

    /**
     * A remote that is gone is replaced by a full new request through notifyDownload.
     */
    private fun remoteOnResume(item: PlayableItem) {
        log("[remoteOnResume] ${item.itemId} ${item.title}")
        val remote = remotes[item.itemId]
        if (remote != null) {
            remote.onResume()
        } else {
            notifyDownload(item)
        }
    }

    /**
     * notificationActive and removeLicence are passed straight to the remote; a missing remote is
     * only logged.
     */
    private fun remoteRemoved(id: Long, notificationActive: Boolean, removeLicence: Boolean) {
        log("[remoteRemoved] $id")
        val remote = remotes[id]
        if (remote != null) {
            remote.onRemove(notificationActive, removeLicence)
        } else {
            log("[remoteRemoved] $id not found!!")
        }
    }

    /**
     * Also reached from createRemoteSource when building the remote fails; the item is persisted
     * as FAILED, then the next waiting item and next manifest request are started.
     */
    internal fun remoteError(id: Long, message: String?) {
        log("[remoteError] $id $message")
        val failedItem = getMemoryItemWithId(id)
        failedItem?.let {
            it.downloadItemInfo?.apply {
                state = "FAILED"
                errorMessage = message
            }
            updateLocal(it)
            notifyItem(it)
        }
        if (isCurrentItem(id)) {
            mCurrentItemId = -1
        }
        startNextDownload(true)
        downloadingManifestAgainIfCan()
    }

    /**
     * The manifest flag is freed only when the removed remote's item was still QUEUED, meaning it
     * was in its manifest step.
     */
    internal fun removeRemote(id: Long, state: String?) {
        if (hasRemote(id)) {
            if (state.isQueued()) {
                downloadingManifest = false
            }
            remotes.remove(id)
        }

        // Runs even when no remote existed, so the timer and pending queue are checked after every
        // removal.
        cancelTimerIfPossible()
        downloadingManifestAgainIfCan()
    }

    /**
     * Does nothing when a remote exists; any exception from the factory or folder creation becomes
     * remoteError with the generic message, and nothing is stored.
     */
    private fun createRemoteSource(item: PlayableItem, path: String) {
        log("[createRemoteSource] ${item.itemId} ${item.title}")
        if (!hasRemote(item.itemId)) {
            try {
                val remoteSource = remoteFactory.getDownloadRemoteSource(item, remoteListener)
                // The folder is created before the remote is stored, so a failing folder keeps the
                // map free of that item.
                createFolder(path)
                remotes.put(item.itemId, remoteSource)
            } catch (e: Exception) {
                remoteError(item.itemId, genericErrorMessage)
            }
        }
    }

    internal fun hasRemote(id: Long): Boolean = remotes[id] != null

    internal fun getMemoryItemWithId(id: Long): PlayableItem? = items.findById(id)

    // Items left unknown, queued, or paused while they were queued
    private fun getItemsToRestore(): List<PlayableItem> =
            items.filter {
                // states holds the pre-pause state, so an item paused while it was still QUEUED
                // counts as unfinished too.
                it.downloadItemInfo?.state.isUnknown() ||
                        it.downloadItemInfo?.state.isQueued() ||
                        (it.downloadItemInfo?.state.isPaused() && it.downloadItemInfo?.states.isQueued())
            }

    private fun getWaitingItems(): List<PlayableItem> =
            items.filter {
                it.downloadItemInfo?.state.isWaiting()
            }

    private fun getQueuedItems(): List<PlayableItem> =
            items.filter {
                it.downloadItemInfo?.state.isQueued()
            }

    /**
     * Net-paused items whose pre-pause state was DOWNLOADING; initializeCurrentItem makes the
     * first one current again.
     */
    private fun getMemoryItemsPausedByNetButDownloading(): List<PlayableItem> =
            items.filter {
                it.downloadItemInfo?.state.isPausedByNet()
                        && it.downloadItemInfo?.states.isDownloading()
            }

    private fun getMemoryItemsPausedByGeoButDownloading(): List<PlayableItem> =
            items.filter {
                it.downloadItemInfo?.state.isPausedByGeo()
                        && it.downloadItemInfo?.states.isDownloading()
            }

    /**
     * Net-paused items that were WAITING before the pause; they get WAITING back but do not become
     * current.
     */
    private fun getMemoryItemsPausedByNetButWaiting(): List<PlayableItem> =
            items.filter {
                it.downloadItemInfo?.state.isPausedByNet()
                        && it.downloadItemInfo?.states.isWaiting()
            }

    private fun getMemoryItemsPausedByGeoButWaiting(): List<PlayableItem> =
            items.filter {
                it.downloadItemInfo?.state.isPausedByGeo()
                        && it.downloadItemInfo?.states.isWaiting()
            }

    /**
     * Returns items whose state is none of cancelled, failed or downloaded, so waiting, queued,
     * downloading and paused items all count.
     */
    private fun getMemoryItemsNotDownloading(): List<PlayableItem> =
            items.filter {
                !it.downloadItemInfo?.state.isCancelled()
                        && !it.downloadItemInfo?.state.isFailed()
                        && !it.downloadItemInfo?.state.isDownloaded()
            }

    private fun isThereAnyItemPausedByGeo(): Boolean =
            items.any { it.downloadItemInfo?.state.isPausedByGeo() }

    private fun isThereAnyItemPausedByNet(): Boolean =
            items.any { it.downloadItemInfo?.state.isPausedByNet() }

    private fun getCurrentItem(): PlayableItem? = getMemoryItemWithId(mCurrentItemId)

    /**
     * Priority: an item already DOWNLOADING; then, when online, net-paused items; then, when not
     * geo blocked, geo-paused items; otherwise the first WAITING item. The let lambda returns
     * Unit, so the chain after ?: runs only when no item is DOWNLOADING.
     */
    private fun initializeCurrentItem() {

        // Si alguno esta descargando
        items.filter { it.downloadItemInfo?.state.isDownloading() }.firstOrNull()?.let {

            log("[initializeCurrentItem] Downloading Item: ${it.itemId}")
            mCurrentItemId = it.itemId

            // Si hay items detenidos por falta de red, los reanudo
        } ?: if (isConnected && isThereAnyItemPausedByNet()) {
            getMemoryItemsPausedByNetButDownloading().firstOrNull()?.let {
                log("[initializeCurrentItem] Paused By Net Item: ${it.itemId}")
                it.downloadItemInfo?.apply {
                    // The pre-pause state is copied back and persisted, but states keeps its old
                    // value here, unlike in onResumeItemsAsync.
                    this.states?.let {
                        state = it
                    }
                }
                updateLocal(it)
                mCurrentItemId = it.itemId
            }

            //Restaurar items
            getMemoryItemsPausedByNetButWaiting().forEach {
                it.downloadItemInfo?.apply {
                    this.states?.let {
                        state = it
                    }
                }
                updateLocal(it)
            }

            // Si hay items restringidos por geo y ya no hay bloqueo, los reanudo
        } else if (!isGeoBlocked() && isThereAnyItemPausedByGeo()) {
            getMemoryItemsPausedByGeoButDownloading().firstOrNull()?.let {
                log("[initializeCurrentItem] Paused By Geo Item: ${it.itemId}")
                it.downloadItemInfo?.apply {
                    this.states?.let {
                        state = it
                    }
                }
                updateLocal(it)
                mCurrentItemId = it.itemId
            }

            //Restaurar items restringidos por geo
            getMemoryItemsPausedByGeoButWaiting().forEach {
                it.downloadItemInfo?.apply {
                    this.states?.let {
                        state = it
                    }
                }
                updateLocal(it)
            }

            // Caso contrario tomo el primer item en espera.
        } else getWaitingItems().firstOrNull()?.let {
            log("[initializeCurrentItem] Waiting Item: ${it.itemId}")
            mCurrentItemId = it.itemId
        }
    }

    private fun isCurrentItem(id: Long) = id == mCurrentItemId

    private fun initializePauseState() {
        // Offline is checked first, so a device both offline and geo blocked is paused by net.
        if (!isConnected) {
            onPausedItemsAsync(PausedByNetState)
        } else if (isGeoBlocked()) {
            onPausedItemsAsync(PausedByGeoState)
        } else {
            pauseState = null
        }
        log("[initializePauseState] pause = ${pauseState?.stateName()}")
    }

    private fun insertLocal(item: PlayableItem) = localSource.insert(item)

    private fun updateLocal(item: PlayableItem) = localSource.update(item)

    private fun removeLocal(item: PlayableItem) = localSource.remove(item.itemId)

    private fun removeFromMemory(item: PlayableItem) {
        items.remove(item)
    }

    /**
     * Requires 10% headroom: a size of 1000 needs more than 1100 available, in the units
     * getExternalAvailableMemorySize returns.
     */
    private fun isEnoughSpace(sizeMovie: Double): Boolean = (getExternalAvailableMemorySize() > (sizeMovie * 1.10))

    internal fun isPaused(): Boolean = pauseState != null

    private fun isPausedStateByNet(): Boolean = pauseState?.stateName().isPausedByNet()

    internal fun isPausedStateByGeo(): Boolean = pauseState?.stateName().isPausedByGeo()

    internal fun isGeoBlocked(): Boolean {
        val config = GvpConfigManager.getInstance()
        return config.isInitialized()
    }

    // Si el usuario lo paro por usted o fue por net
    internal fun onPausedItemsAsync(pauseState: DownloadItemState) {
        log("[onPausedItemsAsync] ${pauseState.stateName()} ")
        this.pauseState = pauseState

        items
                .filter {
                    if (!pauseState.stateName().isPausedByNet() && !pauseState.stateName().isPausedByGeo()) {
                        it.downloadItemInfo?.state.isWaiting() || it.downloadItemInfo?.state.isDownloading()
                    } else {
                        it.downloadItemInfo?.state.isWaiting()
                                || it.downloadItemInfo?.state.isQueued()
                                || it.downloadItemInfo?.state.isDownloading()
                    }
                }.forEach {
                    it.downloadItemInfo?.states = it.downloadItemInfo?.state
                    it.downloadItemInfo?.state = pauseState.stateName()

                    updateLocal(it)
                    log("[onPausedItemsAsync:forEach] ${it.itemId} current: ${it.downloadItemInfo?.state} previous: ${it.downloadItemInfo?.states}")
                }

        notifyState(items)

        // Only the current item's remote is told to pause; other remotes keep running.
        getCurrentItem()?.let {
            remoteOnPause(it)
        }

        // A net pause drops the manifest flag; downloadingManifestAgainIfCan refuses to start
        // again until the net pause is lifted.
        if (pauseState.stateName().isPausedByNet()) {
            downloadingManifest = false
        }
    }

    // Actualizo estados de Paused por user y net
    internal fun onResumeItemsAsync(userReleated: Boolean) {
        log("[onResumeItemsAsync] $userReleated")
        pauseState = null
        // Ya no estan detenidos por el user, ni net, ni geo.
        items
                .filter {
                    if (userReleated) {
                        it.downloadItemInfo?.state.isPausedByUser()
                    } else {
                        it.downloadItemInfo?.state.isPausedByNet() || it.downloadItemInfo?.state.isPausedByGeo()
                    }
                }.forEach {
                    it.downloadItemInfo?.states?.let { states ->
                        it.downloadItemInfo?.state = states
                    }

                    it.downloadItemInfo?.states = null

                    updateLocal(it)
                    log("[onResumeItemsAsync:forEach] ${it.itemId} current: ${it.downloadItemInfo?.state} previous: ${it.downloadItemInfo?.states} language: ${it.downloadItemInfo?.subtitleLanguage?.language}")

                    // The last restored item that becomes DOWNLOADING wins the current slot.
                    if (it.downloadItemInfo?.state.isDownloading()) {
                        mCurrentItemId = it.itemId
                    }
                }

        notifyState(items)

        // A non-paused current item without a remote gets a fresh remote and manifest request;
        // with one it resumes. With no current item, the first WAITING item in list order starts.
        getCurrentItem()?.let {
            if (!it.downloadItemInfo?.state.isPaused()) {
                if (!hasRemote(it.itemId)) {
                    val path = it.downloadItemInfo?.path
                            ?: throw DatatypeConfigurationException("Path should be already fixed")
                    createRemoteSource(it, path)
                    remotes[it.itemId]?.onQueue(path)
                } else {
                    remoteOnResume(it)
                }
            }
        } ?: getWaitingItems().firstOrNull()?.let {
            startDownload(it)
        }

        downloadingManifestAgainIfCan()
    }

    internal fun pausedByNetToPausedByGeo() {
        items.filter { it.downloadItemInfo?.state.isPausedByNet() }.forEach {
            it.downloadItemInfo?.state = "PAUSED_BY_GEO"
            log("[pausedByNetToPausedByGeo:forEach] ${it.itemId} current: ${it.downloadItemInfo?.state} ")
        }
        pauseState = PausedByGeoState
    }

    private fun onQueueSelectedAsync(item: PlayableItem) {
        log("[onQueueSelectedAsync] item: ${item.itemId} ${item.title}")
        // The in-memory copy is updated, and only languages are taken from the caller's item; an
        // id not in items does nothing.
        val itemToStore = getMemoryItemWithId(item.itemId)
        itemToStore?.let {
            it.downloadItemInfo?.apply {
                // An item already DOWNLOADING keeps its state; a paused manager stores WAITING in
                // states and shows the pause name, so a resume turns it into WAITING.
                if (!state.isDownloading()) {
                    if (isPaused()) {
                        states = "WAITING"
                        pauseState?.let {
                            state = it.stateName()
                        }
                    } else {
                        // Si hay current item y no soy yo el actual tengo que esperar
                        if (hasCurrentItem() && !isCurrentItem(item.itemId)) {
                            state = "WAITING"
                        } else {
                            state = "DOWNLOADING"
                        }
                    }
                }
                audioLanguage = item.downloadItemInfo?.audioLanguage
                subtitleLanguage = item.downloadItemInfo?.subtitleLanguage
            }
        }

        itemToStore?.let {
            updateLocal(it)
            notifyItem(it)
            if (it.downloadItemInfo?.state.isDownloading()) {
                startDownload(it)
            } else {
                // A non-downloading item drops its remote without notification or licence removal;
                // it is built again when the item's turn comes.
                remoteRemoved(it.itemId, false, false)
            }
        }
    }

    /**
     * Runs once the manifest lists tracks. No matching video gives remoteError, and an item
     * offline while not net-paused is cancelled; offline during a net pause leaves it untouched.
     */
    internal fun remoteQueuedPermissionsList(id: Long, subtitles: List<LanguageDataRemote>,
                                             audios: List<LanguageDataRemote>, videos: List<VideoDataRemote>) {
        log("[remoteQueuedPermissionsList] $id subtitles: ${subtitles.size} audios: ${audios.size} videos: ${videos.size}")
        val item = items.findById(id) ?: return
        val video = selectVideo(videos, PayTVConfiguration.getDownloadVideoQuality())
        if (video != null) {
            // Bitrate in bits per second to megabytes over the whole duration
            val size = (video.bitrate / 8.388608E6 * item.duration).truncateDecimals()
            item.downloadItemInfo?.apply {
                this.size = size
                this.video = video
            }
            if (isConnected) {
                if (isEnoughSpace(size)) {
                    remoteQueuedPermissions(item, subtitles, audios)
                } else {
                    errorItemBySpace(item)
                }
            } else if (!isPausedStateByNet()) {
                removeItemByConnection(item)
            }
        } else {
            remoteError(item.itemId, "NO VIDEO AVAILABLE")
        }
    }

    /**
     * Only a still-QUEUED item goes through language selection; any other state goes straight to
     * onQueueSelected.
     */
    private fun remoteQueuedPermissions(item: PlayableItem, subtitles: List<LanguageDataRemote>,
                                        audios: List<LanguageDataRemote>) {
        log("[remoteQueuedPermissions] ${item.itemId}  ${item.title} subtitles: ${subtitles.size} audios: ${audios.size} ")
        if (item.downloadItemInfo?.state.isQueued()) {
            remoteQueuedSelectAudios(item, subtitles, audios)
        } else {
            onQueueSelected(item)
        }
    }

    private fun remoteQueuedSelectAudios(item: PlayableItem, subtitles: List<LanguageDataRemote>,
                                         audios: List<LanguageDataRemote>) {
        log("[remoteQueuedSelectAudios] subtitles: ${subtitles.size} audios: ${audios.size}")
        // Example: no or one subtitle and audio skips the prompt; 3 subtitles with 1 audio fixes
        // that audio and asks only for subtitles; 0 subtitles with 2 audios asks only for audio.
        if (subtitles.size <= 1 && audios.size <= 1) {
            onQueueSelected(item)
        } else if (subtitles.size > 1 && audios.size > 1) {
            PlayableItemDispatcher.loadSubtitlesAndAudios(item, subtitles, audios)
        } else if (subtitles.size > 1 && audios.size <= 1) {
            if (audios.isNotEmpty()) {
                item.downloadItemInfo?.audioLanguage = audios[0]
            }
            PlayableItemDispatcher.loadSubtitles(item, subtitles)
        } else if (subtitles.size <= 1 && audios.size > 1) {
            if (subtitles.isNotEmpty()) {
                item.downloadItemInfo?.subtitleLanguage = subtitles[0]
            }
            PlayableItemDispatcher.loadAudios(item, audios)
        }
    }

    /**
     * Only one handler exists at a time; the no-argument Handler binds to the calling thread's
     * Looper and gets one ProgressUpdateRunnable.
     */
    internal fun startHandlerToUpdateProgressBdAndUi() {
        if (timerHandler == null) {
            timerHandler = Handler()
            timerHandler?.post(ProgressUpdateRunnable(this))
        }
    }

    /**
     * Every callback forces DOWNLOADING and notifies the UI, while storage writes are throttled by
     * updateProgressLocal; unknown ids are ignored.
     */
    internal fun remoteProgress(downloadItemId: Long, progress: Int) {
        val item = getMemoryItemWithId(downloadItemId) ?: return
        item.downloadItemInfo?.let {
            it.state = "DOWNLOADING"
            it.progress = progress
        }
        updateProgressLocal(item, progress)
        notifyItem(item)
    }

    // Only persists the progress when it moved at least 25 points since the last save
    private fun updateProgressLocal(item: PlayableItem, prog: Int) {
        // progressUpdating holds the last saved value, so storage is written about every 25 points,
        // for example at 25, 50 and 75.
        if (Math.abs((item.downloadItemInfo?.progressUpdating ?: 0) - prog) >= 25) {
            item.downloadItemInfo?.let {
                // progress already holds prog from remoteProgress, so the saved mark becomes the
                // new value.
                it.progressUpdating = it.progress
            }
            log("[updateProgressLocal] ${item.itemId} - $prog")
            updateLocal(item)
        }
    }

    /**
     * Applies the remote's state string to the current item only, whichever remote reported it.
     */
    internal fun remotePaused(state: String) {
        getCurrentItem()?.let {
            it.downloadItemInfo?.state = state
            updateLocal(it)
            notifyItem(it)
        }
    }

    internal fun remoteResumed() {
        getCurrentItem()?.let {
            updateLocal(it)
            notifyItem(it)
        }
    }

    /**
     * The local media URL points at the delivered path and progress is pinned at 100; then the
     * current slot is freed and the next waiting item starts by priority.
     */
    internal fun remoteComplete(downloadItemId: Long, licenceEndDate: Date?, path: String) {
        log("[remoteComplete] $downloadItemId $licenceEndDate $path")
        val item = getMemoryItemWithId(downloadItemId)
        if (item != null) {
            item.dtpMedia?.localMediaUrl = path
            item.downloadItemInfo?.let {
                it.licenceDate = licenceEndDate
                it.state = "DOWNLOADED"
                it.progressUpdating = 100
                it.progress = it.progressUpdating
            }
            updateLocal(item)
            notifyItem(item)
            AnalyticsTracker.trackDownloadCompleted(context, downloadItemId,
                    ProductType.fromMovieType(item.movieType).name,
                    item.downloadItemInfo?.uxReference,
                    item.downloadItemInfo?.trackId)
        }
        if (isCurrentItem(downloadItemId)) {
            mCurrentItemId = -1
        }
        startNextDownload(true)
    }

    /**
     * State is forced back to DOWNLOADED with the new licence date; removeRemote therefore sees
     * DOWNLOADED and leaves the manifest flag alone.
     */
    internal fun remoteLicenceRenewed(downloadItemId: Long, date: Date?) {
        log("[remoteLicenceRenewed] $downloadItemId $date")
        getMemoryItemWithId(downloadItemId)?.let {
            it.downloadItemInfo?.let { info ->
                info.state = "DOWNLOADED"
                info.licenceDate = date
            }
            updateLocal(it)
            notifyItem(it)
            removeRemote(downloadItemId, it.downloadItemInfo?.state)
        }
    }

    /**
     * The item's state is left as it was; only the renewal error is dispatched before its remote
     * is dropped.
     */
    internal fun remoteLicenceNotRenewed(downloadItemId: Long) {
        log("[remoteLicenceNotRenewed] $downloadItemId")
        getMemoryItemWithId(downloadItemId)?.let {
            PlayableItemDispatcher.loadRenewLicenceError(it)
            notifyItem(it)
            removeRemote(downloadItemId, it.downloadItemInfo?.state)
        }
    }

    /**
     * The directory is resolved under pathDownloads.
     */
    internal fun removeFolder(directory: String) {
        ManifestPathResolver.removeDirectory(pathDownloads, directory)
    }

    private fun createFolder(directory: String) {
        ManifestPathResolver.createDirectory(pathDownloads, directory)
    }

    private fun addObservers() {
        // observeForever keeps the observer active until removeObservers runs.
        networkLiveData.observeForever(networkObserver)
    }

    private fun removeObservers() {
        networkLiveData.removeObserver(networkObserver)
    }

    private fun notifyState(state: List<PlayableItem>) {
        PlayableItemDispatcher.sendState(state)
    }

    private fun notifyItem(item: PlayableItem) {
        PlayableItemDispatcher.sendItem(item)
    }

    private fun sendNoStoragePermissionAvailable() {
        PlayableItemDispatcher.loadStoragePermissionError()
    }

    // No-op: callers compose the messages, nothing writes them out.
    @Suppress("UNUSED_PARAMETER")
    private fun log(message: String) {
    }

    /**
     * Observer removal runs on the UI dispatcher, while the remotes are torn down at once on the
     * caller's thread.
     */
    override fun stopDownloads() {
        GlobalScope.launch(CoroutineContexts.uiDispatcher) {
            removeObservers()
        }

        try {
            for (index in 0 until remotes.size()) {
                val itemIndex = remotes.keyAt(index)
                // keyAt returns a stored key, so the lookup finds a remote; each is removed
                // without notification or licence removal.
                remotes[itemIndex].onRemove(false, false)
            }
            remotes.clear()
        } catch (ex: Exception) {
            // Any exception ends the loop and skips clear(), so remotes may keep entries; the
            // message only reaches the no-op log.
            log("[stopAllDownloads] Couldn´t remove the item: ${ex.message}")
        }
        initialized = false
    }

}
