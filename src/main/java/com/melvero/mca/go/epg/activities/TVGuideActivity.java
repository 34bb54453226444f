/*
 * Root screen that hosts the TV guide fragment, reusing the instance the fragment manager still
 * holds under the TV_GUIDE tag. A back press first tries to close the guide's filter. When channel
 * ids arrive, it asks EpgManager to refresh their schedules over a window that starts at an
 * aligned slot no later than the current server time.
 */
package com.melvero.mca.go.epg.activities;

import android.os.Bundle;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.epg.guide.TvGuideFragment;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.util.TimestampFormatter;

import java.util.List;

public class TVGuideActivity extends BaseActivity {
    private static final String TAG = TVGuideActivity.class.getSimpleName();

    private TvGuideFragment guideFragment = null;
    private String title = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // With no current drawer item the title is empty.
        title = getCurrentDrawerItem() != null ? getCurrentDrawerItem().title : "";
        setActionBarTitle(title);
        guideFragment = (TvGuideFragment) fragmentManager.findFragmentByTag(PageId.TV_GUIDE.name());
        if (guideFragment == null) {
        	// NEW INSTANCE
        	guideFragment = new TvGuideFragment();
        } 
        else {
        	// RESUME LAST TV GUIDE FRAGMENT
        	autoPlayEnabled = true;
        }
    }
    
    @Override
    public void onBackPressed() {
       // A true result means the back press was used up closing the filter; only a false result
       // lets the activity handle back normally.
       boolean filterShowing = guideFragment.closeFilter();
       if (!filterShowing){
	        super.onBackPressed();
       } 
    }
    
	@Override
	public void onResume() {
		super.onResume();

		// resumedOnce limits the fragment transaction to the first non-paused resume, so later
		// resumes do not replace the guide again.
		if(!paused && !resumedOnce) {
			resumedOnce = true;
			if(!autoPlayEnabled) {
				replaceFragment(guideFragment, PageId.TV_GUIDE.value, getToolbarTitle(), PageId.TV_GUIDE.name()).commit();
			}
		}
	}
	
	@Override
	public final void onChannelIdsLoaded(List<Long> channelIdList) {
        EpgManager epgManager = EpgManager.getInstance(getApplicationContext());
        String description;
		final String TAG = "updateSchedulesForLiveChannels";
        description = "[" + TAG + "]" + channelIdList;
        // Server time is in seconds; the millisecond copy is used only for formatting.
        long timestampInSecs = GvpConfiguration.getServerTime();
        long timestamp = timestampInSecs * 1000;

        final String TAG2 = "updateSchedulesForLiveChannelsAtStartTime";
        description = "[" + TAG2 + "]" + " " + TimestampFormatter.formatTimestamp(timestamp);
        // A negative server time skips the refresh, so no request is sent.
        if (timestampInSecs > -1) {
            // Compute start and end time
            final int  OVERAMPLITUDE = 3;
            // Start time is aligned with EpgManager.alignToSlot using a margin of 3 before the
            // window bounds are computed.
            // A 03:00 still to come (before 03:00 server time) does not start the window: now does.
            long startTime = Math.min(EpgManager.alignToSlot(timestampInSecs, OVERAMPLITUDE, true), timestampInSecs);

            long slotTime = EpgManager.scheduleWindow;
            // Bounds are computed and schedules requested only when EpgManager.scheduleWindow is
            // greater than 12342; otherwise this method sends nothing.
            if(slotTime > 12342){
                long serverTime = GvpConfiguration.getServerTime();
                // The returned pair holds start and end in seconds, as the *1000L formatting below
                // shows.
                long [] startAndEndTime = EpgManager.computeWindowBounds(startTime, slotTime, serverTime, EpgManager.scheduleWindow);

                startTime = startAndEndTime[0];
                long endTime = startAndEndTime[1];
                description = "[" + TAG2 + "]" +
                        " " + TimestampFormatter.formatTimestamp(timestamp) +
                        " start=" + TimestampFormatter.formatTimestamp(startTime*1000L) +
                        " end=" + TimestampFormatter.formatTimestamp(endTime*1000L) +
                        " gvp=" + TimestampFormatter.formatTimestamp(serverTime*1000L);
                // The whole channel id list is sent with the computed window bounds.
                epgManager.updateSchedules(channelIdList, 100, startTime, endTime, "com.melvero.mca.gvpclient.request.epg.schedules");
            }
        }
    }
    
    @Override
    public final void onBackStackEmpty() {
        // Restores the drawer title once fragments pushed over the guide are gone.
        setActionBarTitle(title);
    }

    @Override
    public final boolean isRootScreen() {
        return true;
    }
}
