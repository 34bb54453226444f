/*
 * Forwards a click on a follow row's remove button to the holder's requestTagMenu, along with the
 * row's UserTag, which is fixed when the listener is built.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserTag;

final class FollowClickListener implements View.OnClickListener
{
    final FollowViewHolder viewHolder;
    final UserTag userTag;

    FollowClickListener(FollowViewHolder holder, UserTag tag)
    {
        viewHolder = holder;
        userTag = tag;
    }

    @Override
    public final void onClick(View v)
    {
        viewHolder.requestTagMenu(v, userTag);
    }
}
