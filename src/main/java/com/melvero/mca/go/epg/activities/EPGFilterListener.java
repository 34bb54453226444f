/*
 * Forwards genre toggles from the filter list to EPGFilterActivity: the toggled id becomes the
 * pending genre and the filter is flagged as changed, whatever the selected flag says.
 */
package com.melvero.mca.go.epg.activities;

import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.thematic.callbacks.ThematicToggleCallback;

final class EPGFilterListener implements ThematicToggleCallback {
	
	final EPGFilterActivity activity;
    
    EPGFilterListener(EPGFilterActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onStateChanged(long id, boolean selected) {
	    activity.pendingGenre = ProgramCategory.fromId(id);
	    activity.markFilterChanged();
	}
	
}
