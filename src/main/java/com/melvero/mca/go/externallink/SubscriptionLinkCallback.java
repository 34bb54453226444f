/*
 * Handles the response to a link-URL list request made for one subscription. It looks for the
 * entry whose pid equals the subscription's pid, copies that entry's first URL onto the
 * subscription, and reports the result to an optional ExternalUrlCallback. A null or empty
 * response and a network failure both end in onFailure().
 */
package com.melvero.mca.go.externallink;

import com.melvero.mca.go.externallink.callback.ExternalUrlCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasLinkUrl;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class SubscriptionLinkCallback extends GvpRequestListener {

  final ExternalUrlCallback callback;
  final ItaasSubscription subscription;

  SubscriptionLinkCallback(ExternalUrlCallback callback, ItaasSubscription subscription) {
      this.callback = callback;
      this.subscription = subscription;
  }

  @Override
  public final void onSuccess(Object result) {
      // Unchecked cast: the request must deliver a list of per-pid link lists, or this throws
      // ClassCastException.
      final List<GVPPidPaginatedList<ItaasLinkUrl>> linkListByPid = (List<GVPPidPaginatedList<ItaasLinkUrl>>) result;

      if (linkListByPid == null || linkListByPid.isEmpty()) {
          if (callback != null) {
              callback.onFailure();
          }
      } else {
          for (GVPPidPaginatedList<ItaasLinkUrl> linkList : linkListByPid) {
              if (linkList.pid.equals(subscription.pid)) {
                  // Only a matching entry whose first link has a non-null URL stops the loop, so a
                  // later entry with the same pid can still supply the URL.
                  if (linkList.list.size() > 0 && linkList.list.get(0).url != null) {
                      subscription.externalUrl = linkList.list.get(0).url;
                      break;
                  }
              }
          }

          // Reached even when no entry matched, so the listener then gets whatever externalUrl the
          // subscription already held, possibly null.
          if (callback != null) {
              callback.onUrlReady(subscription.externalUrl);
          }
      }
  }

  @Override
  public final void onFailure(NetworkRequestException exception) {
      if (callback != null) {
          callback.onFailure();
      }
  }
}
