/*
 * Binds each SubscriptionBean to a row inflated from item_subscription_user: the cover image is
 * sized from its layout params, the name is set, and a click listener holding that bean is
 * attached.
 */
package com.melvero.mca.go.subscriptions.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvero.mca.go.common.adapters.covers.SubscriptionClickListener
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import pe.movistar.go.R

/**
 * Adaptador para las suscripciones del usuario: imagen y nombre de cada una; al pulsarla se abre
 * su detalle.
 */
class SubscriptionsUserAdapter : RecyclerView.Adapter<SubscriptionsUserAdapter.SubscriptionHolder>() {

    /**
     * Starts empty, so no rows show until it is set; assigning it does not refresh the list by
     * itself, so the adapter must be notified afterwards.
     */
    var subscriptions: List<SubscriptionBean> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionHolder {
        return SubscriptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_user, parent, false))
    }

    override fun onBindViewHolder(holder: SubscriptionHolder, position: Int) {
        val subscription = subscriptions[position]
        val image = holder.itemView.findViewById<CoverImageView>(R.id.image_item_subscription_user)
        image.setSubscriptionItemImage(subscription, image.layoutParams.width, image.layoutParams.height)
        holder.itemView.findViewById<TextView>(R.id.text_item_subscription_user_name).text = subscription.name
        // A new listener is set on every bind, so a recycled row opens the subscription it now
        // shows.
        holder.itemView.setOnClickListener(SubscriptionClickListener(subscription))
    }

    override fun getItemCount(): Int = subscriptions.size

    class SubscriptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
