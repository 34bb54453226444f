/*
 * Shows the user's subscriptions and the ones still available, plus an online-channel image and an
 * optional button for that channel. Each load hides the content, shows a spinner and starts a
 * trusted-device sign-in through GVPClient. The later steps are companion helpers that take the
 * fragment explicitly: loading user rights, loading the user type with those rights attached,
 * splitting the ItaasSubscription list into owned and available lists, and either filling both
 * adapters or showing the error widgets. The Subscriptions data class carries the two converted
 * lists from the splitting step to the display step.
 */
package com.melvero.mca.go.subscriptions.callbacks

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.adapters.covers.SubscriptionAvailableAdapter
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.common.grid.BaseFragment
import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.go.common.widgets.images.LoadingView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.externallink.UserTypeLoader
import com.melvero.mca.go.subscriptions.adapters.SubscriptionsUserAdapter
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import com.melvero.mca.go.utils.converters.BeanConverter
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.catalog.UserRightsCache
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import com.melvero.mca.gvpclient.util.SubscriptionFilter
import pe.movistar.go.R

/**
 * Genera el listado de suscripciones (SVODs) del usuario
 *
 */
class SubscriptionsFragment : BaseFragment() {

    /**
     * Both adapters are assigned in onViewCreated and read by updateSubscriptionsView, so results
     * must only be applied once the view has been created.
     */
    private lateinit var subscriptionsUserAdapter: SubscriptionsUserAdapter
    private lateinit var subscriptionsAvailableAdapter: SubscriptionAvailableAdapter

