/*
 * Backs the day tabs of the guide with a fixed seven pages. Page n is titled with the date n days
 * after the current server time. Each position's EpgFragment is created once and cached in a
 * sparse array. Later getItem calls and updateFilter reuse the cached fragment and pass it the
 * current genre filter with its position. getItemPosition reports every page as changed, so
 * notifyDataSetChanged makes the pager refresh all of them.
 */
package com.melvero.mca.go.epg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.epg.guide.EpgFragment;
import com.melvero.mca.gvpclient.GvpConfiguration;

/**
 * Fragment pager to navigate between the days shown in the guide
 */
public final class EpgDayPagerAdapter extends FragmentPagerAdapter {

    /** Context */
    protected Context context;

    /** fragments sparse array */
    private SparseArray<EpgFragment> fragments;

    /** genre filter */
    private ProgramCategory filter;

    /**
     * Constructor
     *
     * @param fm Fragment manager
     * @param context Context
     * @param filter Genre filter
     */
    public EpgDayPagerAdapter(FragmentManager fm, Context context, ProgramCategory filter) {
        super(fm);
        this.context = context;
        this.filter = filter;
        // The initial capacity of 7 matches the fixed page count from getCount.
        fragments = new SparseArray<EpgFragment>(7);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        StringBuilder builder = new StringBuilder();
        // Adds 86,400 per position to the server time, so page 2 formats serverTime + 172,800.
        builder.append(ScreenUtils.formatDate(GvpConfiguration.getServerTime() + position * 24 * 60 * 60));
        return builder.toString();
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Fragment getItem(int position) {
        EpgFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = EpgFragment.newInstance(filter, position);
            fragments.put(position, fragment);
        } else {
            // A cached fragment is given the current filter, because the filter may have changed
            // since the fragment was built.
            fragment.setGenreAndPosition(filter, position);
        }

        return fragment;
    }

    public void updateFilter(ProgramCategory category) {
        this.filter = category;
        // Fragments not created yet are skipped, since getItem passes the filter when it builds
        // them.
        for (int i = 0; i < 7; i++) {
            EpgFragment fragment = fragments.get(i);
            if (fragment != null) {
                fragment.setGenreAndPosition(this.filter, i);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
