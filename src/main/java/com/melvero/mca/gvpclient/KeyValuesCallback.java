/*
 * Stores key values fetched for the instance in the shared configuration and, when a spotlight URL
 * is present, uses it as the image base URL; a null reply is ignored.
 */
package com.melvero.mca.gvpclient;

import android.util.Log;

import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

final class KeyValuesCallback extends GvpRequestListener<KeyValues> {
    final SessionFlowListener sessionFlow;

    KeyValuesCallback(SessionFlowListener sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public final void onSuccess(KeyValues keyValues) {
        if (keyValues != null) {
            Log.d(GVPClient.TAG, "[getKeyValuesForInstance] set key values = " + keyValues);
            // setKeyValues is static, so calling it through the configuration replaces the key
            // values every configuration reads.
            GVPClient.getConfiguration().setKeyValues(keyValues);

            // The image base URL is changed only when the whole global.general.spotlightHttpUrl
            // chain is present; otherwise it keeps its previous value.
            if (keyValues != null && keyValues.global != null
                    && keyValues.global.general != null
                    && keyValues.global.general.spotlightHttpUrl != null) {
                ImageUrlBuilder.setBaseUrl(keyValues.global.general.spotlightHttpUrl);
            }

        }
    }
}
