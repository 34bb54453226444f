/*
 * Stores the key values that the GvpConfigManager.refreshConfig request returns, then lets the
 * manager apply them; a null answer leaves both the stored values and the applied settings as they
 * were.
 */
package com.melvero.mca.go.common.config;

import android.content.Context;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.request.GvpRequestListener;

/**
 * Stores the key values fetched again by GvpConfigManager.refreshConfig and applies them.
 */
final class ConfigRefreshCallback extends GvpRequestListener<KeyValues> {
    final GvpConfigManager manager;
    final Context context;

    ConfigRefreshCallback(GvpConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onSuccess(KeyValues keyValues) {
        if (keyValues != null) {
            // Stored first because applyRemoteSettings reads them back from GvpConfiguration.
            GvpConfiguration.setKeyValues(keyValues);
            manager.applyRemoteSettings(context);
        }
    }
}
