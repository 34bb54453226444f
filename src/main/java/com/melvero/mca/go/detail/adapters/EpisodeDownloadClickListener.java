/*
 * Handles a tap on an episode's download control using the state last bound to the holder. No
 * state or an unknown state starts a download of the episode. A queued download ignores the tap.
 * Any other state opens the download options through the DetailAdapter's listener.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.data.downloads.support.DownloadStateUtilsKt;

final class EpisodeDownloadClickListener implements View.OnClickListener {
    final EpisodeViewHolder holder;
    final PlayableItem episode;

    EpisodeDownloadClickListener(EpisodeViewHolder holder, PlayableItem episode) {
        this.holder = holder;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.downloadState == null || DownloadStateUtilsKt.isUnknown(this.holder.downloadState)) {
            this.holder.listener.listener.startDownload(episode);
        } else if (!DownloadStateUtilsKt.isQueued(this.holder.downloadState)) {
            this.holder.listener.listener.showDownloadOptions(episode);
        }
    }
}
