/*
 * Runs the app's side navigation drawer: it builds the drawer rows, expands and collapses the My
 * TV and My Account sub-menus, appends channel rows once the channel catalog has loaded, and turns
 * taps and event-bus events into a selected row that the hosting activity is told about. Building
 * is asynchronous: loadDrawerItems signs in the trusted device and hands the result to
 * NavigationDrawerCallback, and initDrawerItems fills DrawerAdapter's static item list. The
 * sub-row lists, expansion flags, selection and channelsLoaded flag are static, so every instance
 * shares them and they outlive a recreated fragment until reset clears them. The hosting activity
 * must implement DrawerActionListener, and setUp needs onCreateView to have inflated drawerView
 * first.
 */
package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerChannelItem;
import com.melvero.mca.go.common.drawer.item.DrawerContentItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerMyContentsItem;
import com.melvero.mca.go.common.helpers.DeviceUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.decoration.DividerDecoration;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.navigation.action.ScreenHolder;
import com.melvero.mca.go.navigation.action.TimeRange;
import com.melvero.mca.go.navigation.screen.Screen;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.mycontents.types.MyAccountTab;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.NextLevelType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

/**
 * Navigation drawer fragment that builds the menu items and handles
 * the selection of the drawer sections.
 */
public class NavigationDrawerFragment extends Fragment implements ChannelLoadStateListener { 
	
	/**
	 * Bundle key under which onSaveInstanceState stores the adapter's highlighted row and onCreate
	 * reads it back.
	 */
	private static final String 		STATE_SELECTED_POSITION 		  = "selected_navigation_drawer_position";
	
	protected static String TAG = "NavigationDrawerFragment";

    protected View 						   	 drawerView;
    protected ActionBarDrawerToggle 		 drawerToggle;
    protected DrawerAdapter 				 adapter;
    
    /**
     * Last selected row, kept across rebuilds so initDrawerItems can highlight it again; -1 means
     * nothing to restore, and reset sets it back to -1.
     */
    static int selectedPosition;
    /**
     * Static guard for onChannelsLoaded (channels loaded), so channel rows are appended only once until reset() or a
     * tablet rebuild in initDrawerItems clears it.
     */
    static boolean channelsLoaded;
   
    /**
     * Sub-rows inserted right after the MY_TV row while that section is expanded; toggleMyTv
     * removes exactly this many rows on collapse, so its size must not change while the section is
     * open.
     */
    static ArrayList<DrawerItem> myTvItems        = new ArrayList<DrawerItem>();
    /**
     * Sub-rows shown under MY_ACCOUNT, with the same size rule as myTvItems when toggleMyAccount
     * collapses them.
     */
    static ArrayList<DrawerItem> myAccountItems   = new ArrayList<DrawerItem>();
	
	private DrawerLayout 	 				 drawerLayout;
    
	/**
	 * Track whether each sub-list is currently inserted in the adapter; the toggle methods flip
	 * them after changing the rows.
	 */
	private static boolean					 myAccountExpanded       = false;
    private static boolean					 myTvExpanded            = false;
    
    /**
     * The attached activity, set in onAttach and cleared in onDetach, so every use checks it for
     * null.
     */
    DrawerActionListener callbacks;
    ChannelCatalogManager channelsManager;
    
    boolean isTablet;
    /**
     * Handle returned by registerListener and passed back to unregisterListener; it stays -1 until
     * a tablet build registers for channels.
     */
    int pendingPosition = -1;

	/**
	 * Give code elsewhere in this package a way to reach the private selectPosition and
	 * selectSection.
	 */
	static void performSelectPosition(NavigationDrawerFragment fragment, int position) {
		fragment.selectPosition(position);
	}

	static void performSelectSection(NavigationDrawerFragment fragment, PageId id, int index) {
		fragment.selectSection(id, index);
	}
 
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The activity has to implement DrawerActionListener; otherwise attaching fails with a
			// ClassCastException.
			callbacks = (DrawerActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}
	 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// isTablet is set first because invalidateDrawerItems and initDrawerItems branch on it.
		loadDeviceType();
	
