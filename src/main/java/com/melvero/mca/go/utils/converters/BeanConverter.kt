/*
 * Builds view beans from server models: each subscription becomes a SubscriptionBean in input
 * order, and the default LanguageBean is built from a string resource.
 */
package com.melvero.mca.go.utils.converters

import android.content.Context
import com.melvero.mca.go.preferences.beans.LanguageBean
import com.melvero.mca.go.pricing.PriceFormatter
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import pe.movistar.go.R

object BeanConverter {

    fun toSubscriptionBeans(subscriptions: List<ItaasSubscription>, userType : UserType, context: Context): List<SubscriptionBean> {
        val beans = mutableListOf<SubscriptionBean>()
        for (subscription in subscriptions) {
            // The price text and recurrence label below both come from this single pricing model,
            // which is chosen for the given user type.
            val pricingModel = PriceFormatter.lowestRecurringPrice(subscription.pricingModels, userType)
            // A subscription with no banner gets an empty image URL rather than null, and only the
            // first banner is used.
            beans.add(SubscriptionBean(subscription.id,
                    subscription.title,
                    subscription.images?.banners?.firstOrNull()?.url ?: "",
                    subscription.shortDescription,
                    PriceFormatter.formatPriceValue(pricingModel),
                    PriceFormatter.recurrenceLabel(context, pricingModel)))
        }
        return beans
    }

    fun getDefaultLanguage(context: Context): LanguageBean {
        val permitAll = context.getString(R.string.pref_language_default)
        return LanguageBean(permitAll)
    }
}
