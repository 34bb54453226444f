/*
 * Turns EPG sync broadcasts into calls on the loader it was built with, reading the intent action
 * and a SyncState from the "EPGEvent" extra. A finished sync with no EPG error moves the load
 * forward: the channels action starts a download, personal channels only report empty content, and
 * live schedules reload from the database when general recommendations are off. An ERROR state
 * instead reports failure or an empty-content message. Intents without extras, action or state are
 * ignored.
 */
package com.melvero.mca.go.home.managers.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.SyncState;

import pe.movistar.go.R;

public final class EpgSyncReceiver
  extends BroadcastReceiver
{
  /**
   * The loader holds all state; this receiver only forwards sync outcomes to it.
   */
  final LiveSchedulesLoader loader;

  public EpgSyncReceiver(LiveSchedulesLoader loader)
  {
    this.loader = loader;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getExtras() != null)
    {
      SyncState syncState = (SyncState)intent.getExtras().get("EPGEvent");
      String action = intent.getAction();
      new StringBuilder("[epg.onReceive] ").append(action).append(" - ").append(syncState).append("]");
      if ((action != null) && (syncState != null))
      {
        // An END that arrives while epgError is still set is not handled here, and it does not
        // match the ERROR branch either, so it is dropped.
        if ((syncState.equals(SyncState.END)) && (!EpgManager.peekInstance().epgError))
        {
          switch (action)
          {
          case "com.melvero.mca.gvpclient.request.epg.channels":
            this.loader.downloadPagedSchedules(context);
            break;
          case "com.melvero.mca.gvpclient.request.epg.personalchannels":
            // For personal channels a successful sync is only reported when the EPG is still
            // empty; otherwise nothing is notified.
            if (EpgManager.peekInstance().isEpgEmpty())
            {
              this.loader.notifyErrorMessage(R.string.card_live_no_contents);
            }
            break;
          case "com.melvero.mca.gvpclient.request.epg.liveschedules":
            GvpConfigManager.getInstance();
            // With recommendations active the live-schedules sync triggers nothing, since that
            // path fetches remotely instead of reading the database.
            if (!GvpConfigManager.isGeneralRecommActive())
            {
              this.loader.loadSchedulesFromDatabase();
            }
            break;
          default:
            break;
          }
        }
        else if (syncState.equals(SyncState.ERROR))
        {
          switch (action)
          {
          case "com.melvero.mca.gvpclient.request.epg.liveschedules":
            // An empty EPG gets the no-contents message instead of a failure; the break inside the
            // if skips notifyOnFailure.
            if (EpgManager.peekInstance().isEpgEmpty())
            {
              this.loader.notifyErrorMessage(R.string.card_live_no_contents);
              break;
            }
            this.loader.notifyOnFailure(true);
            break;
          case "com.melvero.mca.gvpclient.request.epg.channels":
          case "com.melvero.mca.gvpclient.request.epg.personalchannels":
            // Both channel-list actions report failure with loading set to true.
            this.loader.notifyOnFailure(true);
            break;
          default:
            break;
          }
        }
      }
    }
  }
}
