/*
 * Shows the EPG as one page per day, filtered to a single program genre that the user picks in a
 * filter form. onCreate reads the starting genre index and timestamp from the intent and builds
 * the day pager. setFilterLayout builds the genre list, whose EPGFilterListener only records a
 * pending genre. applyFilter then commits that genre, derives a timestamp from the current day
 * page, pushes the genre to the pager adapter and re-selects the page. onResume and applyFilter
 * both go through selectDayPage, which turns selectedTimestamp back into a day offset from server
 * time.
 */
package com.melvero.mca.go.epg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.helpers.ThematicHelper;
import com.melvero.mca.go.epg.adapter.EpgDayPagerAdapter;
import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.thematic.filter.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.models.ThematicItem;
import com.melvero.mca.gvpclient.GvpConfiguration;

import java.util.ArrayList;

import pe.movistar.go.R;

public class EPGFilterActivity extends ViewPagerActivity {

	private ChannelFilterAdapter genreAdapter;
	private EpgDayPagerAdapter epgAdapter;
	
	protected ProgramCategory selectedGenre;
    protected String title;
	/**
	 * Genre picked in the filter form but not yet applied; applyFilter moves it into
	 * selectedGenre and nulls it.
	 */
	protected ProgramCategory pendingGenre;
	protected long selectedTimestamp;

    // Lets the genre listener flag the inherited filter state
    final void markFilterChanged() {
        filterChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent(); 
		// The int is used directly as an index into ProgramCategory.values(), so the extra must
		// lie within 0..values().length-1; with no extra, FILMS.code is used as the index.
		int genreValue = intent.getIntExtra("genreValue", ProgramCategory.FILMS.code);
    	selectedGenre = ProgramCategory.values()[genreValue];
    	// 0 is the "no timestamp" marker; selectDayPage then shows the first page.
    	selectedTimestamp = intent.getLongExtra("selected_timestamp",0);
    	
        epgAdapter = new EpgDayPagerAdapter(fragmentManager, getApplicationContext(),  ProgramCategory.fromIndex(genreValue));
        title = getResources().getStringArray(R.array.menu_array_with_live_ott)[1];
        // The page count comes from ScreenUtils.getEpgDayCount, and the page labelled by the
        // second entry of menu_array_with_live_ott gives the title.
        addPagerFragment(title, epgAdapter, ScreenUtils.getEpgDayCount(this), R.layout.widget_epg_filter_form);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	selectDayPage();
    }

    // Selects the day page that matches the selected timestamp
    private void selectDayPage() {
    	if(selectedTimestamp == 0) {
    		selectPage(0);
    	}else {
    		// Timestamps are in seconds, so the difference divided by 86400 is a day offset,
    		// rounded to the nearest day: a timestamp 138240 s ahead of server time is 1.6 days,
    		// which rounds to page 2; a past timestamp gives a negative page.
    		int pageToSelect = (int) Math.round((selectedTimestamp - GvpConfiguration.getServerTime()) / 86400.0);
    		selectPage(pageToSelect);
    	}
	}
	
	@Override
	public final String getActionBarTitle() {
		return title;
	}

	@Override
	public final void setFilterLayout() {
		final RecyclerView genreRecyclerView = (RecyclerView) filterForm.findViewById(R.id.filter_genres_epg);
		genreRecyclerView.setNestedScrollingEnabled(false);
		ArrayList<ThematicItem> itemList = ThematicHelper.categoriesToItems(ThematicHelper.CATEGORIES, this);
    	// The list starts with the applied genre highlighted, and its toggles go to this activity
    	// through the listener.
    	genreAdapter = new ChannelFilterAdapter(itemList, selectedGenre.code, new EPGFilterListener(this));
    	ThematicHelper.setupRecyclerView(genreRecyclerView, genreAdapter, this);
    	resetFilter();
	}

	@Override
	public final void onSubscriptionFilterChanged(boolean subscribedOnly) {
	    // Report the switch state
		trackSubscribedToggle("");
	}

	@Override
	public final void applyFilter() {
		// Applying without picking a genre since the last apply changes nothing and sends no
		// analytics event.
		if (pendingGenre == null) {
			return;
		}
		selectedGenre = pendingGenre;
		pendingGenre = null;
		selectedTimestamp = GvpConfiguration.getServerTime() + (getCurrentPage() * 86400L);
		AnalyticsTracker.trackEpgGenreFilter(this, (int) ((selectedTimestamp - GvpConfiguration.getServerTime()) / 86400L), ""+selectedGenre);
		epgAdapter.updateFilter(selectedGenre);
		selectDayPage();
	}

	@Override
	public final void resetFilter() {
        // genreAdapter stays null until setFilterLayout has built the genre list.
        if(genreAdapter != null) {
            // Re-marks the applied genre in the list; pendingGenre is not touched here.
            genreAdapter.selectItem(selectedGenre.code, true);
    	}
	}

	@Override
	public final boolean isRootScreen() {
		return false;
	}
}
