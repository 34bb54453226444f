/*
 * Fills the rows of the followed-series list. Each row is a FollowViewHolder bound from a UserTag,
 * whose tagged series supplies the name, episode and genre texts, the cover, the external catch-up
 * icon and the resume progress. Sizes come from fields inherited from BaseTagAdapter (isTablet,
 * thumbWidth, thumbHeight, itemWidth, itemHeight). The remove button opens the tag menu through a
 * FollowClickListener.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.List;

import pe.movistar.go.R;

public final class FollowAdapter extends BaseTagAdapter
{
    public FollowAdapter(Context context, int maxWidth, int maxHeight, List<Subscription> subscriptions)
    {
        super(context, maxWidth, maxHeight, subscriptions);
    }

    @Override
    public final TagViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent)
    {
        // Create a new view.
        View v = inflater.inflate(R.layout.item_mytv_follow, parent, false);
        // The adapter itself is passed as the holder's ItemClickListener, so BaseTagAdapter must
        // provide that interface.
        return new FollowViewHolder(v, this);
    }

    @Override
    protected final void bindTagHolder(final TagViewHolder holder, final UserTag tag)
    {
        // The cast holds because createItemViewHolder here only ever creates FollowViewHolder
        // instances.
        final FollowViewHolder viewHolder = (FollowViewHolder) holder;

        // Get and set some basic sizes.
        int resumeWidth = isTablet ? BaseTagAdapter.thumbWidth : thumbHeight;

        // Bind elements into the recycler view.
        SerieItem serie = tag.taggedContent;

        // The same SerieItem feeds the three texts, the cover and the catch-up check. Genre uses
        // the serie genre string with the argument 1.
        viewHolder.serieNameText.setSerieNameText(serie);
        viewHolder.episodeText.setEpisodeText(serie);
        viewHolder.genreText.setGenreText(serie, R.string.genre_serie, 1);

        // Holders are recycled, so the cover is reset before the next series is bound into it.
        viewHolder.coverLayout.reset();
        viewHolder.coverLayout.bindVodItem(serie, itemWidth, itemHeight, subscriptions);

        // GONE rather than INVISIBLE, so rows that are not external catch-up keep no space for the
        // icon.
        boolean isExternalCatchup = serie.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP;
        viewHolder.externalCatchupIcon.setVisibility(isExternalCatchup ? View.VISIBLE : View.GONE);

        // Bind resume info.
        SimpleItem item = tag.taggedContent;
        int resume = tag.resumeValue;

        // The bar width is set before setResume. On tablets it is thumbWidth; on phones it is
        // thumbHeight. This overrides the thumbWidth the holder set at creation.
        viewHolder.resumeLayout.setProgressBarWidth(resumeWidth);
        viewHolder.resumeLayout.setResume(item, resume);

        // Bind remove button.
        viewHolder.removeButton.setOnClickListener(new FollowClickListener(viewHolder, tag));
    }
}
