/*
 * Reacts to EPG channel-sync broadcasts. When a sync reports the END state and the EPG manager has
 * no error, it asks the fragment to download its visible channels.
 */
package com.melvero.mca.go.home.channels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.SyncState;

/**
 * Reloads the visible channels when the EPG channels sync ends
 */
final class EpgReceiver extends BroadcastReceiver {
    
    final ChannelHomeFragment fragment;

    EpgReceiver(ChannelHomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // Sync state of the EPG request
            SyncState state = (SyncState)intent.getExtras().get( "EPGEvent" );
            String action = intent.getAction();
            
            if ((action != null)  && (state != null)) {
                
                // States other than END, and syncs that ended with an EPG error, trigger nothing.
                if( state.equals(SyncState.END) && !EpgManager.getInstance(this.fragment.getActivity()).epgError ) {
                    switch (action) {
                        case "com.melvero.mca.gvpclient.request.epg.channels":
                            this.fragment.downloadVisibleChannels();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
