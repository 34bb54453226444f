/*
 * Rows are bound from items together with maps keyed by episode id: resumeData gives the progress
 * and episodeActions gives the button and whether downloads are offered. A fresh PlayableItem,
 * built from the episode, userRights and the entry's download info, carries the download state.
 * updateEpisode has to run for an entry before its row can show an action; until then the lookup
 * gives null, and the button and download controls stay hidden. The bind that meets expandedItem
 * records its holder and position.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.go.f.listeners.EpisodeListener;
import com.melvero.mca.go.f.purchase.EpisodePurchaseFlow;
import com.melvero.mca.go.pricing.UserRightFinder;
import com.melvero.mca.go.utils.download.CatalogItemUtils;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Episode list of the series detail: one row per episode with its number, title, resume progress,
 * the action the user's rights allow (play, rent, external catch-up) and its download state. A
 * row expands to show the episode's playback info.
 */
public class DetailAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {

    static final String TAG = "ar";

    final Context context;
    final EpisodeListener listener;
    private final LayoutInflater inflater;

    public List<CatalogEntry> items = new ArrayList<>();
    public List<UserRight> userRights;
    public List<MovieTag> movieTags;
    public LongSparseArray<ResumeData> resumeData = new LongSparseArray<>();
    /** Right found for each episode id, filled by updateEpisode. */
    public LongSparseArray<UserRight> episodeRights = new LongSparseArray<>();
    /** Action offered for each episode id, filled by the purchase flows started in updateEpisode. */
    final LongSparseArray<EpisodeActionType> episodeActions = new LongSparseArray<>();
    /**
     * The default of 0 marks the first row as selected until a caller sets another position.
     */
    public int selectedPosition;
    public ItaasEpisode expandedItem;
    EpisodeViewHolder expandedHolder;
    /**
     * The value -1 means no row has been bound expanded yet.
     */
    int expandedPosition = -1;

    public DetailAdapter(Context context, EpisodeListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_detail_episode, parent, false);
        return new EpisodeViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position, List<Object> payloads) {
        // A bind with no payload, as after notifyDataSetChanged or a plain notifyItemChanged,
        // takes the full path; any payload takes the partial one.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Download updates only refresh the download state of the row.
            holder.bind(getPlayable(items.get(position)));
        }
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        CatalogEntry entry = items.get(position);
        ItaasEpisode episode = entry.episode;
        PlayableItem playable = getPlayable(entry);

        holder.numberView.setText(String.valueOf(episode.episodeNumber));
        holder.titleView.setText(episode.title);
        holder.itemView.setSelected(position == selectedPosition);

        // resumeData is public and may be null. Progress shows only when both the resume time and
        // the duration are positive; for example, a time of 600 with a duration of 1800 fills a
        // third of the bar.
        ResumeData resume = resumeData != null ? resumeData.get(episode.id) : null;
        if (resume != null && resume.time > 0 && episode.duration > 0) {
            holder.progressBar.setMax(episode.duration);
            holder.progressBar.setProgress(resume.time);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so it carries this row's current position and
        // episode.
        holder.clickableLayout.setOnClickListener(new EpisodeClickListener(this, holder, episode, position));
        // Episodes are matched by id, not by reference, so a re-fetched episode object still
        // expands. Rows that do not match are collapsed, so a recycled holder cannot keep another
        // episode's expanded state.
        if (expandedItem != null && expandedItem.id == episode.id) {
            expand(holder, episode);
            expandedHolder = holder;
            expandedPosition = position;
        } else {
            collapse(holder);
        }

        // LongSparseArray.get gives null for an id not yet handled, and null falls through to the
        // last branch.
        EpisodeActionType action = episodeActions.get(episode.id);
        // The button is made visible again on every bind because the last branch hides it and
        // holders are recycled.
        holder.imageButton.setVisibility(View.VISIBLE);
        if (action == EpisodeActionType.PLAY_VOD) {
            holder.imageButton.setImageResource(R.drawable.ic_detail_play);
            holder.imageButton.setOnClickListener(new RequestActionClickListener(this, playable));
        } else if (action == EpisodeActionType.PLAY_IN_CC) {
            holder.imageButton.setImageResource(R.drawable.ic_detail_play);
            holder.imageButton.setOnClickListener(new RequestRentClickListener(this, playable));
        } else if (action == EpisodeActionType.RENT) {
            holder.imageButton.setImageResource(R.drawable.ic_detail_rent);
            holder.imageButton.setOnClickListener(new EpisodeSelectClickListener(this, episode));
        } else if (action == EpisodeActionType.EXTERNAL_CATCHUP) {
            holder.imageButton.setImageResource(R.drawable.ic_external_catchup);
            holder.imageButton.setOnClickListener(new EpisodeActionClickListener(this, episode));
        } else {
            // Subscription, blocked TVOD or not decided yet: the detail's own buttons handle it.
            holder.imageButton.setOnClickListener(null);
            holder.imageButton.setVisibility(View.GONE);
        }

        // Downloads are offered only for episodes that can be played and downloaded.
        boolean downloadable = action == EpisodeActionType.PLAY_VOD && CatalogItemUtils.isDownloadable(episode);
        // The container and its gap are shown and hidden together.
        holder.progressContainer.setVisibility(downloadable ? View.VISIBLE : View.GONE);
        holder.gapView.setVisibility(downloadable ? View.VISIBLE : View.GONE);
        if (downloadable) {
            holder.progressContainer.setOnClickListener(new EpisodeDownloadClickListener(holder, playable));
        } else {
            holder.clearClick();
        }
        // The download state is drawn on every path, whether downloads are offered or not.
        holder.bind(playable);
    }

    @Override
    public int getItemCount() {
        // items is public and can be set to null, in which case the list has no rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Works out the right and the action of one episode; run by NotifyEpisodesTask off the main
     * thread before the list is redrawn.
     */
    final void updateEpisode(CatalogEntry entry) {
        ItaasEpisode episode = entry.episode;
        // A right is stored only when one is found; nothing here removes a right stored earlier
        // for the same id.
        UserRight right = UserRightFinder.findEpisodeRight(episode, userRights);
        if (right != null) {
            episodeRights.put(episode.id, right);
        }
        // The flow is not stored; its outcome reaches the adapter through the
        // EpisodeActionHandler, which gets its own PlayableItem built from the same episode and
        // rights.
        new EpisodePurchaseFlow(context, episode, userRights)
                .setListener(new EpisodeActionHandler(this, entry, PlayableItem.fromEpisode(episode, userRights)));
    }

    /**
     * Shows the playback info of the episode under its row.
     */
    final void expand(EpisodeViewHolder holder, ItaasEpisode episode) {
        // Because expand sets expandedItem, expanding from a click also makes this episode the one
        // that is expanded again on the next bind.
        expandedItem = episode;
        holder.playbackInfo.setView(episode, userRights);
        holder.expandableLayout.setVisibility(View.VISIBLE);
    }

    /**
     * collapse leaves expandedItem unchanged, so a row collapsed this way expands again on its
     * next bind unless expandedItem is reset.
     */
    static void collapse(EpisodeViewHolder holder) {
        holder.expandableLayout.setVisibility(View.GONE);
    }

    /**
     * A new PlayableItem is built on each call, with the entry's current download info attached,
     * so every bind shows the latest download state.
     */
    private PlayableItem getPlayable(CatalogEntry entry) {
        PlayableItem playable = PlayableItem.fromEpisode(entry.episode, userRights);
        playable.downloadItemInfo = entry.downloadInfo;
        return playable;
    }
}
