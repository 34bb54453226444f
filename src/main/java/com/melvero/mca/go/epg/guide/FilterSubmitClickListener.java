/*
 * Applies the filter. It closes the panel, commits any genre picked since the panel opened,
 * reports the choice to analytics, and launches the filter results screen with the genre code and
 * the guide's currently selected timestamp.
 */
package com.melvero.mca.go.epg.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.epg.activities.EPGFilterActivity;
import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.gvpclient.GvpConfiguration;

final class FilterSubmitClickListener implements View.OnClickListener {
	final TvGuideFragment fragment;
	
	FilterSubmitClickListener(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.closeFilter();

		// Without a pending change, selectedGenre keeps its earlier value, so the launched screen
		// repeats the last applied genre.
		if (fragment.pendingGenreChange) {
			fragment.selectedGenre = fragment.pendingGenre;
			fragment.pendingGenre = null;
		}
		
		// Filter AND selected day
		Bundle args = new Bundle();
		int genre = fragment.selectedGenre.code;
		long time = fragment.epgController.currentTimestamp;
		String logMsg = "[filterEPGPrograms]: " + genre + " " + fragment.selectedGenre.name();
		ProgramCategory pg = fragment.selectedGenre;	    		
		// The difference is divided by 86400 and truncated toward zero: a difference of 129600
		// gives 1, and -129600 gives -1.
		int dayDiff = (int)((time - GvpConfiguration.getServerTime())/86400L);
		AnalyticsTracker.trackEpgGenreFilter(fragment.getActivity().getApplicationContext(), dayDiff, pg.toString());
		
		args.putInt("genreValue", genre);
		args.putLong("selected_timestamp", time);
		Intent i = new Intent(fragment.getActivity(), EPGFilterActivity.class);
		i.putExtras(args);
		// These flags reuse an existing filter activity by clearing the activities above it or
		// delivering to it when it is on top, and they suppress the transition animation.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		fragment.startActivity(i);
	} 
}
