/*
 * Forwards a tap on the REC button, whatever its current label, to the StateListener's onFailure.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class RecClickListener implements View.OnClickListener {
    final ButtonAdapter owner;

    RecClickListener(ButtonAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.actions.onFailure();
    }
}