    /**
     * The fragment's view; throws while it has none (before onCreateView, after onDestroyView).
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")

    /**
     * attachToRoot is false, so the container only supplies layout parameters and the framework
     * attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false)
    }

    /**
     * Wires both lists, the two retry buttons and the channel area. The channel image is requested
     * at full screen width on phones and half on tablets, so a 1536 px wide tablet asks for 768
     * px. The channel button appears only when a link is configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region User
        requireView().findViewById<RecyclerView>(ViewIds.subscriptions_user_recyclerView).layoutManager = LinearLayoutManager(activity)
        // The user list is given a vertical LinearLayoutManager and flagged as fixed size, which
        // lets RecyclerView skip relayout of the list itself when items change.
        requireView().findViewById<RecyclerView>(ViewIds.subscriptions_user_recyclerView).setHasFixedSize(true)
        subscriptionsUserAdapter = SubscriptionsUserAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.subscriptions_user_recyclerView).adapter = subscriptionsUserAdapter

        //endregion

        //region Available
        subscriptionsAvailableAdapter = SubscriptionAvailableAdapter(activity)
        requireView().findViewById<GridRecyclerView>(ViewIds.subscriptions_available_recyclerView).adapter = subscriptionsAvailableAdapter
        // Each retry listener gets the fragment, so a tap can rerun the load against this
        // instance.
        requireView().findViewById<Button>(ViewIds.button_subscriptions_user_error).setOnClickListener(UserErrorRetryListener(this))
        requireView().findViewById<DecoratorButton>(ViewIds.button_subscriptions_available_error).setOnClickListener(AvailableErrorRetryListener(this))
        //endregion

        // Imagen del canal online
        requireView().findViewById<CoverImageView>(ViewIds.subscription_channel_image)
                .setImageUrlByWidth(
                        GvpConfigManager.getOnlineChannelUrl(),
                        (ScreenUtils.getScreenWidth(activity?.applicationContext) * if (ScreenUtils.isTablet(activity)) 0.5 else 1.0).toInt()
                )
        // Botón de acceso a canal online
        GvpConfigManager.getOnlineChannelLink().let {
            // A null or empty link counts as no link. Otherwise the link string is handed to
            // ChannelButtonClickListener, and the info text is hidden in favour of the button.
            if (it != null && it.isNotEmpty()) {
                requireView().findViewById<ButtonLayout>(ViewIds.subscription_channel_button).setPrimaryButton(true)
                requireView().findViewById<ButtonLayout>(ViewIds.subscription_channel_button).setEnabled(true)
                requireView().findViewById<ButtonLayout>(ViewIds.subscription_channel_button).setText(R.string.subscriptions_channel_button)
                requireView().findViewById<ButtonLayout>(ViewIds.subscription_channel_button).setOnClickListener(ChannelButtonClickListener(this, it))
                requireView().findViewById<ButtonLayout>(ViewIds.subscription_channel_button).setVisibility(View.VISIBLE)
                requireView().findViewById<DecoratorTextView>(ViewIds.subscription_channel_info).setVisibility(View.GONE)
            } else {
                // Without a link the button is removed from layout and the informational text
                // takes its place.
                requireView().findViewById<ButtonLayout>(ViewIds.subscription_channel_button).setVisibility(View.GONE)
                requireView().findViewById<DecoratorTextView>(ViewIds.subscription_channel_info).setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Data is reloaded on every start, not just the first, so returning from the background or
        // from another screen shows fresh subscriptions.
        loadData()
    }
    /**
     * Holds the two lists already converted to beans: built by getSubscriptionsData and consumed
     * by updateSubscriptionsView.
     */
    data class Subscriptions(
            val userSubscriptions: List<SubscriptionBean>,
            val availableSubscriptions: List<SubscriptionBean>
    )

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        /**
         * The available grid is refreshed after a configuration change such as rotation, when the
         * screen width changes.
         */
        requireView().findViewById<GridRecyclerView>(ViewIds.subscriptions_available_recyclerView).refresh()
    }


    // ---------------------------------------------------------------------------------------------
    //  Carga de datos
    // ---------------------------------------------------------------------------------------------
    fun loadData() {
        // While the request runs, the content area is hidden and the spinner shown. Both
        // updateSubscriptionsView and showErrorView reverse this.
        requireView().findViewById<NestedScrollView>(ViewIds.subscription_area_container).visibility = View.GONE
        requireView().findViewById<LoadingView>(ViewIds.loading_subscriptions).visibility = View.VISIBLE
        getSubscriptions()
    }

    private fun getSubscriptions() {
        // Loading begins with a trusted-device sign-in; SessionListener holds the fragment and
        // receives the sign-in outcome.
        GVPClient.signInTrustedDevice(activity, SessionListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = SubscriptionsFragment::class.java.simpleName

        // region HELPERS
        fun showErrorView(fragment: SubscriptionsFragment) {
            // The error state shows the container with both error widgets at once and hides the
            // spinner. Only updateSubscriptionsView hides these widgets again.
            fragment.requireView().findViewById<NestedScrollView>(ViewIds.subscription_area_container).visibility = View.VISIBLE
            fragment.requireView().findViewById<View>(ViewIds.widget_subscriptions_user_error).visibility = View.VISIBLE
            fragment.requireView().findViewById<View>(ViewIds.widget_subscriptions_available_error).visibility = View.VISIBLE
            fragment.requireView().findViewById<LoadingView>(ViewIds.loading_subscriptions).visibility = View.GONE
        }

        fun getUserSubscriptions(fragment: SubscriptionsFragment, gvpSession: GvpSession) {
            // Loads the user's rights for the given session through UserRightsCache; the result
            // goes to UserRightsCallback together with the fragment.
            UserRightsCache.loadUserRightsForUser(gvpSession, UserRightsCallback(fragment))
        }

        fun getAllSubscriptions(fragment: SubscriptionsFragment, userSubscriptions: List<Subscription>) {
            // Uses the fragment's activity to load the user type. AllSubscriptionsCallback is
            // given the rights already loaded, so both are at hand when the subscription list is
            // split.
            UserTypeLoader.loadUserType(fragment.activity, AllSubscriptionsCallback(fragment, userSubscriptions))
        }

        fun getSubscriptionsData(fragment: SubscriptionsFragment, mvuSubscriptions: List<ItaasSubscription>,
                                 userRights: List<Subscription>, userType: UserType): Subscriptions {
            // Only ids are compared. With ItaasSubscription ids [A, B, C] and rights [B, X], the
            // owned candidates are [B], and X is ignored because it is not in that list.
            val rightIds = userRights.map { it.id }

            val mvuUserSubscriptions = SubscriptionFilter.filterUserSubscriptions(mvuSubscriptions.filter { rightIds.contains(it.id) })
            val otherIds = mvuSubscriptions.map { it.id }
            // Available subscriptions are chosen by SubscriptionFilter from all ItaasSubscription
            // ids, the right ids and the full list.
            val mvuSubscriptionsAvailable = SubscriptionFilter.filterAvailableSubscriptions(otherIds, rightIds, mvuSubscriptions)
            // Bean conversion needs the application context. If the fragment has no activity, both
            // lists come back empty instead.
            return fragment.activity?.applicationContext?.let { context ->
                Subscriptions(
                        userSubscriptions = BeanConverter.toSubscriptionBeans(mvuUserSubscriptions, userType, context),
                        availableSubscriptions = BeanConverter.toSubscriptionBeans(mvuSubscriptionsAvailable, userType, context)
                )
            } ?: run {
                Subscriptions(
                        emptyList(),
                        emptyList()
                )
            }
        }

        fun updateSubscriptionsView(fragment: SubscriptionsFragment, data: Subscriptions) {
            // The user list is replaced outright and then fully redrawn.
            fragment.subscriptionsUserAdapter.subscriptions = data.userSubscriptions
            fragment.subscriptionsUserAdapter.notifyDataSetChanged()
            // The available grid is cleared before appending, so items from a previous load do not
            // accumulate on reload or retry.
            fragment.subscriptionsAvailableAdapter.clearItems()
            fragment.subscriptionsAvailableAdapter.appendItems(data.availableSubscriptions, false)

            fragment.requireView().findViewById<NestedScrollView>(ViewIds.subscription_area_container).visibility = View.VISIBLE
            // Each list gets its own empty-state text, shown only when that list has no items.
            fragment.requireView().findViewById<DecoratorTextView>(ViewIds.text_subscriptions_user_empty).visibility = if (data.userSubscriptions.isEmpty()) View.VISIBLE else View.GONE
            fragment.requireView().findViewById<DecoratorTextView>(ViewIds.text_subscriptions_available_empty).visibility = if (data.availableSubscriptions.isEmpty()) View.VISIBLE else View.GONE
            fragment.requireView().findViewById<LoadingView>(ViewIds.loading_subscriptions).visibility = View.GONE
            // Both error widgets are hidden here, so a successful retry clears an earlier error
            // state.
            fragment.requireView().findViewById<View>(ViewIds.widget_subscriptions_user_error).visibility = View.GONE
            fragment.requireView().findViewById<View>(ViewIds.widget_subscriptions_available_error).visibility = View.GONE
        }
    }
    // endregion
}