		int position = -1;
		// Restore the selected position saved before the fragment was recreated.
		if (savedInstanceState != null)
			position = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		
		channelsManager = ChannelCatalogManager.getInstance(getActivity());
		// Runs before onCreateView, so adapter and drawerLayout are still null: only the
		// activity's selectItem callback fires, and a position of -1 does nothing at all.
		selectPosition(position);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The drawer row list is built here, and drawerView must exist before setUp reads its
        // parent DrawerLayout.
        drawerView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        
        RecyclerView drawerListView = (RecyclerView) drawerView.findViewById(R.id.left_drawer_list);
        drawerListView.setLayoutManager( new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        
        //Add divider to cells
        Drawable divider = getResources().getDrawable(R.drawable.line_divider_drawer);
        drawerListView.addItemDecoration(new DividerDecoration(divider));

        //Add animations to cells
        RecyclerView.ItemAnimator itemAnimator = drawerListView.getItemAnimator();
        // Row add, change, move and remove animations each last 500 ms, which covers the sub-menu
        // expand and collapse.
        itemAnimator.setAddDuration(500);
        itemAnimator.setChangeDuration(500);
        itemAnimator.setMoveDuration(500);
        itemAnimator.setRemoveDuration(500);

        // The adapter is created before loadDrawerItems because the asynchronous build fills this
        // instance and reads its item count.
        adapter = new DrawerAdapter();
        adapter.listener = new DrawerItemClickHandler(this);
	     
        drawerListView.setAdapter(adapter);
        
        loadDrawerItems(false);

		return drawerView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// EventBus throws if the same subscriber registers twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle open or close the drawer from the toolbar home button before normal menu
		// handling.
		if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {		
		super.onSaveInstanceState(outState);
		// Saves the row the adapter currently highlights, which onCreate passes to selectPosition
		// on recreation.
		outState.putInt(STATE_SELECTED_POSITION, adapter.selectedPosition);
	}
 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drawerToggle != null)
			drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Event-bus and channel-catalog listening are paired with onResume and the tablet build,
		// so no drawer updates arrive while paused.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		
		channelsManager.unregisterListener(pendingPosition);
	}
	  
	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}

	private void loadDeviceType() {
		isTablet = DeviceUtils.isTablet(getContext());
	}
	
	/*
	 * ===========================================================================================
	 * PUBLIC MEMBERS
	 * ===========================================================================================
	 */
	public final void reset() {
		myTvItems.clear();
		myAccountItems.clear();
		channelsLoaded = false;
		myAccountExpanded = false;
		myTvExpanded = false;
		selectedPosition = -1;
		
		if (adapter != null) {
			DrawerAdapter.items = new ArrayList<DrawerItem>();
			adapter.selectedPosition = 0;
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param activity an {@link android.app.Activity} the DrawerToggle must be linked to.
     * @param toolbar  the {@link android.support.v7.widget.Toolbar} to bind the
     *                 drawer to.
     */
	
	@SuppressWarnings("deprecation")
	public final void setUp(Activity activity, Toolbar toolbar) {	
		// The drawer view must be a direct child of the DrawerLayout; if it is not, the drawer
		// stays unlinked and the null-checked helpers below do nothing.
		drawerLayout = (DrawerLayout) drawerView.getParent();
		
		if (drawerLayout != null) {
			drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
			drawerToggle = new NavigationDrawerToggle(this, activity, drawerLayout, toolbar, activity);
			// While the drawer indicator is off (see setRootIndicator), toolbar navigation taps go
			// to this listener instead of opening the drawer.
			drawerToggle.setToolbarNavigationClickListener(new BackPressListener(this, activity));
			drawerLayout.addDrawerListener(drawerToggle);
			
			// Posting defers the toggle sync until the layout has been laid out.
			drawerLayout.post(new DrawerStateSyncRunnable(this));
		}
	}
	
	/**
	 * Re-reads the device type and rebuilds when the current menu shape no longer fits the device.
	 * For example, a single downloads row on a tablet outside panic mode triggers a full rebuild,
	 * a full menu on a phone or in panic mode triggers a rebuild down to that single row, and a
	 * full tablet menu still without channels just registers for the channel catalog again.
	 */
	public final void invalidateDrawerItems() {
		loadDeviceType();
		
		if (canShowMenu() && adapter != null) {
			String message3 = "[invalidateDrawerItems]: " + adapter.getItemCount();
			
			if (isD2pOnly() && isTablet && !GvpConfigManager.getInstance().panicMode) {
				loadDrawerItems(true);
			}
			else if (!isD2pOnly() && (!isTablet || GvpConfigManager.getInstance().panicMode)) {
				loadDrawerItems(true);
			}			
			else if (isTablet && !channelsLoaded && !(getActivity() instanceof PanicModeActivity) && channelsManager != null) {
				// The old handle is dropped before registering again, so the fragment is not
				// registered with the catalog twice.
				channelsManager.unregisterListener(pendingPosition);
				pendingPosition = channelsManager.registerListener(this);
			}
			
			String message2 = "[invalidateDrawerItems]: drawerItems size " + adapter.getItemCount();
		}
	}

	/**
	 * The menu counts as available when DTP is enabled in the config or D2P is active in the
	 * stored preferences.
	 */
	final boolean canShowMenu() {
		return GvpConfigManager.isDtpEnabled() || AppPreferences.isD2pActive(getContext());
	}
	
	static boolean isPanicMode() {
		return GvpConfigManager.getInstance().panicMode;
	}
	
	/**
	 * Redraws the rows, so the selection and expanded sections show their current state.
	 */
	public final void refresh() {
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	public final boolean isOpen() {
        // Null-safe because drawerLayout is only set by setUp; the same holds for the lock and
        // close helpers below.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }
	
	public final void setDrawerLockMode(int lockMode) {
		if (drawerLayout != null) drawerLayout.setDrawerLockMode(lockMode);
	}
	
	public final void closeDrawer() {
		if (drawerLayout != null) drawerLayout.closeDrawer(drawerView);
	}
	
	/**
	 * true shows the drawer indicator; false hands toolbar navigation taps to the
	 * BackPressListener set in setUp, and syncState redraws the icon.
	 */
	public final void setRootIndicator(boolean isRoot) {
		String message = "[update]  isRoot[" + isRoot + "]";
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(isRoot);
			drawerToggle.syncState();
		}
	}
	
	/**
	 * Nothing is built for a missing activity or a PanicModeActivity; otherwise the result comes
	 * back through NavigationDrawerCallback, which gets this fragment and the refresh flag.
	 */
	public final void loadDrawerItems(boolean refresh) {
		if (getActivity() != null && !(getActivity() instanceof PanicModeActivity)) {
			GVPClient.signInTrustedDevice(getActivity(), new NavigationDrawerCallback(this, refresh));
		}
	}

	/**
	 * Returns the shared static list itself, so callers see later rebuilds and any change they
	 * make affects the drawer.
	 */
	public static List<DrawerItem> getMyTvItems() {
		return myTvItems;
	}
	
	/*
	 * ===========================================================================================
	 * MENU BUILDER
	 * ===========================================================================================
	 */
	final DrawerItem createMyAccountItem() {
		// Passing hasSubMenu as true makes createItem call select() on the new row.
		return createItem(PageId.MY_ACCOUNT, getResources().getString(R.string.menu_my_account), null, true, R.color.my_tv);
	}
	
	/**
	 * Builds the My TV sub-rows: an optional downloads row first, then one row per title in
	 * menu_array_mytv. The type comes from the loop counter, not the list size, so with hasD2P the
	 * second title still maps to MyContentType.fromIndex(1).
	 */
	private ArrayList<DrawerMyContentsItem> createMyTvItems(boolean hasD2P) {
		ArrayList<DrawerMyContentsItem> items = new ArrayList<DrawerMyContentsItem>();
		
		int index 			  = 0;
		PageId page			  = null;
		MyContentType type    = null;
		
		if (hasD2P) items.add(createMyTvItem(PageId.MY_TV_D2P, MyContentType.D2P, getResources().getString(R.string.menu_my_downloads)));
		
		String str[] = getResources().getStringArray(R.array.menu_array_mytv);
		
		for (String title: str) {
			type = MyContentType.fromIndex(index);

			switch (type){
				case WATCHED:		page = PageId.MY_TV_WATCHED; break;
				case WISHLIST:		page = PageId.MY_TV_WISHLIST; break;
				case FOLLOW:		page = PageId.MY_TV_FOLLOW; break;
		        // Any type other than these three gets a null page.
		        default:            page = null; break;
			}
	
			items.add(createMyTvItem(page, type, title));
			index++;
		}
		
		return items;
	}
	
	/**
	 * Subscriptions comes first and preferences second; selectSection adds this order to the
	 * MY_ACCOUNT row, and the subscriptions event passes index 0 to mean the first one.
	 */
	final ArrayList<DrawerContentItem> createMyAccountSubItems() {
		ArrayList<DrawerContentItem> items = new ArrayList<DrawerContentItem>();
		
		String title = getString(R.string.menu_my_account_subscriptions);
		title = ScreenUtils.formatTitle(title);
		items.add(createMyAccountSubItem(PageId.MY_ACCOUNT_SUBSCRIPTIONS, MyAccountTab.MY_ACCOUNT_SUBSCRIPTIONS, title, title,
                SubscriptionsActivity.class));

        title = getString(R.string.preferences);
        title = ScreenUtils.formatTitle(title);
		items.add(createMyAccountSubItem(PageId.MY_ACCOUNT_PREFERENCES, MyAccountTab.MY_ACCOUNT_PREFERENCES, title, title,
                PayTVPreferenceActivity.class));
		
		return items;
	}
	
	/**
	 * Resolves the colour resource to a value, and calls select() on rows that open a sub-menu.
	 */
	private DrawerItem createItem(PageId name, String title, Class<? extends Activity> target, boolean hasSubMenu, int color) {
		DrawerItem item = new DrawerItem(title, target, name);
		item.backgroundColor = getResources().getColor(color);
		if (hasSubMenu) item.select();
		
		return item;
	}
	
	/**
	 * index is the adapter position the channel row will take, counted in onChannelsLoaded.
	 */
	private DrawerChannelItem createChannelItem(String title, Class<? extends Activity> target, PageId page, ItaasChannel channel, int color, int index) {
		DrawerChannelItem item = new DrawerChannelItem(title, target, page, channel, index);
		item.backgroundColor = getResources().getColor(color);
		
		return item;
	}
	
	/**
	 * Every My TV sub-row opens MyTVActivity, uses the My TV colour and has the My TV title as its
	 * group title.
	 */
	final DrawerMyContentsItem createMyTvItem(PageId name, MyContentType type, String title) {
		DrawerMyContentsItem item = new DrawerMyContentsItem(title, getMyTvTitle(), MyTVActivity.class, name, type);
		item.backgroundColor = getResources().getColor(R.color.my_tv);
		return item;
	}

	private DrawerContentItem createMyAccountSubItem(PageId name, MyAccountTab tab, String mainTitle, String subTitle, Class<? extends Activity> target) {
		DrawerContentItem item = new DrawerContentItem(mainTitle, subTitle, target, name, tab);
		item.backgroundColor = getResources().getColor(R.color.my_tv);
		return item;
	}
	
	final String getMyTvTitle() {
		return getResources().getString(R.string.menu_mytv);
	}

	//#################################################################################
	//# PUBLIC DRAWER NAVIGATION EXTERNAL CALLS
	//#################################################################################
	
	/*
	 * Changes current navigation depending on the user interaction
	 */
	
	/**
	 * Select Home option on drawer
	 */
	public final void selectHome() {
		// Only moves the highlight; unlike selectPosition it neither closes the drawer nor
		// notifies the activity.
		adapter.setSelectedPosition(DrawerAdapter.findPrimaryIndex(PageId.HOME));
	}
	
	/**
	 * Finds the My TV sub-row whose page name equals event and selects it by its offset in
	 * myTvItems. For example, with [MY_TV_D2P, MY_TV_WATCHED, MY_TV_WISHLIST], "MY_TV_WISHLIST"
	 * gives offset 2, which selectSection turns into the MY_TV row plus 3. If no row matches,
	 * nothing happens.
	 */
	public final void openPage(String event) {
		DrawerItem item;
		for (int cont = 0; cont < myTvItems.size(); cont++){
			item = myTvItems.get(cont);
			if (item.target.name().equals(event)) {
				PageId page = PageId.valueOf(event);
				String message = "selectMyTVItem[" + cont + "]   sIsMyTvExpanded[" + myTvExpanded + "]";
				selectSection(page, cont);
				break;
			}
		}
	}
	
	/**
	 * Selects the first channel row whose channel id matches; the subchannel id is stored as that
	 * row's sortKey before selection, and no selection happens without a match.
	 */
	private void selectChannel(long channelId, long subchannelId) {
		String message = "[selectChannel] channelId[" + channelId + "] subchannelId[" + subchannelId + "]";
		ArrayList<DrawerItem> items = DrawerAdapter.getItems();
		
		for (int cont = 0; cont < items.size(); cont++) {
			DrawerItem item = items.get(cont);
			
			if (item instanceof DrawerChannelItem) {
				DrawerChannelItem dci = (DrawerChannelItem) item;
				ItaasChannel channel = dci.channel;
				
				if (channel != null && channel.id == channelId) {
					dci.sortKey = subchannelId;
					selectPosition(cont);
					break;
				}
			}
		}
	}
	
	/**
	 * Turns a page into an adapter position, expanding the parent section when a sub-row is
	 * wanted. A sub-row sits at the parent's index plus its offset plus 1, so with MY_TV at 2 and
	 * index 1 the position is 4. A position left at -1 makes selectPosition do nothing.
	 */
	private void selectSection(PageId id, int index) {
		int position = -1;

		switch (id) {
			case MY_TV: 
				// With index -1 the section always toggles open or closed and nothing is selected;
				// with a real index it only expands a closed section.
				if (index == -1 || !myTvExpanded) toggleMyTv();
				position = index != -1 ? DrawerAdapter.findPrimaryIndex(PageId.MY_TV) + index + 1 : index;
				break;
				
			case MY_ACCOUNT: 
				// My Account only toggles; position stays -1, so no row is selected.
				toggleMyAccount(); 
				break;
			
			case PREFERENCES:
			case HOME: 
			case TV_GUIDE: 
			case CATCHUP: 
			case D2P:
			case THEMATIC:
			case CHANNEL_HOME: 
			case LOGOUT:
            case TVOD:
				position = DrawerAdapter.findPrimaryIndex(id);
				break;
				
			case MY_TV_WATCHED:
			case MY_TV_WISHLIST:
			case MY_TV_FUTURE_RECORDINGS:
			case MY_TV_FINISHED_RECORDINGS:
			case MY_TV_FOLLOW:
			case MY_TV_D2P:
            case MY_TV_TRANSACTIONAL:				
				if (!myTvExpanded) toggleMyTv();
				position = DrawerAdapter.findPrimaryIndex(PageId.MY_TV) + index + 1;
				break;			
			
			case MY_ACCOUNT_SUBSCRIPTIONS:
			case MY_ACCOUNT_PREFERENCES:				
				if (!myAccountExpanded) toggleMyAccount();
				position = DrawerAdapter.findPrimaryIndex(PageId.MY_ACCOUNT) + index + 1;
				break;          
			default:
				//NOTHING TO DO
                break;
		}
		
		selectPosition(position);
	}

	/**
	 * Selects the item, closes the drawer and notifies the callbacks.
	 * @param index position of the item.
	 */
	private void selectPosition(int index) {
		// -1 is the "no selection" value used across the file. Otherwise the row is highlighted
		// and the drawer closed before the activity is told.
		if (index != -1) {
			setSelectedPosition(index);
			closeDrawer();
			if (callbacks != null) callbacks.selectItem(index);			
		}
	}
	
	public final void setSelectedContent(MyContentType type) {
		String message = "[updateDrawerStateByMyTVType] type[" + type + "]";
		
		// Passes the type to the adapter, which removes the matching content rows.
		adapter.removeContentItems(type);
	}
	
	/**
	 * For Telefonica users with subscriptions enabled, the PREFERENCES row is swapped in place for
	 * a MY_ACCOUNT row, and the sub-rows are added to whatever myAccountItems already holds, even
	 * if no PREFERENCES row was found.
	 */
	public final void addAccountItems() {
		if (isTelefonicaUser()) {
			DrawerItem item = createMyAccountItem(); 
			int index = DrawerAdapter.findPrimaryIndex(PageId.PREFERENCES);
			if (index > -1) {
				adapter.removeItem(index);
				adapter.insertItem(index, item);
			}
			
			myAccountItems.addAll(createMyAccountSubItems());			
		}
	}
	
	/**
	 * Returns the current title.
	 */
	public final String getSelectedTitle() {
		// The index is read from the shared static item list; a null item gives a null title.
		DrawerItem item = DrawerAdapter.getItemAt(adapter.selectedPosition);
		return item != null ? item.getTitle() : null;
	}
	
	public final DrawerItem getSelectedItem() {
		return DrawerAdapter.getItemAt(adapter.selectedPosition);
	}
	
	/**
	 * Collapsing removes myTvItems.size() rows after MY_TV and expanding inserts the list there;
	 * the flag flips only after the rows change, and then the header's expanded state is updated.
	 */
	private void toggleMyTv() {
		if (myTvExpanded) {
			adapter.removeMatchingItemsAfter(myTvItems.size(), PageId.MY_TV, "MY_TV");
		} else {
			adapter.addItemsAfter(myTvItems, PageId.MY_TV);
		}
		
		myTvExpanded = !myTvExpanded;
		adapter.setItemExpanded(PageId.MY_TV, myTvExpanded);
	}
	
	private void toggleMyAccount() {
		if (myAccountExpanded) {
			adapter.removeItemsAfter(myAccountItems.size(), PageId.MY_ACCOUNT);
		} else {
			adapter.addItemsAfter(myAccountItems, PageId.MY_ACCOUNT);
		}
		
		myAccountExpanded = !myAccountExpanded;
		adapter.setItemExpanded(PageId.MY_ACCOUNT, myAccountExpanded);
	}
	
	private boolean isD2pOnly() {
		// True only for the single-downloads-row menu that initDrawerItems builds on phones or in
		// panic mode.
		return adapter != null && adapter.getItemCount() == 1 && DrawerAdapter.getItemAt(0).target == PageId.D2P;
	}
	
	public final void setSelectedPosition(int position) {
		if (adapter != null) {
			// Stored in the static field as well so a later initDrawerItems can restore the
			// highlight after rebuilding rows.
			selectedPosition = position;
			adapter.setSelectedPosition(selectedPosition);				
		}
	}
	
	@Override
	public final void onChannelsLoaded() {	
		if (!channelsLoaded) {
			final List<ItaasChannel> channels   = channelsManager.menuDrawerChannels;
			final long catchupChannelId 		= channelsManager.getRootCatchupId();
			final long tvChannelId      		= channelsManager.tvChannelId;
			final ItaasChannel tvChannel  		= channelsManager.tvChannel;
			final boolean hasTransactional 		= channelsManager.catchupEnabled;
			int position;
			if (GvpConfigManager.isLiveOttEnabled()) {
				position = DrawerAdapter.findPrimaryIndex(PageId.TV_GUIDE);
			} else {
				position = DrawerAdapter.findPrimaryIndex(PageId.HOME);
			}
			
			ArrayList<DrawerChannelItem> items = new ArrayList<DrawerChannelItem>();
			
			// Each channel becomes one row, checked in this order: the TV channel id, the root
			// catchup id, a non-catchup channel whose next level is not CATEGORIES (a thematic
			// row), and anything else (a channel home row).
			for (ItaasChannel channel : channels) {
				if (channel.id == tvChannelId) {
					if (tvChannel != null && hasTransactional) {
						String message = "[TRANSACTIONAL channel]: " + tvChannel.getTitleMenu();
						items.add(createChannelItem(tvChannel.getTitleMenu(), ThematicActivity.class, PageId.TVOD, tvChannel, R.color.tvod, ++position));
					}
				}
				else if (channel.id == catchupChannelId) {
					String message = "[CATCHUP channel]: " + channel.getTitleMenu();
					items.add(createChannelItem(channel.getTitleMenu(), CatchupActivity.class, PageId.CATCHUP, channel, R.color.thematic_area, ++position));
				}
				else if (!ChannelCatalogManager.getInstance(getActivity()).isCatchupChannelId(channel.id) 
						&& channel.nextLevel != NextLevelType.CATEGORIES.value()) {
					String message = "[THEMATIC AREA channel]: " + channel.getTitleMenu();
					items.add(createChannelItem(channel.getTitleMenu(), ThematicActivity.class, PageId.THEMATIC, channel, R.color.thematic_area, ++position));
				}				
				else {
					String message = "[CATCHUP CHANNEL HOME channel]: " + channel.getTitleMenu();
					items.add(createChannelItem(channel.getTitleMenu(), ChannelHomeActivity.class, PageId.CHANNEL_HOME, channel, R.color.thematic_area, ++position));
				}
			}
			
			adapter.addChannels(items);
			
			// Set only after the rows are added, so a repeated notification is ignored until reset
			// or a tablet rebuild clears it.
			channelsLoaded = true;
		}
	}
	
	/*
	 * ===========================================================================================
	 * USER TYPE
	 * ===========================================================================================
	 */
	final boolean isTelefonicaUser() {
		// Both the stored user type and the subscriptions-area setting must agree for the My
		// Account section to appear.
		boolean isTelefonica = UserType.TELEFONICA.getIntValue() == getUserType();
		boolean hasSubscriptions = GvpConfigManager.isSubscriptionsAreaEnabled();
		return isTelefonica && hasSubscriptions;
	}
	
	private int getUserType() {
		return AppPreferences.getUserType(getActivity());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TimeRange event) {
		String message = "[onEvent]: " + event;
		
		// A close event is posted before every navigation change, for the MENU toggle as well.
		EventPoster.postCloseEvent();
		selectChannel(event.start, event.end);		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ScreenHolder event) {
		String message = "[onEvent]: " + event;
		
		// The null check must come before postCloseEvent, so a null event posts nothing.
		if (event == null) return;
		
		EventPoster.postCloseEvent();
		
		Screen screen = event.screen;
		
		switch (screen) {
			case MENU:
				if (drawerLayout != null) {
					if (drawerLayout.isDrawerOpen(drawerView))
						closeDrawer();
					else
						drawerLayout.openDrawer(drawerView);
				}
				break;
				
			case HOME: 					
				selectSection(PageId.HOME, -1); 						
				break;
			case TV_GUIDE: 
				selectSection(PageId.TV_GUIDE, -1); 
				break;
			case CATCHUP: 
				selectSection(PageId.CATCHUP, -1); 
				break;

			case MY_TV:
				// Index 0 expands My TV if it is closed and selects its first sub-row.
				selectSection(PageId.MY_TV, 0); 
				break;
			
			case MY_TV_WATCHED:
			case MY_TV_WISHLIST:
			case MY_TV_FOLLOW:
			case MY_TV_FUTURE_RECORDINGS:
			case MY_TV_FINISHED_RECORDINGS:
			case MY_TV_TRANSACTIONAL:
			case MY_TV_D2P:
				// Relies on each of these Screen names matching the PageId name of the My TV
				// sub-row.
				openPage(screen.name());				
				break;
				
			case PREFERENCES: 			
				selectSection(PageId.PREFERENCES, -1); 
				break;
				
			case MY_ACCOUNT_SUBSCRIPTIONS: 
				// Index 0 is the subscriptions row, the first entry from createMyAccountSubItems.
				selectSection(PageId.MY_ACCOUNT_SUBSCRIPTIONS, 0); 
				break;
			
			default:
				break;
		}
	}

	/**
	 * Builds the drawer items once the device check has finished.
	 */
	static void initDrawerItems(NavigationDrawerFragment fragment, GvpSession status, boolean refresh) {
		// A refresh empties the list first, which also clears the stored selection, so the rebuilt
		// menu starts with nothing selected.
		if (refresh) {
			fragment.reset();
		}
		
		// Rows are only built into an empty adapter; otherwise this call just restores the
		// selection and notifies the activity.
		if (fragment.adapter.getItemCount() == 0) {
			boolean isTelefonicaUser = fragment.isTelefonicaUser();
			boolean canShowMenu = fragment.canShowMenu();
			DrawerAdapter adapter = fragment.adapter;
			boolean isTablet = fragment.isTablet;
			boolean panicMode = isPanicMode();
			boolean liveOttEnabled = GvpConfigManager.isLiveOttEnabled();
			ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
			
			// Only the downloads section is shown when the menu is available on a phone or in panic mode
			if (canShowMenu && (!isTablet || panicMode)) {
				items.add(fragment.createItem(PageId.D2P, fragment.getResources().getString(R.string.menu_my_downloads),
						MyTVActivity.class, false, R.color.home));
			} else {
				String[] titles = fragment.getResources()
						.getStringArray(liveOttEnabled ? R.array.menu_array_with_live_ott : R.array.menu_array_without_live_ott);
				items.add(fragment.createItem(PageId.HOME, titles[0], HomeActivity.class, false, R.color.home));
				if (liveOttEnabled) {
					items.add(fragment.createItem(PageId.TV_GUIDE, titles[1], TVGuideActivity.class, false, R.color.tv_guide));
				}
				items.add(fragment.createItem(PageId.MY_TV, fragment.getMyTvTitle(), MyTVActivity.class, true, R.color.my_tv));
				if (isTelefonicaUser) {
					items.add(fragment.createMyAccountItem());
				} else {
					items.add(fragment.createItem(PageId.PREFERENCES, fragment.getResources().getString(R.string.preferences),
							PayTVPreferenceActivity.class, false, R.color.logout));
				}
				items.add(fragment.createItem(PageId.LOGOUT, fragment.getResources().getString(R.string.logout), null, false,
						R.color.logout));
			}
			
			DrawerAdapter.items = items;
			adapter.notifyDataSetChanged();
			String message = "[initDrawerItems] sMenuItems: " + DrawerAdapter.getItems().size() + " ["
					+ DrawerAdapter.getItems() + "]";
			
			// Only the tablet menu outside panic mode gets My Account sub-rows, recording and
			// transactional My TV rows, and channel rows.
			if (fragment.isTablet && !isPanicMode()) {
				if (isTelefonicaUser) {
					myAccountItems.clear();
					myAccountItems.addAll(fragment.createMyAccountSubItems());
				}
				String message2 = "[initDrawerItems] sMyAccountDrawerItems: " + myAccountItems.size() + " [" + myAccountItems + "]";
			}
			
			myTvItems.clear();
			// The downloads sub-row is added under My TV whenever the menu is available.
			myTvItems.addAll(fragment.createMyTvItems(canShowMenu));
			String message3 = "[initDrawerItems] sMyTVSubcategoryDrawerItems part 1: " + myTvItems.size()
					+ " [" + myTvItems + "]";
			
			if (fragment.isTablet && !isPanicMode()) {
				boolean recordingsEnabled = status != null && status.isPvrEnabled();
				boolean transactionalEnabled = GvpConfigManager.isTransactionalEnabled();
				boolean hasLiveOtt = GvpConfigManager.isLiveOttEnabled();
				ArrayList<DrawerMyContentsItem> extraItems = new ArrayList<DrawerMyContentsItem>();
				
				// The two recording rows need both live OTT and PVR on the session; a null session
				// counts as no PVR.
				if (hasLiveOtt && recordingsEnabled) {
					extraItems.add(fragment.createMyTvItem(PageId.MY_TV_FUTURE_RECORDINGS, MyContentType.FUTURE_RECORDINGS,
							fragment.getResources().getString(R.string.menu_mytv_future_recordings)));
					extraItems.add(fragment.createMyTvItem(PageId.MY_TV_FINISHED_RECORDINGS, MyContentType.FINISHED_RECORDINGS,
							fragment.getResources().getString(R.string.menu_mytv_finished_recordings)));
				}
				if (transactionalEnabled) {
					extraItems.add(fragment.createMyTvItem(PageId.MY_TV_TRANSACTIONAL, MyContentType.TRANSACTIONAL,
							fragment.getResources().getString(R.string.menu_mytv_transactional)));
				}
				
				myTvItems.addAll(extraItems);
				String message4 = "[initDrawerItems] sMyTVSubcategoryDrawerItems part 2: " + myTvItems.size()
						+ " [" + myTvItems + "]";
				
				// Cleared before registering so the coming onChannelsLoaded appends channel rows
				// to the rebuilt list.
				channelsLoaded = false;
				if (fragment.channelsManager != null) {
					fragment.pendingPosition = fragment.channelsManager.registerListener(fragment);
				}
			}
		}
		
		// Puts back the highlight recorded by setSelectedPosition, unless reset set it to -1.
		if (selectedPosition != -1) {
			fragment.adapter.setSelectedPosition(selectedPosition);
		}
		
		if (fragment.callbacks != null) {
			fragment.callbacks.refreshItems();
		}
	}
	
	@Override
	public final void onChannelsLoadFailed() {
		
	}
}
