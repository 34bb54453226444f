/*
 * Placeholder holder with no content of its own; it only keeps what BaseViewHolder stores.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

final class EmptyViewHolder extends BaseViewHolder {

    final HomeCarouselAdapter owner2;

    public EmptyViewHolder(HomeCarouselAdapter owner, View view) {
        super(owner, view);
        this.owner2 = owner;
    }
}
