/*
 * Builds the tabs of a thematic catalogue pager from the channel's content type and two config
 * flags read once at construction. getCount, getPageTitle and createFragment each switch on the
 * same type and flags, so their tab layouts must stay in step. When a mixed type has its optional
 * kinds enabled, position 0 is the combined "all" tab and the individual kinds follow. Fragments
 * are created lazily and cached one per kind; updateChannel pushes new channel data into those
 * that already exist.
 */
package com.melvero.mca.go.thematic.filter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.ContentListener;
import com.melvero.mca.go.thematic.browse.BaseCatalogFragment;
import com.melvero.mca.go.thematic.browse.L7DFragment;
import com.melvero.mca.go.thematic.browse.LiveFragment;
import com.melvero.mca.go.thematic.browse.ThematicAreaFragment;
import com.melvero.mca.go.thematic.browse.VodFragment;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import pe.movistar.go.R;

/**
 * Thematic fragment adapter of elements
 *
 */
public class ThematicPagerAdapter extends FragmentPagerAdapter {

	//init variables
	private String logTag = ThematicPagerAdapter.class.getSimpleName();


    /**
     * One cached fragment per kind, null until first requested through its get...Fragment method;
     * the title helpers and updateChannel check these for null.
     */
    private LiveFragment liveFragment;
    private VodFragment vodFragment;
    private L7DFragment l7dFragment;
    private ThematicAreaFragment allFragment;

    /**
     * Default tab labels loaded once from resources, used until the matching fragment exists.
     */
    private final String liveTitle;
    private final String vodTitle;
    private final String l7dTitle;
    private final String allTitle;

    /**
     * Read once in the constructor, these flags decide how many tabs a mixed type gets and their
     * order; a later config change does not alter this adapter's layout.
     */
    protected boolean liveEnabled;
    protected boolean l7dEnabled;

    private ContentListener listener;
    private ChannelType channelType;
    /**
     * Subscription state given to fragments at creation; updateChannel keeps it current so
     * fragments built later start with the latest value.
     */
    private boolean subscribed;


	/**
	 * Parameterized constructor adapter
	 *  @param fm fragment manager
	 * @param activity context used to read the page titles
	 */
	public ThematicPagerAdapter(FragmentManager fm, Context activity, ContentListener listener,ChannelType channelType, boolean subscribed) {

		super(fm);
        this.liveTitle = activity.getResources().getString(R.string.demand_title_live);
        this.vodTitle = activity.getResources().getString(R.string.demand_title_vod);
        this.l7dTitle = activity.getResources().getString(R.string.demand_title_l7d);
        this.allTitle = activity.getResources().getString(R.string.demand_title_all);

        this.listener = listener;
        this.channelType = channelType;
        this.subscribed = subscribed;
        this.liveEnabled = GvpConfigManager.getInstance().isLiveOttEnabled();
        this.l7dEnabled = GvpConfigManager.getInstance().isDeviceCompatible();

        String message = "[ThematicFragmentPagerAdapter]: mIsLiveEnabled["+ liveEnabled +"] mIsL7DEnabled["+ l7dEnabled +"]";
    }

	// ----------------------------------------------------------------------------------------------------------------
	// 							------ 				ADAPTER OVERRIDES TO MANAGE FRAGMENT		     	------
	// ----------------------------------------------------------------------------------------------------------------



    @Override
    public Fragment getItem(int position) {
        // Delegates to createFragment, which hands back the cached instance whenever that kind was
        // already created.
        return createFragment(position);
    }

