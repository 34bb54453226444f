/*
 * Holds the views of one episode row and shows its download status. bind derives a download state
 * from the item's DownloadInfo, with a cancelled download counted as none. That state then drives
 * three parts: the warning or expiration strip, the circular options progress, and the download
 * icon or queued spinner. An expired licence overrides them with a failed icon, hidden progress
 * and a licence warning. downloadState stays on the holder so EpisodeDownloadClickListener can
 * choose an action from the last bound state.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.data.downloads.support.DownloadInfo;
import com.melvero.mca.go.data.downloads.support.DownloadStateUtilsKt;
import com.melvero.mca.go.utils.ProgressAnimationsKt;
import com.melvero.mca.go.utils.ViewExtensionsKt;

import pe.movistar.go.R;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    /** Kinds of the strip under the row: a download error or the expiration date. */
    private static final int ERROR = 0;
    private static final int EXPIRATION = 1;
    final LinearLayout clickableLayout;
    final LinearLayout expandableLayout;
    final DecoratorTextView titleView;
    final ImageButton imageButton;
    final View gapView;
    final TextView numberView;
    final ProgramProgressBar progressBar;
    final PlaybackInfoLayout playbackInfo;
    final View expirationLine;
    final LabelDetailLayout expirationDate;
    final View progressContainer;
    private final ImageView downloadImage;
    private final ProgressBar optionsProgress;
    private final ProgressBar queuedProgress;
    /**
     * Pixel size given to the options progress while it shows progress, read once from
     * downloads_progress_big; the int cast drops any fraction.
     */
    private final int progressSize;
    /**
     * Null means there is no download or it was cancelled; set on every bind.
     */
    String downloadState;
    final LabelDetailLayout errorContainer;
    /**
     * The owning adapter, whose listener field receives download actions from this row.
     */
    final DetailAdapter listener;

    EpisodeViewHolder(DetailAdapter listener, View view) {
        super(view);
        this.listener = listener;
        Resources resources = view.getContext().getResources();
        this.progressSize = (int) resources.getDimension(R.dimen.downloads_progress_big);
        this.clickableLayout = view.findViewById(R.id.clickable_layout_episode);
        this.expandableLayout = view.findViewById(R.id.expandable_layout_episode);
        this.titleView = view.findViewById(R.id.text_title_episode);
        this.imageButton = view.findViewById(R.id.image_episode);
        this.gapView = view.findViewById(R.id.image_download_episode_gap);
        this.numberView = view.findViewById(R.id.text_number_episode);
        this.progressBar = view.findViewById(R.id.progress_bar_episode);
        this.playbackInfo = view.findViewById(R.id.widget_playback_info_episode);
        this.expirationLine = view.findViewById(R.id.expiration_line_episode);
        this.expirationDate = view.findViewById(R.id.expiration_date_episode);
        this.progressContainer = view.findViewById(R.id.progress_container);
        this.downloadImage = view.findViewById(R.id.image_download_episode);
        this.optionsProgress = view.findViewById(R.id.download_circular_progress_options);
        this.queuedProgress = view.findViewById(R.id.download_circular_progress_queued);
        this.errorContainer = view.findViewById(R.id.dtp_error_container);
    }

    final void bind(PlayableItem playableItem) {
        DownloadInfo downloadItemInfo = playableItem.downloadItemInfo;
        this.downloadState = getDownloadState(downloadItemInfo);
        // The normal path runs when there is no DownloadInfo or its licence is still valid; only
        // an expired licence falls through to the failed display below.
        if (downloadItemInfo == null || !downloadItemInfo.isLicenseExpired()) {
            boolean isProgressVisible = DownloadStateUtilsKt.isProgressVisible(this.downloadState);
            // A failed download puts its own error message in the strip; any other state passes
            // null, which leaves the strip to the expiration info.
            if (DownloadStateUtilsKt.isFailed(this.downloadState)) {
                updateExpiration(playableItem, playableItem.downloadItemInfo.errorMessage);
            } else {
                updateExpiration(playableItem, null);
            }
            // With no DownloadInfo there is no progress, so 0 is passed.
            updateOptions(isProgressVisible, downloadItemInfo != null ? downloadItemInfo.progress : 0);
            updateImage(isProgressVisible);
            return;
        }
        // The icon is forced to the FAILED look at the smaller progress size, whatever the real
        // state is.
        DownloadStateUtilsKt.setImageFromState(this.downloadImage, "FAILED", R.dimen.downloads_progress);
        updateOptions(false, 0);
        updateExpiration(playableItem, this.itemView.getContext().getString(R.string.downloads_expirence_licence));
    }

    /**
     * A queued state swaps the icon for the queued spinner. Otherwise the icon shows the state, at
     * image size when the flag (bind's isProgressVisible) is true and at progress size when it is
     * false.
     */
    private void updateImage(boolean isQueued) {
        if (DownloadStateUtilsKt.isQueued(this.downloadState)) {
            ViewExtensionsKt.setVisibility(this.queuedProgress, true);
            ViewExtensionsKt.setVisibility(this.downloadImage, false);
        } else {
            ViewExtensionsKt.setVisibility(this.queuedProgress, false);
            ViewExtensionsKt.setVisibility(this.downloadImage, true);
            DownloadStateUtilsKt.setImageFromState(this.downloadImage, this.downloadState, isQueued ? R.dimen.downloads_image : R.dimen.downloads_progress);
        }
    }

    /**
     * There are four cases. No state or an unknown one shows the progress only when the flag is
     * set, and a queued state hides it outright. An active progress is sized to progressSize,
     * faded in if not yet visible, and updated only when the percentage changed. For example, with
     * the bar at 35, a bind at 40 sets 40, and a second bind at 40 leaves it alone. Otherwise it
     * fades out unless already gone.
     */
    private void updateOptions(boolean isQueued, int percentage) {
        if (this.downloadState == null || DownloadStateUtilsKt.isUnknown(this.downloadState)) {
            ViewExtensionsKt.setVisibility(this.optionsProgress, isQueued);
        } else if (DownloadStateUtilsKt.isQueued(this.downloadState)) {
            ViewExtensionsKt.setVisibility(this.optionsProgress, false);
        } else if (isQueued) {
            this.optionsProgress.getLayoutParams().width = this.progressSize;
            this.optionsProgress.getLayoutParams().height = this.progressSize;
            // Animating only on a change of visibility keeps a rebind from restarting the fade.
            if (this.optionsProgress.getVisibility() != View.VISIBLE) {
                ProgressAnimationsKt.goToVisible(this.itemView.getContext(), this.optionsProgress);
            }
            if (this.optionsProgress.getProgress() != percentage) {
                this.optionsProgress.setProgress(percentage);
            }
        } else {
            if (this.optionsProgress.getVisibility() != View.GONE) {
                ProgressAnimationsKt.goToInVisible(this.itemView.getContext(), this.optionsProgress);
            }
        }
    }

    /**
     * setScheduleInfo runs first even when an error wins, so the date view is always updated.
     * Warning text takes priority and gives the error strip. Otherwise schedule info gives the
     * expiration strip, and with neither both views and the line are hidden.
     */
    private void updateExpiration(PlayableItem playableItem, String s) {
        boolean t = this.expirationDate.setScheduleInfo(playableItem);
        if (this.errorContainer.setWarningText(s)) {
            updateExpirationBackground(ERROR);
        } else if (t) {
            updateExpirationBackground(EXPIRATION);
        } else {
            this.expirationDate.setVisibility(View.GONE);
            this.errorContainer.setVisibility(View.GONE);
            hideExpiration();
        }
    }

    /**
     * Shows the strip line and picks its shape by kind; an unknown kind keeps the previous
     * background.
     */
    private void updateExpirationBackground(int type) {
        this.expirationLine.setVisibility(View.VISIBLE);
        switch (type) {
            case ERROR:
                this.expirationLine.setBackgroundResource(R.drawable.episode_d2p_error_shape);
                break;
            case EXPIRATION:
                this.expirationLine.setBackgroundResource(R.drawable.episode_expiration_shape);
                break;
            default:
                break;
        }
    }

    private void hideExpiration() {
        this.expirationLine.setVisibility(View.GONE);
    }

    /**
     * Removes any click listener from the progress container.
     */
    final void clearClick() {
        this.progressContainer.setOnClickListener(null);
    }

    /**
     * A cancelled download is treated like no download at all, giving null.
     */
    private static String getDownloadState(DownloadInfo downloadInfo) {
        if (downloadInfo != null && !DownloadStateUtilsKt.isCancelled(downloadInfo.state)) {
            return downloadInfo.state;
        }
        return null;
    }
}
