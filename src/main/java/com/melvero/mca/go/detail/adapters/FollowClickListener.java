/*
 * Handles a tap on the follow button: it disables the button until the next bind, then sends a
 * FOLLOW tag request for the adapter's catalog item to listener2.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * OnClickListener for the Follow button
 */
final class FollowClickListener implements View.OnClickListener {

  final DetailButtonAdapter adapter;
  final ButtonViewHolder holder;

  FollowClickListener(DetailButtonAdapter adapter, ButtonViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    holder.buttonLayout.setEnabled(false);
    adapter.listener2.onTaggedItem(TagType.FOLLOW, adapter.vodItem);
  }
}
