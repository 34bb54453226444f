/*
 * Keeps one shared, lazily created cache of extension channels that callers read through its
 * public fields. fetchExtensionChannels starts a paginated request, and its
 * ExtensionChannelCallback later writes the result list and the isLoaded and isLoading flags back
 * into this object, then notifies the weakly held listeners in the listeners array.
 */
package com.melvero.mca.go.channels;

import android.util.SparseArray;

import com.melvero.mca.go.channels.listener.ChannelListCallback;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.ChannelExtensionRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Caches the extension channel list and notifies the registered listeners when it is loaded.
 */
public final class ExtensionChannelCache {

    static final String TAG;

    private static ExtensionChannelCache instance = null;

    public long lastFetchTime = 0L;

    public boolean isLoading = false;

    public boolean isLoaded = false;

    public List<ItaasChannel> extensionChannels = new ArrayList<>();

    public SparseArray<WeakReference<ChannelListCallback>> listeners = new SparseArray<>();

    static {
        TAG = "d";
    }

    private ExtensionChannelCache() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ExtensionChannelCache getInstance() {
        if (instance == null) {
            instance = new ExtensionChannelCache();
        }
        return instance;
    }

    public final void fetchExtensionChannels() {
        GvpConfiguration config = GvpConfigManager.getInstance().gvpConfig;

        // With no configuration the method returns before touching any flag, so isLoading and
        // isLoaded keep their previous values and no listener is called.
        if (config == null) return;

        // isLoaded is cleared when a fetch begins and is set only by the success callback.
        this.isLoaded = false;
        this.isLoading = true;
        this.lastFetchTime = GvpConfiguration.getServerTime();

        ChannelExtensionRequest req = new ChannelExtensionRequest(config, SearchDefaults.LIMIT_LARGE);
        GVPClient.executePaginated(req, -1L, true, new ExtensionChannelCallback(this));
    }

    /**
     * Drops the list and the fetch time and clears isLoading, but leaves isLoaded and the
     * registered listeners as they are.
     */
    public final void reset() {
        this.extensionChannels = new ArrayList<>();
        this.lastFetchTime = 0L;
        this.isLoading = false;
    }

}
