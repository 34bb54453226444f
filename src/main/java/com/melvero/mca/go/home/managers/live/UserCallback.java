/*
 * Continues the remote schedule path once the user lookup ends, always calling requestSchedules
 * with the stored channel ids. On a lookup error the user is null, so the memo key has no user id
 * and the recommendation request uses -1.
 */
package com.melvero.mca.go.home.managers.live;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class UserCallback
  implements com.melvero.mca.go.cache.listener.UserCallback
{
  final LiveSchedulesLoader loader;
  final ArrayList channelIds;
  final boolean useContentWise;

  UserCallback(LiveSchedulesLoader loader, ArrayList channelIds)
  {
    this.loader = loader;
    this.channelIds = channelIds;
    // Fixed to true, so this path always builds the recommendation request.
    this.useContentWise = true;
  }
  
  @Override
  public final void onError(NetworkRequestException exception)
  {
    this.loader.requestSchedules(this.channelIds, null, this.useContentWise);
  }
  
  @Override
  public final void onUserLoaded(User user)
  {
    new StringBuilder("[onGetUserSuccess]: user [").append(user).append("]");
    this.loader.requestSchedules(this.channelIds, user, this.useContentWise);
  }
}
