/*
 * Analytics export listener whose event callback does nothing when called.
 */
package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOOSMPAnalyticsExportListener;

final class VOCommonPlayerJavaImpl$NullAnalyticsExportListener
  implements VOOSMPAnalyticsExportListener
{
  @Override
  public final void onVOAnalyticsEvent()
  {
  }
}
