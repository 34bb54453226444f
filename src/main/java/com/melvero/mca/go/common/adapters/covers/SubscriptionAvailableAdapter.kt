/*
 * Shows subscription beans as cards, each with an image, texts and a purchase button.
 * createItemViewHolder inflates the card layout and wraps it in a
 * SubscriptionAvailableCoverViewHolder. bindItemViewHolder expects that holder type and skips any
 * other. On each bind it first clears the image, icon and texts, then fills them from the bean at
 * that position.
 */
package com.melvero.mca.go.common.adapters.covers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import kotlinx.android.synthetic.main.item_subscription_available.view.*
import pe.movistar.go.R

/**
 * Adaptador para las suscripciones disponibles.
 */
class SubscriptionAvailableAdapter(context: Context?) : CoverListAdapter<SubscriptionBean>(context) {

    override fun bindItemViewHolder(holder: CoverViewHolder, position: Int) {
        // Verificamos si hay un item
        val subscription = items.getOrNull(position)
        // A position past the end of items gives null, and the holder is then left untouched.
        if (subscription != null) {
            // Esta comprobación se realiza al crear en [getViewHolderItem],
            // que devuelve un [SubscriptionAvailableCoverViewHolder]
            val subscriptionAvailableViewHolder = holder as? SubscriptionAvailableCoverViewHolder
            if (subscriptionAvailableViewHolder != null) {
                // Obtenemos la vista, para realizar las operaciones correspondientes.
                val view = subscriptionAvailableViewHolder.itemView

                // Establecemos las propiedades
                view.image_item_subscription_available.reset()
                view.image_commercialization_icon.hide()
                view.text_item_subscription_available_name.text = ""
                view.text_item_subscription_available_description.text = ""
                view.text_item_subscription_available_price.text = ""
                view.text_item_subscription_available_recurrence_taxes.text = ""

                // Ancho de la portada.
                val width = itemSize

                // Aplicamos todo al elemento.
                view.image_item_subscription_available.setSubscriptionItemImageByWidth(
                    subscription,
                    width
                )
                view.image_commercialization_icon.setUpsellingIcon()
                view.text_item_subscription_available_name.text = subscription.name
                view.text_item_subscription_available_description.text = subscription.description
                view.text_item_subscription_available_price.text = subscription.price
                // A non-empty taxes value gets a leading space and the localized taxes label; for
                // example "10%" becomes " 10% (label)". Empty taxes give an empty string.
                view.text_item_subscription_available_recurrence_taxes.text = if (subscription.taxes.isNotEmpty()) {
                    " ${subscription.taxes} (${view.context.resources.getString(R.string.taxes)})"
                } else {
                    ""
                }
                // Every bind sets the same text and makes the button primary and enabled, whatever
                // the subscription.
                view.button_item_subscription_purchase.setText(R.string.subscriptions_available_subscription_purchase)
                view.button_item_subscription_purchase.setPrimaryButton(true)
                view.button_item_subscription_purchase.setEnabled(true)
                // A new listener holding this bean is attached on each bind, so a tap posts the id
                // of the subscription now shown.
                view.button_item_subscription_purchase.setOnClickListener(
                    SubscriptionClickListener(
                        subscription
                    )
                )
            }
        }
    }

    /**
     * The same layout and holder type are made for any view type, so the cast in
     * bindItemViewHolder succeeds for these holders.
     */
    override fun createItemViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        container: ViewGroup
    ): CoverViewHolder {
        // Cargamos el layout para un item de suscripción.
        val view = inflater.inflate(R.layout.item_subscription_available, container, false)

        // Creamos un holder.
        return SubscriptionAvailableCoverViewHolder(view)
    }

    /**
     * Every position reports the same type, so all items share one layout.
     */
    override fun getItemType(position: Int): Int {
        return 10
    }
}
