package com.melvero.mca.go.data.downloads.support;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.io.Serializable;

/**
 * An episode of the detail screen's list with the download row it has on the device (null when it
 * was never downloaded).
 */
public class CatalogEntry implements Serializable {
    public final ItaasEpisode episode;
    public final ItaasVodCatalogItem catalogItem;
    /**
     * Set after construction once the download row is found; null until then.
     */
    public DownloadInfo downloadInfo;

    public CatalogEntry(ItaasEpisode episode) {
        this.episode = episode;
        // The episode is also its catalog item, so both fields hold the same object.
        this.catalogItem = episode;
    }
}
