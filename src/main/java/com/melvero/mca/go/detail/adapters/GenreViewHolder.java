/*
 * Holds the label view of one genre, underlined once when the holder is created, plus its owning
 * adapter. GenreAdapter sets the label's text and click listener on each bind.
 */
package com.melvero.mca.go.detail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pe.movistar.go.R;

final class GenreViewHolder extends RecyclerView.ViewHolder {
    final GenreAdapter owner;
    TextView label;

    public GenreViewHolder(GenreAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.label = view.findViewById(R.id.text_genre);
        TextView textView = this.label;
        // underline the genre label
        textView.setPaintFlags(textView.getPaintFlags() | 8);
    }
}
