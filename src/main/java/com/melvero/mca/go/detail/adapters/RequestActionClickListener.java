/*
 * Click handler holding a PlayableItem fixed at construction and passing it to the DetailAdapter's
 * listener; it reads no adapter state when clicked.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;

/**
 * Passes the prepared request to checkPinAndPlay (parental PIN, then playback).
 */
final class RequestActionClickListener implements View.OnClickListener {
    final DetailAdapter owner;
    final PlayableItem request;

    RequestActionClickListener(DetailAdapter o, PlayableItem r) {
        owner = o; request = r;
    }

    @Override
    public void onClick(View v) {
        owner.listener.checkPinAndPlay(request);
    }
}
