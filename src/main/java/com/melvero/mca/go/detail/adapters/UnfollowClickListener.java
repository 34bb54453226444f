/*
 * Handles a tap on the unfollow button: it disables the button until the next bind re-enables it,
 * then sends a FOLLOW tag removal for the adapter's catalog item to listener2.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * OnClickListener for the Unfollow button
 */
final class UnfollowClickListener implements View.OnClickListener {

  final DetailButtonAdapter adapter;
  final ButtonViewHolder holder;

  UnfollowClickListener(DetailButtonAdapter adapter, ButtonViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    holder.buttonLayout.setEnabled(false);
    adapter.listener2.onTagRemoved(TagType.FOLLOW, adapter.vodItem);
  }
}
