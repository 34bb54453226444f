/*
 * Drives a vertical home screen of channel rows. It builds the list and its carousel adapter,
 * tracks which rows are on screen, and asks one of several singleton data managers to download
 * each visible channel's content according to its channel type. While the fragment is resumed it
 * listens to those managers, to recording-state and user-rights updates, and to two broadcasts
 * (minute ticks and the end of EPG channel sync); onPause unregisters these again. Results come
 * back through the listener callbacks. These fill the per-channel adapters held by the carousel
 * adapter, or remove channels that end up empty, while most per-channel failures expand the
 * channel instead. Subclasses supply layout, refresh, reload and section updates through the
 * abstract hooks.
 */
package com.melvero.mca.go.home.channels;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.PerformanceTracer;
import com.melvero.mca.go.catchup.catalog.CatchupScheduleCache;
import com.melvero.mca.go.catchup.callbacks.CatchupChannelCallback;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.BaseFragment;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.melvero.mca.go.home.banner.BannerPagerAdapter;
import com.melvero.mca.go.home.banner.click.BannerClickHandler;
import com.melvero.mca.go.home.banner.click.ChannelListener;
import com.melvero.mca.go.home.covers.CoverAdapter;
import com.melvero.mca.go.home.covers.HomeCarouselAdapter;
import com.melvero.mca.go.home.covers.L7DAdapter;
import com.melvero.mca.go.home.covers.LiveAdapter;
import com.melvero.mca.go.home.limits.PageLimits;
import com.melvero.mca.go.home.managers.catalog.CatalogManager;
import com.melvero.mca.go.home.managers.catalog.listener.CatalogListener;
import com.melvero.mca.go.home.managers.channelcatalog.ChannelCatalogManager;
import com.melvero.mca.go.home.managers.channelcatalog.listener.ChannelCatalogListener;
import com.melvero.mca.go.home.managers.channelcontents.L7DCatalogManager;
import com.melvero.mca.go.home.managers.channelcontents.listener.ChannelContentsListener;
import com.melvero.mca.go.home.managers.channellinks.ChannelLinkManager;
import com.melvero.mca.go.home.managers.links.listener.LinkListener;
import com.melvero.mca.go.home.managers.personalcontents.PersonalContentsManager;
import com.melvero.mca.go.home.managers.personalcontents.listener.PersonalContentsListener;
import com.melvero.mca.go.home.managers.sections.SectionManager;
import com.melvero.mca.go.home.managers.sections.SectionUserCallback;
import com.melvero.mca.go.home.managers.sections.listener.SectionListener;
import com.melvero.mca.go.tasks.TaskQueue;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.PersonalChannelContents;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSection;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.ChannelType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.SlotType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Base fragment to display the home of catalog.
 */
