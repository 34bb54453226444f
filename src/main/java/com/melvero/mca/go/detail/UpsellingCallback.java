/*
 * Chooses the live detail fragment's upselling view from the subscriptions offered for its
 * channel. Received items are filtered against the channel and the source list given at
 * construction. A non-empty result shows UPSELLING, while a null or empty result, or no
 * subscriptions at all, shows UPSELLING_WITHOUT_INFO. Replies that arrive after the fragment has
 * lost its activity are ignored.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.externallink.callback.SubscriptionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import java.util.ArrayList;
import java.util.List;

final class UpsellingCallback implements SubscriptionListener {
	
	
	//region Constructors

	UpsellingCallback(LiveDetailFragment fragment, List subscriptions) {
		this.fragment = fragment;
		this.subscriptions = subscriptions;
	}

	//endregion

	
	//region SubscriptionListener

	@Override
	public final void onSubscriptions(List<ItaasSubscription> items, UserType type) {
		if (null == fragment.getActivity()) return;
		
		if (null == fragment.getActivity()) return;
		
		// CHECK WITH THE CHANNEL THE LIST OF SUBSCRIPTION THAT APPLY TO THIS CHANNEL
		List<ItaasSubscription> itaasSubscriotions = new ArrayList<ItaasSubscription>(items);
		// The filtered list is stored on the fragment, and it also decides the view state.
		fragment.subscriptions = SubscriptionFilter.filterSubscriptions(fragment.channel, subscriptions, itaasSubscriotions);
		// Null and zero size are treated alike: for example, three offered items of which none
		// applies to the channel give the info-less view.
		if (null == fragment.subscriptions || 0 == fragment.subscriptions.size()) {
			fragment.showViewState(ViewState.UPSELLING_WITHOUT_INFO);
		}
		else {
			fragment.showViewState(ViewState.UPSELLING);
		}
	}

	@Override
	public final void onNoSubscriptions() {
		if (null == fragment.getActivity()) return;
		
		fragment.showViewState(ViewState.UPSELLING_WITHOUT_INFO);
	}

	//endregion
	
	//region Members
	
	/** Main fragment access */
	final LiveDetailFragment fragment;
	/** Source of subscriptions */
	final List subscriptions;
	
	//endregion
}
