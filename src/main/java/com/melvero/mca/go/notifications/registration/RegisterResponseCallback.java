/*
 * Callback for the key-values request made by updateRegister. It holds the context weakly and, on
 * success or failure, forces a new push token if that context still exists.
 */
package com.melvero.mca.go.notifications.registration;

import android.content.Context;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;

final class RegisterResponseCallback extends GvpRequestListener<KeyValues> {

    final WeakReference<Context> contextRef;

    RegisterResponseCallback(WeakReference<Context> reference) {
        contextRef = reference;
    }

    @Override
    public final void onSuccess(KeyValues response) {
        final Context context;
        GVPClient.getConfiguration();
        // The key values are stored before the context check, so the configuration updates even if
        // the context was collected.
        GvpConfiguration.setKeyValues(response);
        if (null != (context = contextRef.get())) {
            GvpConfigManager.getInstance().applyRemoteSettings(context);
            NotificationRegisterDelegate.generateToken(context, true);
        }
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {
        final Context context;
        // A failed request still regenerates the token, using the current settings.
        if (null != (context = contextRef.get()))
            NotificationRegisterDelegate.generateToken(context, true);
    }
}