	/**
	 * Single-kind types give 1 tab. VOD_L7D and VOD_LIVE give 3 (all plus both kinds) when their
	 * optional kind is enabled, else 1. LIVE_L7D gives 3 only with both flags. VOD_LIVE_L7D gives
	 * 4 with both flags, 3 with one and 1 with none.
	 */
	@Override
	public int getCount() {
		int count = 0;

        // channelType must be non-null, since switching on a null enum throws
        // NullPointerException; a type matching no case leaves the count at 0.
        switch (this.channelType) {
            case VOD:
            case LIVE:
            case L7D:
                count = 1;
                break;
            case VOD_L7D:
                count = l7dEnabled ? 3 : 1;
                break;
            case VOD_LIVE:
                count = liveEnabled ? 3 : 1;
                break;
            case LIVE_L7D:
                if (l7dEnabled & liveEnabled) {
                    count = 3;
                } else if (l7dEnabled) {
                    count = 1;
                } else if (liveEnabled) {
                    count = 1;
                } else {
                    count = 1;
                }
                break;
            case VOD_LIVE_L7D:
                if (l7dEnabled & liveEnabled) {
                    count = 4;
                } else if (l7dEnabled) {
                    count = 3;
                } else if (liveEnabled) {
                    count = 3;
                } else {
                    count = 1;
                }
                break;
        }

        return count;
    }

	/**
	 * Chooses the label with the same layout as createFragment. In each multi-tab branch the last
	 * else covers all remaining positions, so an index past the last tab repeats the last kind's
	 * title.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        switch (this.channelType) {
            case VOD:
                title = getVodTitle();
                break;
            case LIVE:
                title = getLiveTitle();
                break;
            case L7D:
                title = getL7dTitle();
                break;
            case VOD_L7D:
                if (l7dEnabled) {
                    if (position == 0) {
                        title = getAllTitle();
                    } else if (position == 1) {
                        title = getVodTitle();
                    } else {
                        title = getL7dTitle();
                    }
                } else {
                    title = getVodTitle();
                }
                break;
            case VOD_LIVE:
                if (liveEnabled) {
                    if (position == 0) {
                        title = getAllTitle();
                    } else if (position == 1) {
                        title = getVodTitle();
                    } else {
                        title = getLiveTitle();
                    }
                } else {
                    title = getVodTitle();
                }
                break;
            case LIVE_L7D:
                // With both flags the positions 0, 1 and 2 give all, L7D and live, so here L7D
                // comes before live.
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        title = getAllTitle();
                    } else if (position == 1) {
                        title = getL7dTitle();
                    } else {
                        title = getLiveTitle();
                    }
                } else {
                    // With only one flag on, the single tab is that kind; with neither, it falls
                    // back to the L7D title, as createFragment does.
                    if (l7dEnabled) {
                        title = getL7dTitle();
                    } else if (liveEnabled) {
                        title = getLiveTitle();
                    } else {
                        title = getL7dTitle();
                    }
                }
                break;
            case VOD_LIVE_L7D:
                // Both flags give 0 all, 1 VOD, 2 L7D, 3 live. With one flag the third tab is
                // whichever kind is enabled, and with none only the VOD tab is left.
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        title = getAllTitle();
                    } else if (position == 1) {
                        title = getVodTitle();
                    } else if (position == 2) {
                        title = getL7dTitle();
                    } else {
                        title = getLiveTitle();
                    }
                } else if (l7dEnabled) {
                    if (position == 0) {
                        title = getAllTitle();
                    } else if (position == 1) {
                        title = getVodTitle();
                    } else {
                        title = getL7dTitle();
                    }
                } else if (liveEnabled) {
                    if (position == 0) {
                        title = getAllTitle();
                    } else if (position == 1) {
                        title = getVodTitle();
                    } else {
                        title = getLiveTitle();
                    }
                } else {
                    title = getVodTitle();
                }
                break;
        }
        return title;

	}

    /**
     * Prefers the cached fragment's getTabTitle once that fragment exists, otherwise the resource
     * label; the other three helpers follow the same pattern.
     */
    private CharSequence getLiveTitle(){
        if(liveFragment!=null)
            return liveFragment.getTabTitle();
        else
            return liveTitle;
    }
    private CharSequence getVodTitle(){
        if(vodFragment!=null)
            return vodFragment.getTabTitle();
        else
            return vodTitle;
    }
    private CharSequence getL7dTitle(){
        if(l7dFragment!=null)
            return l7dFragment.getTabTitle();
        else
            return l7dTitle;
    }
    private CharSequence getAllTitle(){
        if(allFragment!=null)
            return allFragment.getTabTitle();
        else
            return allTitle;
    }

