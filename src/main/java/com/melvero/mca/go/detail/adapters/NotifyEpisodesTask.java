package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.gvpclient.async.Task;

/**
 * Task that updates every entry of the adapter
 */
public final class NotifyEpisodesTask extends Task {
    final DetailAdapter owner;

    /**
     * Runs updateEpisode on every entry of the owner.
     */
    public NotifyEpisodesTask(DetailAdapter o) {
        owner = o;
    }

    @Override
    public Object run() {
        // Iterates owner.items directly, so the list must not change while the task runs.
        for (CatalogEntry entry : owner.items) {
            owner.updateEpisode(entry);
        }

        return true;
    }
}
