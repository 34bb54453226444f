/*
 * Result listener for a login request that ignores success. On error it shows the connection-error
 * dialog only while BaseActivity reports no network, and drops errors raised while a connection is
 * present.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class LoginErrorCallback implements ResultListener {

    final BaseActivity baseActivity;
    final Activity activity;

    LoginErrorCallback(final BaseActivity baseActivity, final Activity activity) {
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onError(NetworkRequestException exception) {
        if (!BaseActivity.networkConnected) {
            DialogHelper.showConnectionErrorDialog(this.activity);
        }
    }
}
