/*
 * Shows playable VoD items as cover cards, picking a landscape card when an item has an editorial
 * or landscape image and a portrait card otherwise. A full bind clears the reused holder's layout
 * and then fills it with the item, the listener, its position and the VOD analytics type. Download
 * changes come in through updateStatus, which removes, replaces or appends the item. A replaced
 * item is refreshed with a payload, so only its download view is redrawn and not the whole card.
 */
package com.melvero.mca.go.common.adapters.covers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.events.ContentType as AnalyticsContentType
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.go.common.widgets.layouts.D2PLandscapeCoverLayout
import com.melvero.mca.go.common.widgets.layouts.D2PVoDCoverLayout
import com.melvero.mca.go.data.downloads.support.isCancelled
import com.melvero.mca.go.data.downloads.support.isUnknown
import com.melvero.mca.go.utils.inflate
import pe.movistar.go.R

/**
 * Adaptador con items para presentar contenidos VoD (Portrait y Landscape)
 */
class D2PVoDCoverAdapter(context : Context?, private val mListener : D2PVoDDetailListener?)
    : CoverListAdapter<PlayableItem>(context) {

    companion object {
        /**
         * Marker that updateStatus passes to notifyItemChanged. onBindViewHolder compares against
         * it to choose the download-only refresh path.
         */
        private const val PAYLOAD_D2P : String = "D2P_UPDATE"
    }

    /**
     * View Holder para gestionar los items de contenidos
     */
    class D2PPortraitCoverViewHolder(itemView: View) : CoverViewHolder(itemView), D2PCoverViewHolder {
        /**
         * Download state of the bound item, recorded on each full bind and on each download
         * refresh.
         */
        private var currentState : String? = null

        /**
         * bindItemViewHolder calls this before setView, so a reused holder first loses the
         * previous item's views and then gets the current width.
         */
        override fun reset(coverWidth: Int) {
            itemView.findViewById<D2PVoDCoverLayout>(ViewIds.widget_cover_vod).let {
                it.clearViews()
                it.setSize(coverWidth)
            }
        }

        override fun setView(vodItem: PlayableItem, coverWidth: Int, listener: D2PVoDDetailListener?, position: Int, contentType: AnalyticsContentType) {
            currentState = vodItem.downloadItemInfo?.state
            itemView.findViewById<D2PVoDCoverLayout>(ViewIds.widget_cover_vod).let {
                it.setView(vodItem, listener, position, contentType)
            }
        }

        /**
         * Redraws only the download part of the card. It is reached from the payload path of
         * onBindViewHolder.
         */
        override fun d2pView(vodItem: PlayableItem) {
            currentState = vodItem.downloadItemInfo?.state
            itemView.findViewById<D2PVoDCoverLayout>(ViewIds.widget_cover_vod).setD2PView(vodItem)
        }

    }

    class D2PLandscapeCoverViewHolder(itemView: View) : CoverViewHolder(itemView), D2PCoverViewHolder {
        private var currentState : String? = null

        /**
         * Unlike the portrait holder, this does not apply the width here. The landscape layout
         * receives the width through setView instead.
         */
        override fun reset(coverWidth: Int) {
            itemView.findViewById<D2PLandscapeCoverLayout>(ViewIds.widget_cover_landscape).let {
                it.clearViews()
            }
        }

        override fun setView(vodItem: PlayableItem, coverWidth: Int, listener: D2PVoDDetailListener?, position: Int, contentType: AnalyticsContentType) {
            currentState = vodItem.downloadItemInfo?.state
            itemView.findViewById<D2PLandscapeCoverLayout>(ViewIds.widget_cover_landscape).setView(vodItem, coverWidth, listener, position, contentType)

        }

        override fun d2pView(vodItem: PlayableItem) {
            currentState = vodItem.downloadItemInfo?.state
            itemView.findViewById<D2PLandscapeCoverLayout>(ViewIds.widget_cover_landscape).setD2PView(vodItem)
        }
    }

    /**
     * An empty payload list means a full rebind through the base class. Otherwise only the first
     * payload is checked. Any other payload, or a holder without the D2P interface, leaves the
     * view untouched.
     */
    override fun onBindViewHolder(holder: CoverViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val payload = payloads[0]
            if (payload == PAYLOAD_D2P && holder is D2PCoverViewHolder) {
                val vodItem = items[position]
                holder.d2pView(vodItem)
            }
        }
    }

    override fun getItemType(position: Int): Int {
        var type = 3 //Tipo: Vod Portrait

        // Positions past the item list give null and keep the portrait type 3. For example, an
        // item with only a landscape cover URL gives type 4.
        val vodItem = if (position < items.size) items[position] else null
        if (vodItem?.editorialImageUrl != null || vodItem?.getLandscapeCoverImageUrl() != null) {
            type = 4 //Tipo: Vod Landscape
        }

        return (type)
    }

    /**
     * Asociar el tipo de Holder con el tipo de Item definido en el adaptador
     */
    override fun createItemViewHolder(viewType : Int, inflater : LayoutInflater, container : ViewGroup) : CoverViewHolder =
        when (viewType) {
            // Type 4 matches the landscape type from getItemType. Type 3, and any other value,
            // builds a portrait holder.
            4 -> D2PLandscapeCoverViewHolder(container.inflate(inflater, R.layout.item_cover_landscape_d2p, false))
            else -> D2PPortraitCoverViewHolder(container.inflate(inflater, R.layout.item_cover_vod_d2p, false))
        }

    /**
     * Asociar un tipo de ItemViewHolder con el VoDPlayableItem
     */
    override fun bindItemViewHolder(holder: CoverViewHolder, position : Int) {
        // Positions beyond the items bind nothing here.
        if(items.size > position) {
            val vodItem = items[position]
            (holder as? D2PCoverViewHolder)?.let { thisHolder ->
                thisHolder.reset(itemSize)
                thisHolder.setView(vodItem, itemSize, mListener, position, AnalyticsContentType.VOD)
            }
        }
    }

    override fun getFooterId() : Int = R.layout.item_d2p_footer
    override fun onCustomBindFooterViewHolder(holder: FooterViewHolder) {
        holder.itemView.findViewById<DecoratorButton>(ViewIds.button_mydownloads_nocontent).setOnClickListener(NoContentClickListener(this))
    }

    fun updateStatus(vodItem: PlayableItem) {
        // Items are matched by itemId, so a new instance of the same content replaces the stored
        // one.
        var position = items.indexOfFirst { it.itemId == vodItem.itemId }

        if(position >= 0){
            // A cancelled or unknown state removes the item, and the whole list is redrawn because
            // the positions after it shift. For example, items [A, B, C] with B cancelled become
            // [A, C].
            if(vodItem.downloadItemInfo?.state.isCancelled() || vodItem.downloadItemInfo?.state.isUnknown()){
                items.removeAt(position)
                notifyDataSetChanged()
            }else{
                // The stored item is replaced, and only its download view is refreshed through the
                // payload.
                items[position] = vodItem
                notifyItemChanged(position, PAYLOAD_D2P)
            }
        }else{
            // An unlisted item is appended at the end only if its state is neither unknown nor
            // cancelled.
            if(!(vodItem.downloadItemInfo?.state.isUnknown()) && !(vodItem.downloadItemInfo?.state.isCancelled())) {
                items.add(vodItem)
                notifyDataSetChanged()
            }
        }

    }
}
