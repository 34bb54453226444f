/*
 * Shows genres as clickable labels, with a comma after every label but the last. Tapping a label
 * sends that genre's name to the StringCallback through GenreClickListener. setGenres copies new
 * genres in and refreshes the list.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.f.listeners.StringCallback;
import com.melvero.mca.gvpclient.model.Genre;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class GenreAdapter extends RecyclerView.Adapter {

    private static final String TAG = "p";
    /**
     * Never null; setGenres copies into this list instead of keeping the caller's.
     */
    private final List<Genre> genres;
    private final LayoutInflater inflater;
    final StringCallback listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = this.inflater.inflate(R.layout.item_detail_genre, null, false);

        return new GenreViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreViewHolder genreHolder = (GenreViewHolder) holder;
        final Genre genre = this.genres.get(position);
        String value;
        // For example, with three genres positions 0 and 1 get a trailing comma and position 2
        // does not; a single genre gets none.
        if (genres.size() > 1 && position != genres.size() - 1 ) {
            value = ScreenUtils.formatName(genre.name) + ",";
        } else {
            value = ScreenUtils.formatName(genre.name);
        }

        genreHolder.label.setText(value);
        genreHolder.label.setOnClickListener(new GenreClickListener(this, genre));
    }

    @Override
    public int getItemCount() {
        return this.genres.size();
    }

    public GenreAdapter(Context context, StringCallback stringCallback) {
        genres = new ArrayList<>();
        this.listener = stringCallback;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input is ignored, so the genres shown before stay visible; this method cannot
     * clear the list.
     */
    public final void setGenres(List<Genre> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.genres.clear();
        this.genres.addAll(list);
        notifyDataSetChanged();
    }

}
