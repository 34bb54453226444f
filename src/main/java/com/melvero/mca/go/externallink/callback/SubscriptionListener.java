package com.melvero.mca.go.externallink.callback;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.List;

/**
 * Receives the outcome of a subscription lookup: either the list with the user type, or notice
 * that there is none.
 */
public interface SubscriptionListener {
    /**
     * Called to return the user's subscriptions
     * @param subscriptions list of user's subscriptions
     * @param userType Type of user
     */
    void onSubscriptions(List<ItaasSubscription> subscriptions, UserType userType);

    /**
     * Callback for when the user has no subscriptions
     */
    void onNoSubscriptions();
}