@SuppressLint("NewApi")
public abstract class ChannelHomeFragment extends BaseFragment implements
        CatchupChannelCallback, ChannelListener, ChannelCatalogListener, ChannelContentsListener, PersonalContentsListener,
        LinkListener, SectionListener, CatalogListener,
        RecordingStateListener, UserDataListener {
	
    /* ********** PROPERTIES ******************************** */
	
    /** Class name for debugging purposes */
    static final String LOG_TAG = ChannelHomeFragment.class.getSimpleName() ;
    
    /** Managers to retrieve each GVP Models: links, catalogItems, l7dItems */
    public ChannelLinkManager contentManager;
    private CatalogManager vodManager;
    private L7DCatalogManager l7dManager;
    private ChannelCatalogManager combinedManager;
    private CatchupScheduleCache catchupManager;
    private PersonalContentsManager personalManager;
    /**
     * Stays null when general recommendations are disabled in the config at creation time, so
     * every use of it first checks for null.
     */
    private SectionManager recommManager;
    
    // Rebuild info on time tick
    private BroadcastReceiver timeTickReceiver;
    
    // Reloads the visible channels when the EPG channels sync ends
    private BroadcastReceiver epgReceiver;
    
    /** Adapter for the main carousel */
    protected HomeCarouselAdapter channelAdapter ;
    
    /** To set a compact mode in the home */
    protected boolean compactMode;
    
    /** Register id issued when registering a listener within the pvr manager */
    protected int listenerId;
    
    /* ********** METHODS ******************************* */

    /** Initializes the channel home fragment */
    protected abstract void initialize();
    
    /** Urges to update the sections in Page */
    protected abstract void updateSections();
    
    /** Unregisters the base views in home */
    protected abstract void unregisterViews();

    /** Returns the bottom padding for the Go home */
    protected abstract int getBottomPadding();

    /** Urges to refresh content */
    protected abstract void refreshContent();
    
    /** Sets layout of the current channel home */
    protected abstract void setupLayout();
    
    /** Reloads the channel home catalog */
    protected abstract void reloadContent();
    
    /** Returns the catalog source */
    protected abstract AnalyticsEvent2 getCatalogSource();

    /* ================================================================================================ */

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        // Channel links data manager
        contentManager = ChannelLinkManager.getInstance();
        
        // Catalog item data model manager
        vodManager = CatalogManager.getInstance();

        // L7D model manager
        l7dManager = L7DCatalogManager.getInstance();
        
        // Combined catalog item data model manager
        combinedManager = ChannelCatalogManager.getInstance(getActivity());
        
        // Catchup catalog data manager
        catchupManager = CatchupScheduleCache.getInstance();
        
        // Personal contents data manager
        personalManager = PersonalContentsManager.getInstance();
        
        // Generic recomm manager
        if (GvpConfigManager.getInstance().isGeneralRecommActive()) {
            recommManager = SectionManager.getInstance();
        }
        
        // Compact mode
        compactMode = GvpConfigManager.getInstance().isLiveOttEnabled();
        
        // Initialisations
        this.firstVisible = 0;
        // Until the first idle scroll reports real values, the window is assumed to start at row 0
        // and span 4 rows on tablets or 3 on phones. Because downloadVisibleChannels loops up to
        // firstVisible + visibleCount inclusive, a phone with 10 rows initially requests rows 0 to
        // 3.
        this.visibleCount = this.isTablet ? 4 : 3;
        
        // Fragment specific initialization
        initialize();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Reload the visible channels when the EPG channels sync ends
        this.epgReceiver = new EpgReceiver(this);
        // A new receiver is registered on every resume, and onPause unregisters it and drops the
        // reference.
        getActivity().registerReceiver(this.epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
        
        // Register time tick receiver
        if (this.timeTickReceiver == null) {
            this.timeTickReceiver = new TimeTickReceiver( this );
            getActivity().registerReceiver(this.timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            // Runs the tick work at once, so remaining times are current without waiting up to a
            // minute for the first broadcast.
            executeTimeTickActions();
        }
        
        // The returned id is kept because onPause unregisters from the PVR manager by id, not by
        // instance.
        listenerId = PvrManager.getInstance( getActivity() ).registerCallback( this );
        UserRightsCache.loadUserRights(getActivity(), this);
        
        // Register all data managers
        contentManager.registerListener( this ) ;
        vodManager.registerListener( this ) ;
        l7dManager.registerListener( this );
        catchupManager.registerListener( this ) ;
        personalManager.registerListener( this ) ;
        
        if ( this.recommManager != null ) {
            recommManager.registerListener( this ) ;
        }
        combinedManager.registerListener( this ) ;

        // Called after every listener is in place, so results triggered by the refresh reach this
        // fragment's callbacks.
        refreshContent();
    }
    
    /* ================================================================================================ */
    
    int visibleCount;     // Number of visible items
    int firstVisible;       // Position of first visible item
    
    /**
     * Requests data for rows firstVisible through firstVisible + visibleCount inclusive, clamped
     * to the last adapter position. For example, with firstVisible 5, visibleCount 3 and 7 rows,
     * items is 8, is clamped to 6, and rows 5 and 6 are downloaded. Called from onLoading, from
     * the scroll listener when scrolling settles, and from the EPG receiver.
     */
    protected void downloadVisibleChannels() {
        if ( (this.channelAdapter != null) && (this.channelAdapter.getItemCount() != 0) ) {
            int firstPosition = this.firstVisible ;
            int items = firstPosition + this.visibleCount;
            
            if( items >= this.channelAdapter.getItemCount() ) {
                items = channelAdapter.getItemCount() - 1;
            }

            for ( int i = firstPosition; i <= items; i++ ) {
                final ItaasChannel channel = this.channelAdapter.getChannelAt(i) ;
                // Null entries and special channels are skipped here; onLinksLoaded fills special
                // channels from link data instead.
                if ( (channel != null) && !channel.isSpecialChannel ) {
                    String message = "[downloadVisibleChannels]: " + channel.title + " - " + channel.id + "";
                    downloadChannel( channel ) ;
                }
            }
        }
    }
    
    /**
     * Minute has passed. Update remaining times in visible channels
     */
    void executeTimeTickActions() {
        // findFirstVisibleItemPosition returns -1 when no row is shown, and the scroll listener
        // copies that value into firstVisible, so this guard skips ticks in that state.
        if( (firstVisible != -1) && (visibleCount != -1) && (channelAdapter != null) ) {
            
            // Calculate child range last child
            int lastChild = firstVisible + visibleCount;
            // Clamps to the last position. With firstVisible 0, visibleCount 3 and only 2 rows,
            // lastChild becomes 1.
            lastChild = ( lastChild < channelAdapter.getItemCount() ? lastChild : (channelAdapter.getItemCount() - 1) );
            
            String message = "[executeTimeTickActions] Update generic and live sections ... mFirstChild[" + this.firstVisible + "]  mVisibleItemCount[" + this.visibleCount + "]";
            
            // Refresh ALL existing sections
            for ( int i = firstVisible ; i <= lastChild; i++ ) {
                
                final ItaasChannel channel = channelAdapter.getChannelAt(i) ;
                
                channelAdapter.updateTimeTick(channel);
            }
            
            // Subclass sections are refreshed once per tick, after every visible row has had its
            // time updated.
            updateSections();
        }
    }
    
    /** Downloads the channel recommendations. */
    protected final void downloadRecommPage(final ItaasChannel channel) {
        String message = "[downloadRecommPage]: " + channel.title + " - " + channel.id + "";
        
        if ( recommManager != null ) {
            SectionManager manager = this.recommManager;
            FragmentActivity activity = getActivity();
            boolean recommActive = GvpConfigManager.getInstance().isGeneralRecommActive();
            String recommId = ChannelUtils.getReferencePage( channel );
            String message1 = "[downloadChannelCatalogItems]: CW[" + recommActive + "] channel ID[" + channel.id + "]";
            // When recommendations are off or the channel has no reference page, the manager is
            // told of success with a null result. The request is queued in either case.
            if ( !recommActive || recommId == null ) {
                manager.notifySuccess( channel, null );
            }
            // Queues the section request on the activity's task queue, carrying the manager, the
            // channel and the reference page id.
            TaskQueue.getInstance( activity ).add( new SectionUserCallback( manager, channel, recommId ) );
        }
    }

    /**
     * Downloads the personal contents for this channel.
     */
    protected final void downloadPersonalContents(final ItaasChannel channel, final boolean isCountriesSl) {
        String message = "[downloadPersonalContents]: " + channel.title + " - " + channel.id + "";
        // Delegates directly; the isCountriesSl flag is passed through unchanged.
        personalManager.downloadPersonalContents( getActivity(), channel, isCountriesSl );
    }
    
    /** Identifies and downloads the channel depending on its type. */
    protected final void downloadChannel( final ItaasChannel channel ) {
        
        if( channel == null ) {
            return;
        }
        
        ChannelType type = ( channel != null ? ChannelType.fromInt( channel.channelType ) : ChannelType.VOD ) ;
        // Pure LIVE channels go to the catchup schedule cache and pure L7D channels to the L7D
        // manager. Any mix of two or more kinds goes to the combined manager, and VOD or any
        // unlisted type falls to the catalog manager.
        switch ( type ) {
            case LIVE:
                String message0 = "[downloadChannel]: LIVE - " + channel.title + " - " + channel.id + "";
                catchupManager.downloadCatalogItems( getActivity(), channel ) ;
                break;
            case L7D:
                String message1 = "[downloadChannel]: L7D - " + channel.title + " - " + channel.id + "";
                l7dManager.downloadChannelCatalogItems( getActivity(), channel );
                break;
            case LIVE_L7D:
            case VOD_LIVE:
            case VOD_L7D:
            case VOD_LIVE_L7D:
                String message2 = "[downloadChannel]: ALL - " + channel.title + " - " + channel.id + "";
                combinedManager.downloadChannelCatalogItems( getActivity(), channel );
                break;
            case VOD:
            default:
                String message3 = "[downloadChannel]: VOD - " + channel.title + " - " + channel.id + "";
                vodManager.downloadChannelItems( getActivity(), channel ) ;
                break;
        }
    }
    
    /* ***** LAYOUT & SCROLL MANAGEMENT **************************************** */
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View root = inflater.inflate( R.layout.fragment_home, container, false );
        
        RecyclerView recyclerView = ( RecyclerView ) root.findViewById( R.id.home_recyclerView ) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false ) ;
        recyclerView.setLayoutManager( layoutManager ) ;
        
        BannerClickHandler bannerHandler = new BannerClickHandler( getActivity() ) ;

        // The adapter is created here. The listener callbacks dereference channelAdapter without
        // null checks, so they rely on this having run; managers are registered only in onResume,
        // which comes after view creation.
        channelAdapter = new HomeCarouselAdapter( getActivity(), this, bannerHandler, compactMode );
        recyclerView.setAdapter( channelAdapter );
        // Clearing first leaves ChannelScrollListener as the only scroll listener, the one that
        // keeps firstVisible and visibleCount up to date.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener( new ChannelScrollListener(this, layoutManager) );
        
        recyclerView.setPadding( 0, 0, 0, this.getBottomPadding() );
        
        // Called after the adapter is attached, so the subclass layout can use channelAdapter.
        setupLayout();
        
        return root ;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        // Unregister the callbacks
        PvrManager.getInstance( getActivity() ).unregisterCallback( this.listenerId );
        UserRightsCache.removeListener(this) ;
        
        // Unregister all data managers
        contentManager.unregisterListener() ;
        vodManager.unregisterListener() ;
        contentManager.unregisterListener() ;
        l7dManager.unregisterListener() ;
        catchupManager.unregisterListener() ;
        personalManager.unregisterListener() ;
        combinedManager.unregisterListener() ;
        
        if ( recommManager != null ) {
            recommManager.unregisterListener() ;
        }
        
        // Removal listener updates
        Activity context = getActivity() ;
        // Each receiver is unregistered only when the activity is still attached and a receiver is
        // held. Nulling timeTickReceiver lets the next onResume register a fresh one.
        if(context != null && timeTickReceiver != null) {
            context.unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
        
        // Removal listener updates
        if(getActivity() != null && epgReceiver != null) {
            getActivity().unregisterReceiver(epgReceiver);
            epgReceiver = null;
        }
        
        // Subclass view cleanup runs last, after every callback source has been detached.
        unregisterViews();
    } // End of onPause
    
    /* ***** LISTENERS METHODS IMPLEMENTATION ******************************** */
    
    @Override
    public final void onFailure() {
        // Flags the adapter as needing a refresh and redraws every row; onLinksLoaded clears the
        // flag on the next successful load.
        channelAdapter.pendingRefresh = true ;
        channelAdapter.notifyDataSetChanged() ;
        // The load trace is stopped on failure as well as on success, so it always ends once links
        // finish one way or the other.
        sendLoadTracking();
    }
    
    @Override
    public final void onLinksLoaded(LongSparseArray<List<ItaasLink>> channelLinksMap) {

        this.channelAdapter.pendingRefresh = false;
        // Removals are collected during the loop and applied after it, so the adapter's channel
        // list is not changed while it is being iterated.
        List<ItaasChannel> channelsToRemove = new ArrayList<>();
        
        boolean removeTop = false ;
        boolean removeBottom = false ;
        
        for ( ItaasChannel channel : this.channelAdapter.channels ) {
            
            List<ItaasLink> links = channelLinksMap.get( channel.id );
            
            // The root channel is the carousel. Its links feed both the editorial banner pager and
            // the subscription banners.
            if ( channel.id == this.channelAdapter.rootChannelId ) {
                // Carousel channel
                if ( links != null ) {
                    // Enable paging depending on the number of banners
                    SmoothScrollViewPager bannerPager = this.channelAdapter.carouselViewPager;
                    int size = links.size();
                    if ( bannerPager != null ) {
                        boolean isTablet = ScreenUtils.isTablet( this.channelAdapter.context );
                        // Paging rule: one banner disables paging, two banners enable it only on
                        // tablets, and zero or three or more enable it. For example, a phone with
                        // 2 links gets paging off, while a tablet with 2 links gets it on.
                        if ( size != 1 && (size != 2 || isTablet) ) {
                            bannerPager.setPagingEnabled( true );
                        } else {
                            bannerPager.setPagingEnabled( false );
                        }
                    }
                    
                    // Editorial banners, at most 7
                    List<ItaasLink> editorialLinks;
                    // Caps the editorial banners at 7. A list of 10 links keeps the first 7,
                    // through a subList view of the original list.
                    if ( links.size() > 7 ) {
                        editorialLinks = links.subList( 0, 7 );
                    } else {
                        editorialLinks = new ArrayList<>( links );
                    }
                    if ( !editorialLinks.isEmpty() ) {
                        BannerPagerAdapter editorialAdapter = this.channelAdapter.editorialAdapter;
                        // The adapter is rewritten and redrawn only when its current links differ,
                        // which avoids resetting the pager on identical reloads.
                        if ( !ScreenUtils.equalLists( editorialAdapter.links, editorialLinks ) ) {
                            editorialAdapter.links.clear();
                            editorialAdapter.links.addAll( editorialLinks );
                            editorialAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty link list for the root channel marks the top banner area for
                        // removal.
                        removeTop = true ;
                    }
                    
                    List<ItaasLink> bannerLinks = ChannelLinkManager.filterSubscriptionLinks( links );
                    if ( (bannerLinks == null) || bannerLinks.isEmpty() ) {
                        int i = this.channelAdapter.channels.size() - 1 ;
                        ItaasChannel currentItem = this.channelAdapter.channels.get( i ) ;
                        // The bottom banner is removed only when there are no subscription links
                        // and the last row in the list is the root channel itself.
                        if ( currentItem.id == this.channelAdapter.rootChannelId ) {
                            removeBottom = true ;
                        }
                    } else {
                        this.channelAdapter.setBannerLinks( bannerLinks );
                    }
                }
            } else if ( channel.isSpecialChannel && (channel.id != this.channelAdapter.selectedChannelId) ) {
            	List<ItaasLink> channelLinks = null ;
            	// Links are capped at PageLimits.maxItems, so maxItems 10 with 15 links keeps the
            	// first 10. If maxItems is zero or less, or there are no links, channelLinks stays
            	// null and the channel is removed below.
            	if ( (PageLimits.maxItems > 0) && (links != null) && !links.isEmpty() ) {
            	    if( links.size() > PageLimits.maxItems ) {
            	        channelLinks = links.subList( 0, PageLimits.maxItems ) ;
            	    } else {
            	        channelLinks = new ArrayList<>( links ) ;
            	    }
            	}
            	if ( (channelLinks == null) || channelLinks.isEmpty() ) {
            		// No items -> remove channel
                    channelsToRemove.add( channel );
            	} else {
            		// Set thematic section items
            		this.channelAdapter.getThematicAdapter(channel).setItems( channelLinks );
            	}
            }
        }

        // Applies all removals in one call, together with the top and bottom banner flags gathered
        // above.
        this.channelAdapter.removeChannels( channelsToRemove, removeTop, removeBottom );
        sendLoadTracking();
    }
    
    /** Send the whole load tracking screen when everything is downloaded
     * or one process fails. */
    private void sendLoadTracking()
    {
        // Ends the "_load" performance trace started elsewhere. It is reached from both
        // onLinksLoaded and onFailure.
        PerformanceTracer.stopTrace(getActivity(), "_load");
    }
    
    // No user data: clear the subscriptions
    @Override
    public final void onEmpty() {
        // Clears the subscriptions by passing null.
        channelAdapter.updateSubscriptions( null );
    }
    
    // Fetch user subscriptions
    @Override
    public final void onSubscriptions( List<Subscription> subscriptions ) {
    	String message = "[onUserSubscriptionCompleted]: " + subscriptions ;
        channelAdapter.updateSubscriptions( subscriptions );
    }
    
    // Fetch user interest L7D contents
    @Override
    public final void onContentsLoaded( ItaasChannel channel, List<L7DItem> channelContents ) {
    	String message = "[onL7DCatalogItemsSuccess]" + channel.title + " - " + channel.id;
        
        // An empty L7D result removes the channel's adapter entry and its row. Otherwise the items
        // go to the L7D adapter registered for that channel id, if one exists.
        if ( channelContents.isEmpty() ) {
            this.channelAdapter.l7dAdapters.remove( channel.id ) ;
            this.channelAdapter.removeChannel( channel );
        } else {
            // Populate items
        	L7DAdapter channelAdapter = this.channelAdapter.l7dAdapters.get( channel.id ) ;
        	if ( channelAdapter != null ) {
        		channelAdapter.setItems(channelContents);
        	}
        }
    }
    
    @Override
    public final void onContentsFailed( ItaasChannel channel ) {
    	String message = "[onL7DCatalogItemsFailure]" + channel.title + " - " + channel.id + "";
        // The failure is handled by expanding the channel in the adapter, as the other failure
        // callbacks here also do.
        this.channelAdapter.expandChannel( channel ) ;
    }
    
    // Fetch user contents (VOD + PVODs)
    @Override
    public final void onCatalogItemsLoaded( ItaasChannel channel, List<ItaasVodCatalogItem> userCatalogItems ) {
    	String message = "[onVoDCatalogItemsSuccess] " + channel.title + " - " + channel.id;
        // The adapter receives the VOD list unchanged; any filtering or emptiness handling happens
        // inside updateVodItems.
        this.channelAdapter.updateVodItems( channel, userCatalogItems );
    }
    
    @Override
    public final void onCatalogItemsFailed( ItaasChannel channel ) {
    	String message = "[onVoDCatalogItemsFailure]" + channel.title + " - " + channel.id;
        this.channelAdapter.expandChannel( channel );
    }
    
    // Fetch CW recomms, PVOD, etc.
    @Override
    public final void onItemsLoaded( ItaasChannel channel, List<ItaasGenericCatalogItem> genericCatalogItems ) {
    	String message = "[onGenericCatalogItemsSuccess]" + channel.title + " - " + channel.id;
        
        // Same pattern as onContentsLoaded, but using the generic section adapters keyed by
        // channel id.
        if ( genericCatalogItems.isEmpty() ) {
            this.channelAdapter.sectionAdapters.remove( channel.id ) ;
            this.channelAdapter.removeChannel( channel );
        } else {
            // Populate items
        	CoverAdapter channelAdapter = this.channelAdapter.sectionAdapters.get( channel.id ) ;
        	if ( channelAdapter != null ) {
        		channelAdapter.setItems(genericCatalogItems);
        	}
        }
    } // End of onItemsLoaded
    
    @Override
    public final void onItemsFailed( ItaasChannel channel ) {
    	String message = "[onGenericCatalogItemsFailure]" + channel.title + " - " + channel.id;
        this.channelAdapter.expandChannel( channel );
    }

    @Override
    public final void onReloadRequested() {
        reloadContent();
    }
    
    @Override
    public void onChannelClick( ItaasChannel channel ) {
        // A channel click re-runs the type-based download for that single channel.
        downloadChannel( channel );
    }
    
    @Override
    public final void onComplete() {
        // Redraws every row once a manager reports completion.
        this.channelAdapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onClose() {
    }
    
    @Override
    public final void onUserRights( List<UserRight> userRights ) {
    }
    
    @Override
    public void onRefresh() {

    }
    
    @Override
    public final void onStateChanged( PVRRecordingStateType type ) {
        // Any recording state change redraws every row.
        this.channelAdapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onChannelSchedulesLoaded( ItaasChannel channel, List<ItaasSchedule> schedules ) {
    	String message = "[onSchedulesSuccess]" + channel.title + " - " + channel.id ;
        
        // Keeps the schedules still relevant at the current server time, then caps them at
        // PageLimits.maxItems.
        List<ItaasSchedule> filteredSchedules =
                ScreenUtils.limitItems( ScreenUtils.filterSchedulesByTime(getActivity().getApplicationContext(), schedules, GvpConfiguration.getServerTime()), PageLimits.maxItems) ;
        
        // A null or empty filtered list removes both the live adapter entry and the row, so
        // channels with nothing left to show disappear.
        if ( (filteredSchedules != null) && !filteredSchedules.isEmpty() ) {
            // Items got -> update adapter
            LiveAdapter channelAdapter = this.channelAdapter.liveAdapters.get( channel.id ) ;
            
            if ( null != channelAdapter) {
                channelAdapter.setItems( filteredSchedules ) ;
            } 

        } else {

            // No items -> remove channel
            this.channelAdapter.liveAdapters.remove( channel.id ) ;
            this.channelAdapter.removeChannel( channel ) ;
        }
    }
    
    @Override
    public final void onChannelLoaded( ItaasChannel channel ) {
    	String message = "[onSchedulesFailure]" + channel.title + " - " + channel.id;
        // Expands the channel, the same handling the failure callbacks use.
        this.channelAdapter.expandChannel( channel );
    }
    
    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        
        // After a configuration change, the editorial pager recalculates its page width for the
        // current tablet status.
        if ( null != this.channelAdapter ) {
            boolean isTablet = ScreenUtils.isTablet( getActivity() );
            if ( null != this.channelAdapter.editorialAdapter ) {
                this.channelAdapter.editorialAdapter.updatePageWidth( isTablet );
            }
        }
    } // End of onConfigurationChanged method
    
    @Override
    public final void onLoading() {
        // A manager's loading signal triggers downloads for the rows currently in view.
        downloadVisibleChannels();
    }
    
    @Override
    public final void onPersonalContentsLoaded( ItaasChannel channel, List<PersonalChannelContents> personalContent ) {
    	String message = "[onVoDCatalogItemsSuccess] " + channel.title + " - " + channel.id;
        
        // Combines personal contents by slot, in the channel's slot order. Each matching content
        // block adds at most the channel's item count for that slot. For example, slots A (3
        // items) and B (5 items) with 10 and 2 movies give 3 + 2 = 5 items.
        List<SlotType> slotTypes = channel.getSlotTypes() ;
        // Missing slot types or missing contents both result in null being passed to
        // updateVodItems.
        if( (slotTypes == null) || slotTypes.isEmpty() || (personalContent == null) || personalContent.isEmpty() ) {
            this.channelAdapter.updateVodItems( channel, null );
            return;
        }
        
        List<SimpleItem> items = new ArrayList<>() ;
        for( SlotType slot : slotTypes ) {
        	
        	for( PersonalChannelContents contents : personalContent ) {
        		
        		if( contents.slotType == slot.value() ) {
        			// Takes the smaller of the slot's configured count and the number of movies
        			// available, so subList never goes past the end of the list.
        			int slotItems = (channel.getItemsForSlotType( slot ) < contents.movies.size()) ? 
        					channel.getItemsForSlotType( slot ) : 
        					contents.movies.size() ;
        			items.addAll( contents.movies.subList( 0, slotItems ) ) ;
        		}
        	}
        }
        
        // Limit the total number of items
        List<SimpleItem> itemsToDisplay = ( items.size() > PageLimits.maxItems ) ? 
                new ArrayList<>( items.subList( 0, PageLimits.maxItems ) ) :
                new ArrayList<>( items );

        this.channelAdapter.updateVodItems( channel, itemsToDisplay ) ;
    }
    
    @Override
    public final void onPersonalContentsFailed( ItaasChannel channel ) {
    	String message = "[onPersonalContentsFailure]" + channel.title + " - " + channel.id;
        this.channelAdapter.expandChannel( channel );
    }
    
    @Override
    public final void onSectionsLoaded( ItaasChannel channel, List<ItaasSection> sections ) {
    	String message = "[onSectionsItemsSuccess]" + channel.title + " - " + channel.id;
        // Sections are handed to the adapter as received, for insertion under the channel.
        this.channelAdapter.insertSections( channel, sections );
    }
    
    @Override
    public final void onSectionsFailed( ItaasChannel channel ) {
    	String message = "[onSectionsItemsFailure]" + channel.title + " - " + channel.id;
        this.channelAdapter.expandChannel( channel );
    }
}
