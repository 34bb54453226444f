/*
 * Shows a full-screen dialog for one download item and lists the actions that item's state allows.
 * The title, state, license flag, duration, size, progress and id all come from the fragment
 * arguments. Before the view is created, the host must set a target fragment that implements
 * CoverViewListener. updateProgress can be called again and again to refresh the progress bar, the
 * state image and the action list. Choosing an action dismisses the dialog and passes the item id
 * and the matching action object to that listener.
 */
package com.melvero.mca.go.cover

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.helpers.NetworkUtils
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.data.downloads.support.DeleteAction
import com.melvero.mca.go.data.downloads.support.GoToAction
import com.melvero.mca.go.data.downloads.support.GoToDetailAction
import com.melvero.mca.go.data.downloads.support.PauseAction
import com.melvero.mca.go.data.downloads.support.PlayAction
import com.melvero.mca.go.data.downloads.support.RenewAction
import com.melvero.mca.go.data.downloads.support.ResumeAction
import com.melvero.mca.go.data.downloads.support.RetryAction
import com.melvero.mca.go.data.downloads.support.getDownloadItemStateItems
import com.melvero.mca.go.data.downloads.support.isProgressVisible
import com.melvero.mca.go.data.downloads.support.setImageFromState
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.setVisibility
import pe.movistar.go.R
import java.util.zip.DataFormatException

class CoverDialogFragment : DialogFragment(), CoverView, CoverViewAdapterListener {

    private lateinit var mAdapter: CoverViewAdapter
    internal lateinit var callback: CoverViewListener
    /**
     * Last state passed to updateAdapter. It is null until the first update, so the first
     * updateProgress call always redraws the state image.
     */
    private var mCurrentState: String? = null

    companion object {
        private val TAG: String = CoverDialogFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Key events on the dialog go to DialogKeyListener, which holds a reference to this
        // fragment.
        dialog.setOnKeyListener(DialogKeyListener(this))
        // Removes the title bar. It has to run here because a window feature must be requested
        // before DialogFragment sets the dialog's content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widget_mydownloads_cover,container,false)
    }

    override val tagName: String
        get() = tag.orEmpty()

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails with ClassCastException when no target fragment was set or the target does not
        // implement CoverViewListener.
        callback = targetFragment as? CoverViewListener ?:  throw ClassCastException("The targetFragment must implements CoverViewListener")
        mAdapter = CoverViewAdapter(this)
        // One detector serves both the list's item touch listener and the root view's touch
        // listener, so a gesture goes to DismissAndResetAction wherever it starts.
        val detector = GestureDetector(context, SwipeGestureListener(action = DismissAndResetAction(dialog = this)))
        val listView = view.findViewById<RecyclerView>(ViewIds.download_action_list)

        listView.layoutManager = LinearLayoutManager(listView.context)
        listView.adapter = mAdapter
        listView.addOnItemTouchListener(ItemTouchListener(this, detector))
        view.setOnTouchListener(TouchListener(detector))

        val args = this.arguments
        // The series title format is used only when both the season and episode keys are present.
        // Otherwise the plain title is shown, which is null when there are no arguments.
        if(args != null && args.containsKey("key:item_season") && args.containsKey("key:item_episode")) {
            val titleText = view.findViewById<DecoratorTextView>(ViewIds.text_title_mydownloads)
            titleText.text = context?.resources?.getString(R.string.downloads_serie_title, args.getString("key:item_season"), args.getString("key:item_episode"), args.getString("key:item_title"))
        }
        else {
            val titleText = view.findViewById<DecoratorTextView>(ViewIds.text_title_mydownloads)
            titleText.text = args?.getString("key:item_title")
        }

        view.findViewById<FrameLayout>(ViewIds.download_back).setOnClickListener(BackClickListener(this))

