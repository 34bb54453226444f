/*
 * Adapter for mixed catalog carousels that picks one of four cover layouts per item: live or
 * prelive schedules, landscape VoD, last-7-days catchup items and portrait VoD. getItemViewType
 * classifies each item, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * binds the item with the adapter's width or height, the subscription list and the click handlers.
 * The handlers are either built from a track id or passed in by the caller. Subscriptions are
 * copied and can be replaced later, which rebinds every row, and bound live covers are remembered
 * by schedule id.
 */
package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.ArrayList;

import pe.movistar.go.R;

public class CoverAdapter extends BaseCoverAdapter<ItaasGenericCatalogItem> {

    private final static String TAG16 = "y";

    /**
     * Holds a private copy of the caller's list, or null; it is passed to every cover type except
     * live covers.
     */
    private ArrayList<Subscription> subscriptions;
    /**
     * Created once per adapter from the context and handed to each live cover on bind.
     */
    final EpgDataSource database;
    /**
     * Live covers keyed by schedule id and filled on bind; a later bind with the same id
     * overwrites the entry, and this class only ever adds entries.
     */
    LongSparseArray<LiveCoverLayout> liveCoverLayouts = new LongSparseArray();

    VoDItemHandler catalogListener;
    LiveScheduleHandler eventListener;
    private L7DItemHandler actionListener;

    /**
     * Shared setup for both public constructors; the handlers stay null until the calling
     * constructor assigns them.
     */
    private CoverAdapter(final Context context, final int size, ArrayList<Subscription> subscriptions) {
        super(context, size);

        this.copySubscriptions(subscriptions);
        this.database = new EpgDataSource(context);
    }

    /**
     * Builds default handlers tagged with trackID and leaves subscriptions null.
     */
    public CoverAdapter(final Context context, final int size, final String trackID) {
        this(context, size, (ArrayList<Subscription>)null);

        this.catalogListener = new CoverTrackClickListener(this, trackID);
        this.eventListener = new LiveScheduleClickListener(this, trackID);
        this.actionListener = new L7DItemClickListener(this, trackID);
    }

    /**
     * Uses caller-supplied handlers instead of the track-based defaults.
     */
    public CoverAdapter(final Context context, final int size, final ArrayList<Subscription> subscriptions,
                        final VoDItemHandler catalogListener, final LiveScheduleHandler eventListener, final L7DItemHandler actionListener) {

        this(context, size, subscriptions);

        this.catalogListener = catalogListener;
        this.eventListener = eventListener;
        this.actionListener = actionListener;
    }

    private void copySubscriptions(ArrayList<Subscription> subscriptions) {
        // A new list is made so later changes to the caller's list do not reach the covers; null
        // stays null.
        if (subscriptions != null) {
            this.subscriptions = new ArrayList<>(subscriptions);
        } else {
            this.subscriptions = null;
        }
    }

    public final void setSubscriptions(ArrayList<Subscription> subscriptions) {
        copySubscriptions(subscriptions);
        // Every bound row is redrawn so covers pick up the new subscription state.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 2 is a live schedule, 4 a landscape VoD and 6 an L7D item; any other value,
        // including 3, gets a portrait cover.
        switch (viewType) {
            case 2:
                // PRELIVE & LIVE covers
                view = this.inflateItem(R.layout.item_cover_live, parent);
                return new LiveCoverViewHolder(this, view);

            case 4:
                view = this.inflateItem(R.layout.item_cover_landscape, parent);
                return new LandscapeViewHolder(this, view);

            case 6:
                view = this.inflateItem(R.layout.item_cover_l7d, parent);
                return new L7DViewHolder(this, view);

            default:
                view = this.inflateItem(R.layout.item_cover_portrait, parent);
                return new MovieViewHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The holder's own view type is used so each cast below matches the holder created in
        // onCreateViewHolder.
        final int type = viewHolder.getItemViewType();

        switch (type) {
            // VoD landscape covers
            case 4:
                VoDItem item = this.getItem(position);
                ItaasCompanyProducer provider = ItaasCompanyProducerCache.getCompanyProducer(item.getProviderId());
                LandscapeViewHolder holderVoD = (LandscapeViewHolder) viewHolder;

                // Recycled holders are cleared before binding so nothing from the previous item
                // remains.
                holderVoD.cover.clear();
                holderVoD.cover.setView(item, provider, super.width, false, this.catalogListener, this.subscriptions, position, ContentType.UNKNOWN);
                break;

            // LIVE & PRELIVE covers
            case 2:
                LiveSchedule schedule = this.getItem(position);
                LiveCoverViewHolder holderLive = (LiveCoverViewHolder) viewHolder;

                // Live covers are cleared to the EPG cover colour rather than plainly reset.
                holderLive.cover.clear(LiveCoverLayout.epgCoverColor);
                holderLive.cover.setSize(super.width);

                holderLive.cover.setView(schedule, schedule.channelMode, this.database, this.eventListener, position, ContentType.UNKNOWN);

                // keep a reference to the cover by schedule id
                liveCoverLayouts.put(schedule.id, holderLive.cover);
                break;

            // L7D covers
            case 6:
                L7DItem l7dItem = this.getItem(position);
                DistributorEntity distributor = DistributorCache.getDistributorByName(l7dItem.getDistributor());
                L7DViewHolder holderL7D = (L7DViewHolder) viewHolder;

                holderL7D.cover.reset();
                holderL7D.cover.setView(l7dItem, distributor, super.width, false, actionListener, subscriptions, position, ContentType.UNKNOWN);
                break;

            default:
                // This reuses the item variable declared in the landscape case and assigns it
                // afresh.
                item = this.getItem(position);
                MovieViewHolder holderMovie = (MovieViewHolder) viewHolder;

                holderMovie.cover.reset();
                // Portrait width is 68% of the adapter height; for example, a height of 300 gives
                // (int) 204.0 = 204.
                holderMovie.cover.bindVodItem(item, (int) (super.height * 0.68), super.height, this.subscriptions);
                // A new listener is created on each bind so it holds the current item.
                holderMovie.cover.setOnClickListener(new VoDItemClickListener(this, item));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past the end fall back to the portrait type instead of calling getItem.
        if (position >= getItemCount()) return 3;
        ItaasGenericCatalogItem item = this.getItem(position);

        // Any pid containing "LSC" is treated as a live schedule, and this check comes before the
        // commercialization type is read.
        if (item.pid.contains("LSC")) {
            // Schedule
            return 2;
        } else {
            // VoD/L7D content
            CommercializationType type = item.getCommercializationType();
            // Only NETWORK_CATCHUP items are L7D; every other type goes on to the image checks.
            boolean isL7D = type == CommercializationType.NETWORK_CATCHUP;

            if (isL7D) {
                return 6;
            } else {
                String portraitCover = item.getCoverImageUrl();
                String landscapeCover = item.getEditorialImageUrl();
                String overlayImgUrl = item.getLandscapeCoverImageUrl();

                // A portrait cover URL wins over landscape ones. A null or empty URL counts as
                // missing, and with no usable image the item still gets a portrait cover.
                if (portraitCover != null && !portraitCover.isEmpty()) {
                    return 3;
                } else if ((landscapeCover != null && !landscapeCover.isEmpty())
                        || (overlayImgUrl != null && !overlayImgUrl.isEmpty())) {
                    return 4;
                } else {
                    return 3;
                }
            }
        }
    }
}