    /**
     * Maps a position to a fragment with the same branches as getPageTitle. Any change to one
     * layout must be copied to the other and to getCount, or titles and pages drift apart.
     */
    public final BaseCatalogFragment createFragment(int position) {
        String message = "[getItem:" + position + "]";

        BaseCatalogFragment fragment = null;

        // Stays null if channelType matches no case.
        switch (this.channelType) {
            case VOD:
                fragment = getVodFragment();
                break;
            case LIVE:
                fragment = getLiveFragment();
                break;
            case L7D:
                fragment = getL7dFragment();
                break;
            case VOD_L7D:
                if (l7dEnabled) {
                    if (position == 0) {
                        fragment = getAllFragment();
                    } else if (position == 1) {
                        fragment = getVodFragment();
                    } else {
                        fragment = getL7dFragment();
                    }
                } else {
                    fragment = getVodFragment();
                }
                break;
            case VOD_LIVE:
                if (liveEnabled) {
                    if (position == 0) {
                        fragment = getAllFragment();
                    } else if (position == 1) {
                        fragment = getVodFragment();
                    } else {
                        fragment = getLiveFragment();
                    }
                } else {
                    fragment = getVodFragment();
                }
                break;
            case LIVE_L7D:
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        fragment = getAllFragment();
                    } else if (position == 1) {
                        fragment = getL7dFragment();
                    } else {
                        fragment = getLiveFragment();
                    }
                } else {
                    if (l7dEnabled) {
                        fragment = getL7dFragment();
                    } else if (liveEnabled) {
                        fragment = getLiveFragment();
                    } else {
                        fragment = getL7dFragment();
                    }
                }
                break;
            case VOD_LIVE_L7D:
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        fragment = getAllFragment();
                    } else if (position == 1) {
                        fragment = getVodFragment();
                    } else if (position == 2) {
                        fragment = getL7dFragment();
                    } else {
                        fragment = getLiveFragment();
                    }
                } else if (l7dEnabled) {
                    if (position == 0) {
                        fragment = getAllFragment();
                    } else if (position == 1) {
                        fragment = getVodFragment();
                    } else {
                        fragment = getL7dFragment();
                    }
                } else if (liveEnabled) {
                    if (position == 0) {
                        fragment = getAllFragment();
                    } else if (position == 1) {
                        fragment = getVodFragment();
                    } else {
                        fragment = getLiveFragment();
                    }
                } else {
                    fragment = getVodFragment();
                }
                break;
        }
        return fragment;

	}

    /**
     * Creates the fragment on first use with the current subscription flag and the shared
     * listener; later calls return that same instance. The other getters follow the same pattern.
     */
    private LiveFragment getLiveFragment(){
        if(liveFragment==null){
            liveFragment = LiveFragment.newInstance(subscribed);
            liveFragment.listener = listener;
        }
        return liveFragment;
    }

    private VodFragment getVodFragment(){
        if(vodFragment==null) {
            vodFragment = VodFragment.newInstance(subscribed);
            vodFragment.listener = listener;
        }
        return vodFragment;
    }

    private L7DFragment getL7dFragment(){
        if(l7dFragment==null) {
            l7dFragment = L7DFragment.newInstance(subscribed);
            l7dFragment.listener = listener;
        }
        return l7dFragment;
    }

    private ThematicAreaFragment getAllFragment(){
        if(allFragment==null) {
            allFragment = ThematicAreaFragment.newInstance(subscribed);
            allFragment.listener = listener;
        }
        return allFragment;
    }

    /**
     * Stores the subscription flag first so that fragments created afterwards start with it. Only
     * fragments that already exist receive channelId and realId from here.
     */
    public final void updateChannel(long channelId, boolean realId, boolean subscribed) {
        this.subscribed = subscribed;
        if (liveFragment != null)
            liveFragment.updateContents(channelId, realId, subscribed);
        if (vodFragment != null)
            vodFragment.updateContents(channelId, realId, subscribed);
        if (l7dFragment != null)
            l7dFragment.updateContents(channelId, realId, subscribed);
        if (allFragment != null)
            allFragment.updateContents(channelId, realId, subscribed);
    }

	/**
	 * POSITION_NONE tells the ViewPager that every page has changed, so each notifyDataSetChanged
	 * makes it destroy and re-instantiate the pages it holds.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
