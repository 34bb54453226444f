/*
 * Handles the result of the schedule request that requestSchedules sends to GVPClient and converts
 * it into loader notifications. A non-empty page gives its first 20 items to notifyOnSuccess. A
 * null page, an empty page, an empty selection or a failure all fall back to channel placeholders.
 * Every path ends by clearing the loader's requestKey, so the same request can be issued again.
 */
package com.melvero.mca.go.home.managers.live;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class SchedulesCallback
  extends GvpRequestListener
{
  final LiveSchedulesLoader loader;
  final int requestHash;

  SchedulesCallback(LiveSchedulesLoader loader, int requestHash)
  {
    this.loader = loader;
    this.requestHash = requestHash;
  }
  
  @Override
  public final void onFailure(NetworkRequestException exception)
  {
    new StringBuilder("[downloadPagedSchedules.onGvpRequestFailure] request=").append(this.requestHash);
    this.loader.notifyChannelPlaceholders();
    // Cleared after notifying; until then, a repeat of this request is treated as still in
    // progress.
    this.loader.requestKey = "";
  }
  
  @Override
  public final void onSuccess(Object result)
  {
    GVPPaginatedList page = (GVPPaginatedList)result;
    new StringBuilder("[downloadPagedSchedules.onGvpRequestSuccess] request=").append(this.requestHash);
    if ((page != null) && (page.list != null))
    {
      if (page.list.isEmpty())
      {
        this.loader.notifyChannelPlaceholders();
      }
      else
      {
        ArrayList items = (ArrayList)page.list;
        new StringBuilder("[downloadPagedSchedules.onGvpRequestSuccess]: ").append(items);
        // If the first-20 selection comes back empty, the callback still falls back to
        // placeholders.
        List nowPrograms = ScreenUtils.takeFirst(items, 20);
        new StringBuilder("[downloadPagedSchedules.onGvpRequestSuccess]: onNowLivePrograms: ").append(nowPrograms);
        if (nowPrograms.isEmpty())
        {
          this.loader.notifyChannelPlaceholders();
        }
        else
        {
          this.loader.notifyOnSuccess(nowPrograms);
        }
      }
    }
    else
    {
      this.loader.notifyChannelPlaceholders();
    }
    // Reached on every success path, including the placeholder fallbacks.
    this.loader.requestKey = "";
  }
}
