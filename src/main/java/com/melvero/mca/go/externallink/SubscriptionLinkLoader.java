package com.melvero.mca.go.externallink;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.externallink.callback.ExternalUrlCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.request.itaas.LinkUrlListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point that asks for the external link of one subscription and reports the outcome
 * through an ExternalUrlCallback.
 */
public class SubscriptionLinkLoader {

    private static final String TAG = "k";

    /**
     * Performs a request to get the external URL for a subscription
     * @param subscription subscription to ask its url
     * @param urlCallback callback to notify after updating the subscription's external url
     */
    public static void fetchExternalUrl(ItaasSubscription subscription, final ExternalUrlCallback urlCallback) {
        final GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;

        // Without a configuration or a subscription no request can be built, so the caller is told
        // of failure at once; urlCallback itself must not be null here.
        if (gvpConfig == null || subscription == null) {
            urlCallback.onFailure();
        } else {
            // The request takes a list of pids, so the single subscription pid is wrapped in a
            // one-element list.
            List<String> pids = new ArrayList<String>();

            pids.add(subscription.pid);

            LinkUrlListRequest request = new LinkUrlListRequest(gvpConfig, pids);
            // The third argument is a cache lifetime in milliseconds: 10800000 = 3 × 60 × 60 ×
            // 1000.
            GVPClient.executeRequest(
                    request,
                    new SubscriptionLinkCallback(urlCallback, subscription),
                    10800000L); // 3 hours
        }
    }
}