        if(args != null) {
            // A missing state key becomes "UNKNOWN", and the state image and action list are then
            // built from that value.
            val itemState = args.getString("key:item_state", "UNKNOWN")
            val imgChange = R.dimen.downloads_progress_big

            // With the license flag set, the image always shows the FAILED state at the large
            // progress size and the progress bar is hidden. Duration, size and progress are left
            // unset.
            if(args.getBoolean("key:item_license",false)){
                val downloadImage = view.findViewById<ImageView>(ViewIds.image_download_episode)
                downloadImage.setImageFromState("FAILED", imgChange)

                val downloadCircularProgress = view.findViewById<ProgressBar>(ViewIds.download_circular_progress_options)
                downloadCircularProgress.setVisibility(false)
            }
            else {
                val durationText = view.findViewById<DecoratorTextView>(ViewIds.text_duration_mydownloads)
                durationText.setDurationMinutes(args.getInt("key:item_duration"))
                val sizeText = view.findViewById<DecoratorTextView>(ViewIds.text_size_mydownloads)
                sizeText.setSizeText(args.getDouble("key:item_size"))

                val progress = view.findViewById<ProgressBar>(ViewIds.download_circular_progress_options)
                progress.progress = args.getInt("key:item_progress")
                val progressVisible = itemState.isProgressVisible()

                val downloadImage = view.findViewById<ImageView>(ViewIds.image_download_episode)
                // The image size depends on whether the state shows progress: downloads_image_big
                // when it does, downloads_progress_big when it does not.
                downloadImage.setImageFromState(itemState, if (progressVisible) R.dimen.downloads_image_big else imgChange)

                val downloadCircularProgress = view.findViewById<ProgressBar>(ViewIds.download_circular_progress_options)
                downloadCircularProgress.setVisibility(progressVisible)
            }

            // Update adapter list with all the posible actions depending on the current state
            updateAdapter(itemState, args.getBoolean("key:my_downloads",false))
        }
    }

    /**
     * Stretches the dialog window to match its parent on every resume, before the base class
     * resumes.
     */
    override fun onResume() {
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        super.onResume()
    }

    /**
     * Clears the progress animation on the UI thread before the base dismissal. When the fragment
     * has no activity, this step is skipped.
     */
    override fun dismiss() {
        activity?.runOnUiThread(ProgressAnimationClearer(this))
        super.dismiss()
    }

    /**
     * When the view is gone, only the action list is refreshed, and only if a context is still
     * attached. The progress bar is updated on every call.
     */
    override fun updateProgress(state:String, progress:Int, isMyDownloads:Boolean) {
        val progressVisible = state.isProgressVisible()

        val progressbarContainer = view?.findViewById<ProgressBar>(ViewIds.download_circular_progress_options)

        // Update progress
        progressbarContainer?.let {
            it.clearAnimation()
            it.setVisibility(progressVisible)
            it.progress = progress
        }

        // Update state
        if (state != mCurrentState) {
            val image = view?.findViewById<ImageView>(ViewIds.image_download_episode)
            image?.let { it.setImageFromState(state, if (progressVisible) R.dimen.downloads_image_big else R.dimen.downloads_progress_big) }
        }

        // Update adapter list with all the posible actions depending on the current state
        updateAdapter(state, isMyDownloads)
    }

    override fun onItemClicked(option: String) {
        val args = this.arguments
        if(args != null) {
            // Matches the clicked label against localized strings, so the adapter's labels must be
            // exactly these strings. An unknown label throws DataFormatException before the dialog
            // is dismissed.
            val downloadItemActions = when (option) {
                getString(R.string.downloads_pause)         -> PauseAction
                getString(R.string.downloads_resume)        -> ResumeAction
                getString(R.string.downloads_delete)        -> DeleteAction
                getString(R.string.downloads_play)          -> PlayAction
                getString(R.string.downloads_renew)         -> RenewAction
                getString(R.string.downloads_retry)         -> RetryAction
                getString(R.string.downloads_goto)          -> GoToAction
                getString(R.string.downloads_goto_detail)   -> GoToDetailAction
                else                                        -> throw DataFormatException("Unknown action")
            }
            // The dialog is dismissed before the listener is told about the action. Without
            // arguments, a click does nothing.
            dismiss()
            callback.onItemClicked(args.getLong("key:item_id"), downloadItemActions)
        }
    }

    private fun updateAdapter(state:String, isMyDownloads:Boolean) {
        // While detached (no context), neither the list nor mCurrentState changes.
        context?.let {
            mCurrentState = state
            val connected = NetworkUtils.isConnected(it)
            val config = PayTVConfiguration.getInstance()
            val configInitialized = config.isInitialized
            // The available actions depend on the state, network connectivity, whether
            // configuration is initialized, the license flag (false when absent) and whether the
            // download manager has any active downloads.
            val actions = it.getDownloadItemStateItems(state, connected, isMyDownloads, configInitialized, this.arguments?.getBoolean("key:item_license",false) ?: false, getPayTVApplication().downloadManager.hasActiveDownloads())
            mAdapter.setItems(actions)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
