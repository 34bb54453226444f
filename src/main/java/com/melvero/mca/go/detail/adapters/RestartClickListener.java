/*
 * Forwards a tap on the RESTART button to the adapter's StateListener by calling onSuccess.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {
    final ButtonAdapter owner;

    RestartClickListener(ButtonAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.actions.onSuccess();
    }
}
