/*
 * Waits for user data from UserRightsCache and stops listening after the first subscriptions or
 * empty result. Subscriptions go on to the fragment's full subscriptions request, while an empty
 * result shows the error view.
 */
package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.gvpclient.catalog.UserRightsCache
import com.melvero.mca.gvpclient.callback.UserDataListener
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.UserRight

class UserRightsCallback(private val fragment: SubscriptionsFragment) : UserDataListener {
    /**
     * Rights are ignored; only subscriptions or emptiness move the flow forward.
     */
    override fun onUserRights(userRights: List<UserRight>) {

    }
    override fun onSubscriptions(userSubscriptions: List<Subscription>) {
        SubscriptionsFragment.TAG

        "[getUserRights.onGvpRequestSuccess] userRights[" + userSubscriptions + "]"

        //Removemos al listener para que no siga recibiendo actualizaciones
        UserRightsCache.removeListener(this)
        SubscriptionsFragment.getAllSubscriptions(fragment, userSubscriptions)
    }
    override fun onEmpty() {
        SubscriptionsFragment.TAG

        // Detached before the view check, so the listener is removed even when the fragment has no
        // view.
        UserRightsCache.removeListener(this)
        if (fragment.view == null) return
        SubscriptionsFragment.showErrorView(fragment)
    }
}
