/*
 * Forwards a tap on a genre label to the adapter's StringCallback with the genre's name; when the
 * callback is null the tap does nothing.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.Genre;

final class GenreClickListener implements View.OnClickListener {
    final GenreAdapter adapter;
    final Genre genre;

    GenreClickListener(GenreAdapter adapter, Genre genre) {
        this.adapter = adapter;
        this.genre = genre;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onValue(this.genre.name);
        }
    }
}
