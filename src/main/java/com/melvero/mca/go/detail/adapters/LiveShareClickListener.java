/*
 * Forwards a tap on the SHARE button to the adapter's StateListener by calling onLoading2.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class LiveShareClickListener implements View.OnClickListener {
    final ButtonAdapter owner;

    LiveShareClickListener(ButtonAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.actions.onLoading2();
    }
}
