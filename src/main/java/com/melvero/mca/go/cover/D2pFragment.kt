/*
 * The adapter is built once in onCreate. Between onStart and onStop the fragment listens on the
 * EventBus, so updates arrive only while it is started, and onStart relists the manager's items to
 * catch up. showItems hides cancelled and unknown downloads, shows a no-content row when none
 * remain, and passes each remaining item's state to the open sheet. A single-item event updates
 * one row, and a list event rebuilds the list. coverDialog holds the one open sheet: showOptions
 * sets it, and it is cleared when the sheet reports a choice or none.
 */
package com.melvero.mca.go.cover

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.common.adapters.covers.D2PVoDCoverAdapter
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener
import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.data.downloads.support.DeleteAction
import com.melvero.mca.go.data.downloads.support.DownloadItemActions
import com.melvero.mca.go.data.downloads.support.GoToAction
import com.melvero.mca.go.data.downloads.support.GoToDetailAction
import com.melvero.mca.go.data.downloads.support.PauseAction
import com.melvero.mca.go.data.downloads.support.PlayAction
import com.melvero.mca.go.data.downloads.support.RenewAction
import com.melvero.mca.go.data.downloads.support.ResumeAction
import com.melvero.mca.go.data.downloads.support.RetryAction
import com.melvero.mca.go.data.downloads.support.isCancelled
import com.melvero.mca.go.data.downloads.support.isUnknown
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster
import com.melvero.mca.go.events.AnalyticsEvent2
import com.melvero.mca.go.mycontents.mytv.BaseMyTvFragment
import com.melvero.mca.go.mycontents.types.MyContentType
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.ProductType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pe.movistar.go.R

/**
 * My TV's downloads tab: the download manager's items with their state, kept current by its
 * events. A download's cover plays it when it can be played; its options open the action sheet
 * (CoverDialogFragment), whose choice goes to the download manager.
 */
class D2pFragment : BaseMyTvFragment(), D2PVoDDetailListener, CoverViewListener {

    companion object {
        @JvmField val holder = D2pHolder()
    }

    private lateinit var adapter: D2PVoDCoverAdapter
    /**
     * Null while no sheet is open. showOptions opens a new sheet only while it is null.
     */
    private var coverDialog: CoverView? = null
    /** The list shows the no-content row instead of downloads. */
    private var empty = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = D2PVoDCoverAdapter(activity, this)
        // Every cover gets the same width, derived from the screen width.
        adapter.setItemSize(ScreenUtils.getItemWidth(ScreenUtils.getScreenWidth(activity), activity))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            initView(inflater, container, adapter)

    override fun onStart() {
        super.onStart()
        // The manager is read right after registering, so the list is current even if events went
        // unheard while the fragment was stopped.
        EventBus.getDefault().register(this)
        showItems(getPayTVApplication().downloadManager.getCurrentItems())
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun showItems(items: List<PlayableItem>) {
        // Rows whose state is cancelled or unknown never appear.
        val shown = items.filterNot { it.downloadItemInfo?.state.isCancelled() || it.downloadItemInfo?.state.isUnknown() }
        adapter.clearItems()
        // Recorded so that receiveD2PItem knows there is no download row to update.
        empty = shown.isEmpty()
        if (empty) adapter.appendNoContentItem() else adapter.appendItems(shown, false)
        showRecyclerView(true)
        // Each shown item goes to updateDialog, which acts only on the item whose id matches the
        // open sheet's tag.
        shown.forEach { updateDialog(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun receiveD2PItem(item: PlayableItem) {
        // While the no-content row is showing, there is no row for the item, so the whole list is
        // rebuilt from the manager instead. MAIN_ORDERED delivers events on the main thread in the
        // order they were posted.
        if (empty) showItems(getPayTVApplication().downloadManager.getCurrentItems()) else adapter.updateStatus(item)
        updateDialog(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun receiveD2PItems(items: List<PlayableItem>) {
        showItems(items)
    }

    private fun updateDialog(item: PlayableItem) {
        // Nothing happens when no sheet is open or the item has no download row.
        val dialog = coverDialog ?: return
        val info = item.downloadItemInfo ?: return
        // The sheet was shown under the item id as its tag (see showOptions), so a matching tag
        // means this is the sheet's item.
        if (item.itemId.toString() == dialog.tagName) dialog.updateProgress(info.state, info.progress, true)
    }

    override fun onPrimaryClick(item: PlayableItem) {
        // Only a download that is complete and still licensed plays. Any other download opens its
        // options.
        if (item.downloadItemInfo?.isAvailable == true) play(item) else showOptions(item)
    }

    override fun onSecondaryClick(item: PlayableItem) = showOptions(item)

    override fun onTertiaryClick(item: PlayableItem) = showOptions(item)

    private fun showOptions(item: PlayableItem) {
        if (coverDialog == null) {
            val dialog = CoverDialogFactory.newInstance(item, true)
            // The sheet covers the whole screen.
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
            // The sheet reports back to this fragment as its target, and the item id is passed as
            // the request code.
            dialog.setTargetFragment(this, item.itemId.toInt())
            coverDialog = dialog
            // The tag is the item id as text, which updateDialog compares against.
            dialog.show(fragmentManager, item.itemId.toString())
        }
    }

    private fun play(item: PlayableItem) {
        AnalyticsTracker.trackMoviePlay(activity, item)
        MediaEventPoster.postMediaDetail(item, MediaType.MOVIE, item.downloadItemInfo?.trackId,
                item.downloadItemInfo?.uxReference, AnalyticsEvent2.UNKNOWN)
    }

    override fun onNoItemClicked() {
        // The user closed the sheet without choosing an action.
        coverDialog?.dismiss()
        coverDialog = null
    }

    override fun onItemClicked(itemId: Long, option: DownloadItemActions) {
        // The sheet is forgotten first, so the next options tap can open a new one.
        coverDialog = null
        val manager = getPayTVApplication().downloadManager
        // The item is looked up again in the manager's current list. Play and go-to-detail do
        // nothing if it is gone.
        val item = manager.getCurrentItems().firstOrNull { it.itemId == itemId }
        when (option) {
            // Pause and resume act on the whole queue. Renew, delete and retry act only on this
            // item's id.
            PauseAction -> manager.onPausedItems()
            ResumeAction -> manager.onResumeItems()
            PlayAction -> item?.let { play(it) }
            RenewAction -> manager.onRenewLicense(itemId)
            DeleteAction -> manager.onRemove(itemId)
            RetryAction -> manager.onRetry(itemId)
            GoToDetailAction -> item?.let {
                // The detail event carries the item's title and a product type derived from its
                // movie type.
                ContentEventPoster.postProductEvent(itemId, it.title, ProductType.fromMovieType(it.movieType),
                        AnalyticsTracker.NULL_VALUE, AnalyticsTracker.NULL_VALUE, AnalyticsEvent2.UNKNOWN)
            }
            // Offered only outside My downloads, whose tab this is.
            GoToAction -> Unit
        }
    }

    /** The downloads are on the device: there is no request to fail and retry. */
    override fun onErrorRetry() = Unit

    /** All downloads are listed at once. */
    override fun onRequestNextPage() = Unit

    /**
     * Marks this tab as the downloads tab of My TV.
     */
    override fun getMyTvType(): MyContentType = MyContentType.D2P
}
