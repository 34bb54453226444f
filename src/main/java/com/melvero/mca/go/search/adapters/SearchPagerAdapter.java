/*
 * Supplies the tabs of the search results pager. The tab layout is fixed at construction from
 * three config flags: a single VOD tab when a session is active, otherwise All and VOD plus L7D
 * and/or Live when those are enabled. Each tab fragment is created lazily once and cached in a
 * field, so getItem, getPageTitle and updateViews act on the same instances. New searches go
 * through updateViews, which stores the parameters and re-runs the search in every fragment built
 * so far.
 */
package com.melvero.mca.go.search.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.ContentListener;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.go.search.results.L7dSearchFragment;
import com.melvero.mca.go.search.results.LiveSearchFragment;
import com.melvero.mca.go.search.results.SearchBaseFragment;
import com.melvero.mca.go.search.results.SearchResultsFragment;
import com.melvero.mca.go.search.results.VodSearchFragment;

import pe.movistar.go.R;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private String TAG = SearchPagerAdapter.class.getSimpleName();

    /**
     * One cached fragment per tab kind; each stays null until its tab is first requested.
     */
    private L7dSearchFragment l7dFragment;
    private LiveSearchFragment liveFragment;
    private VodSearchFragment vodFragment;
    private SearchResultsFragment allFragment;

    private Context context;
    private ContentListener listener;
    
    /**
     * Latest search parameters, given to a tab fragment when it is first created and passed on
     * again by updateViews.
     */
    private String query;
    private long orderById;
    private String searchField;

    /**
     * Layout flags read once in the constructor and not re-read; getCount, getPageTitle and
     * getFragment must branch on them in the same order to agree on positions.
     */
    protected boolean singleTabOnly;
    protected boolean l7dEnabled;
    protected boolean liveEnabled;
    /**
     * A search parameter rather than a layout flag: storeQuery overwrites it on every query.
     */
    protected boolean userOfferSelected;

    @Override
    public Fragment getItem(int position) {
        // Delegates to getFragment, so the pager receives the cached instance once one exists.
        return getFragment(position);
    }

    public SearchPagerAdapter(FragmentManager fm, Context context, String query, String searchField, long orderById, ContentListener listener, boolean userOfferSelected) {

        super(fm);
        this.context = context;
        this.listener = listener;
        this.liveEnabled = GvpConfigManager.isLiveOttEnabled();
        this.l7dEnabled = GvpConfigManager.isDeviceCompatible();
        // An active session limits the pager to one VOD tab, whatever the other two flags say.
        this.singleTabOnly = GvpConfigManager.getInstance().hasActiveSession();

        String logMsg = "[" + "SearchFragmentPagerAdapter" + "]: mIsLiveEnabled[" + this.liveEnabled + "] mIsL7DEnabled[" + this.l7dEnabled + "]";
        
        // Only stores the parameters; no search runs here, the fragments get them through
        // newInstance when created.
        storeQuery(query, orderById, searchField, userOfferSelected);
    }

    private void storeQuery(String query, long orderById, String searchField, boolean userOfferSelected) {

        this.query = query;
        this.searchField = searchField;
        this.orderById = orderById;
        this.userOfferSelected = userOfferSelected;
    }

    /**
     * Fragments not yet created are skipped and pick up the stored parameters when first built;
     * searchMode is not stored, so it reaches only fragments that already exist at this call.
     */
    public final void updateViews(String query, long orderById, String searchField, boolean userOfferSelected, SearchMode searchMode) {

        String logMsg = "[" + "updateViews" + "]: query[" + query + "]";
        storeQuery(query, orderById, searchField, userOfferSelected);

        if (liveFragment != null)
            liveFragment.executeSearch(this.query, this.orderById, this.searchField, this.userOfferSelected, searchMode, context);
        if (vodFragment != null)
            vodFragment.executeSearch(this.query, this.orderById, this.searchField, this.userOfferSelected, searchMode, context);
        if (l7dFragment != null)
            l7dFragment.executeSearch(this.query, this.orderById, this.searchField, this.userOfferSelected, searchMode, context);
        if (allFragment != null)
            allFragment.executeSearch(this.query, this.orderById, this.searchField, this.userOfferSelected, searchMode, context);
    }

    @Override
    public int getCount() {
        // Counts: active session 1; L7D and Live 4 (All, VOD, L7D, Live); only one of them 3 (All,
        // VOD and that tab); neither 1 (VOD). The non-short-circuit & gives the same result as &&
        // on booleans.
        if (singleTabOnly) {
            return 1;
        } else if (l7dEnabled & liveEnabled) {
            return 4;
        } else if (l7dEnabled) {
            return 3;
        } else {
            return liveEnabled ? 3 : 1;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same layout as getFragment; a position beyond the layout's tabs falls
        // through to an empty title.
        if (singleTabOnly) {
            return getVodTitle();
        } else if( l7dEnabled & liveEnabled) {
            switch (position) {
                case 0:
                    return getAllTitle();
                case 1:
                    return getVodTitle();
                case 2:
                    return getL7dTitle();
                case 3:
                    return getLiveTitle();
                default:
                    break;
            }
        } else if( l7dEnabled ) {
            switch (position) {
                case 0:
                    return getAllTitle();
                case 1:
                    return getVodTitle();
                case 2:
                    return getL7dTitle();
                default:
                    break;
            }
        } else if( liveEnabled ) {
            switch(position) {
                case 0:
                    return getAllTitle();
                case 1:
                    return getVodTitle();
                case 2:
                    return getLiveTitle();
                default:
                    break;
            }
        } else {
            return getVodTitle();
        }
        return "";
    }

    /**
     * Uses the fragment's own title once it exists, otherwise a string resource, so tab titles are
     * available before any fragment is built.
     */
    private String getAllTitle() {
        if (allFragment != null) {
            return allFragment.getTitle();
        } else {
            return context.getResources().getString(R.string.demand_title_all);
        }
    }

    private String getVodTitle() {
        if (vodFragment != null) {
            return vodFragment.getTabTitle();
        } else {
            return context.getResources().getString(R.string.demand_title_vod);
        }
    }

    private String getL7dTitle() {
        if (l7dFragment != null) {
            return l7dFragment.getTabTitle();
        } else {
            return context.getResources().getString(R.string.demand_title_l7d);
        }
    }

    private String getLiveTitle() {
        if (liveFragment != null) {
            return liveFragment.getTabTitle();
        } else {
            return context.getResources().getString(R.string.demand_title_live);
        }
    }

    /**
     * Maps a position to its tab fragment for the current layout. Example: with L7D on and Live
     * off, position 2 gives the L7D fragment and position 3 matches no case, returning null; in
     * the single-tab and no-flag layouts every position gives the VOD fragment.
     */
    public final SearchBaseFragment getFragment(int position) {
        String logMsg = "[" + "getItem" + ":" + position + "]";

        if (singleTabOnly) {
            return createVodFragment(query, searchField, orderById, userOfferSelected);
        } else if (l7dEnabled & liveEnabled) {
            switch (position) {
                case 0: return createAllFragment(query, searchField, orderById, userOfferSelected);
                case 1: return createVodFragment(query, searchField, orderById, userOfferSelected);
                case 2: return createL7dFragment(query, searchField, orderById, userOfferSelected);
                case 3: return createLiveFragment(query, searchField, orderById, userOfferSelected);
                default: break;
            }
        } else if (l7dEnabled) {
            switch (position) {
                case 0: return createAllFragment(query, searchField, orderById, userOfferSelected);
                case 1: return createVodFragment(query, searchField, orderById, userOfferSelected);
                case 2: return createL7dFragment(query, searchField, orderById, userOfferSelected);
                default: break;
            }
        } else if (liveEnabled) {
            switch (position) {
                case 0: return createAllFragment(query, searchField, orderById, userOfferSelected);
                case 1: return createVodFragment(query, searchField, orderById, userOfferSelected);
                case 2: return createLiveFragment(query, searchField, orderById, userOfferSelected);
                default: break;
            }
        } else {
            return createVodFragment(query, searchField, orderById, userOfferSelected);
        }

        return null;
    }

    private SearchResultsFragment createAllFragment(String query,
                                                    String searchField,
                                                    long orderById,
                                                    boolean userOfferSelected) {

        // The listener is attached only at first creation; later calls return the cached instance
        // and ignore their arguments, leaving new queries to updateViews.
        if (allFragment == null) {
            allFragment = SearchResultsFragment.newInstance(query, searchField, orderById, userOfferSelected);
            allFragment.listener = listener;
        }
        return allFragment;
    }

    private VodSearchFragment createVodFragment(String query,
                                                String searchField,
                                                long orderById,
                                                boolean userOfferSelected) {

        if (vodFragment == null) {
            vodFragment = VodSearchFragment.newInstance(query, searchField, orderById, userOfferSelected);
            vodFragment.listener = listener;
        }
        return vodFragment;
    }

    private L7dSearchFragment createL7dFragment(String query,
                                                String searchField,
                                                long orderById,
                                                boolean userOfferSelected) {

        if (l7dFragment == null) {
            l7dFragment = L7dSearchFragment.newInstance(query, searchField, orderById, userOfferSelected);
            l7dFragment.listener = listener;
        }

        return l7dFragment;
    }

    private LiveSearchFragment createLiveFragment(String query,
                                                  String searchField,
                                                  long orderById,
                                                  boolean userOfferSelected) {

        if (liveFragment == null) {
            liveFragment = LiveSearchFragment.newInstance(query, searchField, orderById, userOfferSelected);
            liveFragment.listener = listener;
        }

        return liveFragment;
    }

    /**
     * POSITION_NONE marks every item as no longer present, so after notifyDataSetChanged the pager
     * removes and re-instantiates its pages instead of keeping them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
