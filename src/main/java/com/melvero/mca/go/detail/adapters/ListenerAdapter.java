/*
 * Result listener that redraws every row of its DetailAdapter with notifyDataSetChanged when a
 * task succeeds; onError does nothing, so after a network failure the adapter keeps its previous
 * rows.
 */
package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Refreshes the adapter when the task succeeds
 *
 */
public final class ListenerAdapter implements ResultListener {
    final DetailAdapter adapter;

    public ListenerAdapter(DetailAdapter a) {
        adapter = a;
    }

    @Override
    public void onSuccess(Object result) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(NetworkRequestException e) {
    }

}
