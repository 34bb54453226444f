package com.melvero.mca.go.channels;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.ChannelMap;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MenuType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.ChannelCatalogRequest;
import com.melvero.mca.gvpclient.catalog.request.MenuChannelRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道目录管理器
 * <p/>
 * 管理和提供频道目录的访问
 *
 * @see ChannelLoadStateListener#onChannelsLoaded()
 * @see ChannelLoadStateListener#onChannelsLoadFailed()
 */
public final class ChannelCatalogManager extends GvpRequestListener implements UserCallback, SessionListener {

    private static final String TAG = "a";

    /**
     * singleton instance
     */
    private static ChannelCatalogManager instance = null;

    /**
     * Internal status for the single asynchronous background task, which could be one of the following...
     * <ul>
     * <li>{@link com.melvero.mca.go.channels.CatalogState#UNKNOWN}</li>
     * <li>{@link com.melvero.mca.go.channels.CatalogState#GET_SESSION}</li>
     * <li>{@link com.melvero.mca.go.channels.CatalogState#GET_USER}</li>
     * <li>{@link com.melvero.mca.go.channels.CatalogState#GET_CATALOG}</li>
     * <li>{@link com.melvero.mca.go.channels.CatalogState#GET_CATALOG_ANONYMOUS}</li>
     * <li>{@link com.melvero.mca.go.channels.CatalogState#GET_MENUS}</li>
     * </ul>
     */
    private CatalogState state = CatalogState.UNKNOWN;

    // ---------- Channel Info
    private Context context;

    private boolean sessionToken;
    public boolean catchupEnabled;

    /**
     * Configuration taken from the session response
     */
    private GvpConfiguration sessionInfo;

    public ItaasChannel rootChannel = null;

    /**
     * The root of the Catch-up TV section
     */
    public ItaasChannel vodCatchupChannel = null;

    public ItaasChannel tvChannel = null;

    private long rootChannelId = -1; // Initially member root is unknown
    public long tvChannelId = -1;
    private long catchupRootId = -1;
    private long lastUpdateTime = 0;
    private boolean errorOccurred = false;
    /**
     * A map of categories to their sub-categories, which can be derived from the channel list
     */
    private LongSparseArray<ArrayList<ItaasChannel>> subcategoryMap;

    /**
     * The complete list of main channels, populated by the Catalog Request
     */
    private ArrayList<ItaasChannel> channelList;

    private ArrayList<ItaasChannel> catchupChannels;

    public ArrayList<ItaasChannel> featuredChannels;

    private LongSparseArray<ItaasChannel> channelsById;

    /**
     * A list of drawer menu channels (from the menus request) filtered by device
     */
    public List<ItaasChannel> menuDrawerChannels;

    /**
     * A list of home menu channels (from the menus request) filtered by device
     */
    public List<ItaasChannel> menuHomeChannels;

    /**
     * listeners to be notified of catalog events
     * <ul>
     * <li>{@link ChannelLoadStateListener#onChannelsLoaded()}</li>
     * <li>{@link ChannelLoadStateListener#onChannelsLoadFailed()}</li>
     * </ul>
     */
    private SparseArray<WeakReference<ChannelLoadStateListener>> listeners;

    /**
     * This class as a {@link com.melvero.mca.gvpclient.request.GvpRequestListener} is used to receive the catalog and menu responses
     */
    @Override
    public final void onSuccess(Object result) {
        // The cast is unchecked; both the catalog and the menu responses arrive here and are told
        // apart only by the current state.
        GVPPaginatedList<ItaasChannel> channels = (GVPPaginatedList<ItaasChannel>) result;

        // A null response counts as a failure for whichever step is running, and resets the state
        // to UNKNOWN.
        if (channels == null) {
            notifyError();
            return;
        }

        switch (state) {

            case GET_CATALOG_ANONYMOUS:

                // Without a user there is no menu step, so listeners are told as soon as the
                // catalog is processed.
                processCatalogResponse(channels.list);
                notifyListeners();
                break;

            case GET_CATALOG:

                processCatalogResponse(channels.list);
                // The state stays busy here; only the menu response or its failure ends the chain.
                fetchMenus();
                break;

            case GET_MENUS:

                // Concatenating with an empty string turns the device type into text, so a null
                // type becomes "null".
                buildMenuLists(channels.list, "" + sessionInfo.deviceType);
                notifyListeners();
                break;

            // A response arriving in any other state, such as UNKNOWN after reset(), is ignored.
            default:
                break;
        }
    }

    /**
     * Builds the singleton instance for the app
     * <p/>
     * Must be initialized with a call to getInstance(Context)
     */
    private ChannelCatalogManager(Context context) {
        // Guards against a second construction; only getInstance() is meant to call this
        // constructor.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
        // Keeps the application context so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        this.subcategoryMap = new LongSparseArray<ArrayList<ItaasChannel>>();
        this.channelList = new ArrayList<ItaasChannel>();
        this.catchupChannels = new ArrayList<ItaasChannel>();
        this.featuredChannels = new ArrayList<ItaasChannel>();
        this.channelsById = new LongSparseArray<ItaasChannel>();
        this.menuDrawerChannels = new ArrayList<ItaasChannel>();
        this.menuHomeChannels = new ArrayList<ItaasChannel>();
        this.listeners = new SparseArray<WeakReference<ChannelLoadStateListener>>();
    }

    /**
     * Singleton instance accessor
     *
     * @return the {@link com.melvero.mca.go.channels.ChannelCatalogManager} instance for the current context
     */
    public static ChannelCatalogManager getInstance(Context context) {
        // Double-checked creation: the outer check avoids locking once the instance exists, the
        // inner one stops two threads both creating it.
        if (instance == null) {
            synchronized (ChannelCatalogManager.class) {
                if (instance == null) {
                    instance = new ChannelCatalogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @return a list of main providers from the catchup category
     */
    public final List<ItaasChannel> getCatchupChannels() {
        return catchupChannels;
    }

    public final long getRootChannelId() {
        return rootChannelId;
    }

    public final long getRootCatchupId() {
        return catchupRootId;
    }

    /**
     * Check to see contains channels channel
     *
     * @param channelId
     * @return true if the provides channel is contained within this list
     */
    public final boolean containsChannelId(long channelId) {
        for (ItaasChannel channel : channelList) {
            // Only the main channels (direct children of the root) are searched, not the whole
            // catalog.
            if (channel.id == channelId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check to see contains catchup channel
     *
     * @param channel
     * @return true if the provides channel is contained within this list
     */
    public final boolean containsChannel(ItaasChannel channel) {
        if (channel == null)
            return false;

        // Despite the method name, this checks membership of the catchup list only.
        return isCatchupChannelId(channel.id);
    }

    /**
     * Check if channelId is present in catchup channel list
     *
     * @param channelId
     * @return true if channelId is present in catchup channel list
     */
    public final boolean isCatchupChannelId(long channelId) {
        for (ItaasChannel channel : catchupChannels) {
            if (channel.id == channelId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if channel is present in menu drawer channel list
     *
     * @param channel
     * @return true if channel is present in menu drawer channel list
     */
    public final boolean isCatchupChannel(ItaasChannel channel) {
        if (channel == null)
            return false;

        // Despite the method name, this checks the menu drawer list, not the catchup list.
        return isMenuChannelId(channel.id);
    }

    /**
     * Check if channelId is present in menu channel list
     *
     * @param channelId
     * @return
     */
    public final boolean isMenuChannelId(long channelId) {
        if (menuDrawerChannels == null || menuDrawerChannels.isEmpty())
            return false;

        for (ItaasChannel channel : menuDrawerChannels) {
            if (channel.id == channelId) {
                return true;
            }
        }
        return false;
    }

    public final ItaasChannel getChannelById(long channelId) {
        return channelsById.get(channelId);
    }

    public final boolean hasChannel(long channelId) {
        return channelsById.get(channelId) != null;
    }

    public final boolean hasCatchupParent(ItaasChannel channel) {
        for (ItaasChannel show : catchupChannels) {
            // Throws NullPointerException for a null channel, unlike containsChannel().
            if (channel.parentChannelId == show.id)
                return true;
        }
        return false;
    }

    /**
     * Get the list of subcategory items associated with the provided categoryId
     *
     * @param categoryId
     * @return the list of {@link com.melvero.mca.gvpclient.model.itaas.ItaasChannel} with the matching categoryId
     */
    public final List<ItaasChannel> getSubcategoryItems(long categoryId) {
        // Returns null, not an empty list, for a category with no children.
        return subcategoryMap.get(categoryId);
    }

    /**
     * Has the application loaded the channel model yet?
     *
     * @return true if the channel info has been processed
     */
    public final synchronized boolean isInitialized() {

        boolean isInit = false;
        // Every id must be known and the catalog must have produced at least one main channel and
        // one category; an empty or all-PIN catalog never counts as initialized.
        if (rootChannel != null && tvChannelId != -1 && rootChannelId != -1 && channelList.size() != 0 && subcategoryMap.size() != 0 && catchupRootId != -1) {
            isInit = true;
        }
        return isInit;
    }

    /**
     * To be called to unset the listener that was set
     */
    public final void unregisterListener(int key) {
        if (key != -1)
            listeners.remove(key);
    }

    /**
     * Make sure you call {@link com.melvero.mca.go.channels.ChannelCatalogManager#unregisterListener(int)} when done
     * <p/>
     * This method takes care of getting the session token, getting the main channel list and then the menu channel list
     * 
     * @param listener
     */
    public final synchronized int registerListener(ChannelLoadStateListener listener) {
        // The hash code is the key, so two listeners with equal hash codes overwrite each other;
        // pass the returned key to unregisterListener().
        final int key = listener.hashCode();

        // Held weakly, so a listener that is garbage collected without unregistering simply stops
        // being called.
        listeners.put(key, new WeakReference<ChannelLoadStateListener>(listener));

        final long currentTime = GvpConfiguration.getServerTime();
        final boolean isInit = isInitialized();
        // Expiry is 8 * 3600 = 28800 units, compared against server time, so server time is taken
        // to be in seconds.
        final long expiryTime = 8 * 3600; // 8 hours

        // Example: last update 1000, now 30000; 1000 + 28800 = 29800 < 30000, so the data is
        // reloaded.
        final boolean expired = (lastUpdateTime + expiryTime) < currentTime;

        if (!isInit || state != CatalogState.UNKNOWN) {
            // 如果不是Init，则需要加载频道
            fetchChannelsInfo();
        } else if (expired) {
            // 如果已初始化，并且数据已经过期，则需要重新加载频道
            fetchChannelsInfo();
        } else if (errorOccurred) {
            // 如果加载数据出现错误，则重新加载数据
            fetchChannelsInfo();
        } else {
            // 如果数据已初始化，且数据是OK的，则直接返回给调用者
            listener.onChannelsLoaded();
        }

        return key;
    }

    /**
     * Starts the chain: get session -> get user -> get catalog -> get menus -> notify success or failure.
     * Does nothing while a request is already running.
     */
    private synchronized void fetchChannelsInfo() {
        // Any state other than UNKNOWN means a chain is already in flight; this call then just
        // relies on that chain notifying the new listener.
        if (state != CatalogState.UNKNOWN)
            return;

        errorOccurred = false;
        // The update time is stamped at the start of the fetch, so a failed fetch still resets the
        // expiry window; errorOccurred forces the retry instead.
        lastUpdateTime = GvpConfiguration.getServerTime();
        state = CatalogState.GET_SESSION;
        GVPClient.signInTrustedDevice(context, this);
    }

    /**
     * This class as a {@link com.melvero.mca.gvpclient.SessionListener} is used to receive the session response
     */
    @Override
    public final void onSessionError(NetworkRequestException throwable) {
        notifyError();
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        if (session != null) {
            this.sessionToken = session.isPvrEnabled();
            this.catchupEnabled = GvpConfigManager.isTvodEnabled();
            this.sessionInfo = session.config;

            ChannelMap channelMap = GvpConfiguration.getChannelMap();
            // Without a channel map both ids stay -1, so isInitialized() can never become true.
            tvChannelId = channelMap != null ? channelMap.tvTVoDChannelId : -1;
            catchupRootId = channelMap != null ? channelMap.vodChannelCatchupId : -1;
            rootChannelId = GvpConfiguration.getSettings().rootChannelId;
            fetchUser();
        } else {
            notifyError();
        }
    }

    /**
     * Do NOT call this directly, this method is the second step in a chain of events...
     * <p/>
     * Step 1:  get session token and initial session response
     * Step 2:  get the current user (e.g. for the commercial offer id)
     */
    private synchronized void fetchUser() {
        state = CatalogState.GET_USER;
        UserManager.getInstance(context).getUser(this);
    }

    @Override
    public final void onError(NetworkRequestException throwable) {
        notifyError();
    }

    @Override
    public final void onUserLoaded(User user) {
        // A null user continues as an anonymous catalog request rather than failing.
        fetchCatalog(user);
    }

    /**
     * Get the catalog, which is a complete list of all channels
     *
     * @param user
     */
    private synchronized void fetchCatalog(User user) {
        String commercialOfferId;
        if (user == null) {
            commercialOfferId = null;
            state = CatalogState.GET_CATALOG_ANONYMOUS;
        } else {
            commercialOfferId = user.commercialOffer;
            state = CatalogState.GET_CATALOG;
        }

        // send off catalog request to get an updated channel list
        ChannelCatalogRequest channelRequest = new ChannelCatalogRequest(sessionInfo, commercialOfferId, SearchDefaults.LIMIT_LARGE);
        // The manager itself is the listener, so onSuccess() and onFailure() dispatch on the state
        // set just above.
        GVPClient.executePaginated(channelRequest, -1L, true, this);
    }

    /**
     * Get the second and last part of the category hierarchy, which is a complete list of all menu channels
     */
    private synchronized void fetchMenus() {

        // Cleared before the request so the response or failure fallback fills the lists from
        // empty rather than appending to old entries.
        menuDrawerChannels.clear();
        menuHomeChannels.clear();

        MenuChannelRequest menuRequest = new MenuChannelRequest(sessionInfo, SearchDefaults.LIMIT_SMALL);
        // The state is set before submitting so a response can't arrive while the state is still
        // GET_CATALOG.
        state = CatalogState.GET_MENUS;
        GVPClient.executePaginated(menuRequest, -1L, true, ChannelCatalogManager.this);
    }

    /**
     * Callback methods for the catalog response
     */
    @Override
    public final void onFailure(NetworkRequestException throwable) {
        switch (state) {

            case GET_CATALOG_ANONYMOUS:
            case GET_CATALOG:
                notifyError();
                break;

            case GET_MENUS:

			/* 
             * We will assume to simply push all channels to menuChannels when we receive a failure reply from the GET_MENUS request.
			 */
                menuDrawerChannels.addAll(channelList);
                // On a menu failure both menus fall back to the full main channel list.
                menuHomeChannels.addAll(channelList);
                notifyListeners();

            // The GET_MENUS case falls through to default, which only breaks, so listeners are
            // notified once.
            default:
                break;
        }

        // Forces UNKNOWN for every state, including ones whose notify call already reset it.
        state = CatalogState.UNKNOWN;
    }

    /**
     * 处理频道目录的响应(请求)
     * 
     * @param channelList
     */
    private synchronized void processCatalogResponse(List<ItaasChannel> channelList) {
        String listText = "[processCatalogResponse] channelList[" + channelList.toString() + "]  count[" + channelList.size() + "]";

        List<ItaasChannel> newList = new ArrayList<ItaasChannel>(channelList);

        // An empty response leaves the previous catalog in place untouched.
        if (newList.isEmpty())
            return;

        this.channelList.clear();
        this.subcategoryMap.clear();
        this.catchupChannels.clear();
        this.featuredChannels.clear();
        this.channelsById.clear();

        // sort the channel list into a map of subcategories and store domains that contain the main provider list from the catchup section
        for (ItaasChannel item : newList) {

            // skip all channels that need pin
            if (item.requiresPin) {
                // A channel needing a PIN is absent from every list and map, so it can't be found
                // by id either.
                continue;
            }

            // the root channel itself
            if (item.parentChannelId == 0 && item.id == rootChannelId) {
                // rootChannel is only replaced when the root is in the response; otherwise the
                // earlier value stays.
                rootChannel = item;
            }
            // direct children of the root are the main channels
            else if (item.parentChannelId == rootChannelId) {

                if (item.id == tvChannelId)
                    tvChannel = item;
                else if (item.id == catchupRootId)
                    vodCatchupChannel = item;

                this.channelList.add(item);
            }
            // direct children of the catchup root
            else if (item.parentChannelId == catchupRootId) {
                catchupChannels.add(item);
            }

            // 匿名模式根频道下的频道
            if (item.parentChannelId == GvpConfigManager.getAnonymousModeRootId()) {
                featuredChannels.add(item);
            }

            // Every kept channel is indexed under its parent, so
            // getSubcategoryItems(rootChannelId) yields the main channels too.
            ArrayList<ItaasChannel> itemList = subcategoryMap.get(item.parentChannelId);
            if (itemList == null) {
                // create the list if it does not already exist
                itemList = new ArrayList<ItaasChannel>();
                subcategoryMap.put(item.parentChannelId, itemList);
            }
            itemList.add(item);
            channelsById.put(item.id, item);
        }
    }

    /**
     * Fill the drawer and home menu lists with the channels that match the device and menu type
     * <p/>
     * The response should only contain IDs so filtering has to be done on both the channel and menu lists.
     * Falls back to the main channel list when nothing matches.
     *
     * @param menuChannels. Channels which contain the main setting for each menu tab by device type
     * @param deviceType    device type of the current session
     */
    private synchronized void buildMenuLists(List<ItaasChannel> menuChannels, String deviceType) {
        if (menuChannels == null || menuChannels.isEmpty()) {
            menuDrawerChannels.addAll(channelList);
            menuHomeChannels.addAll(channelList);
            return;
        }

        String type;
        List<String> defaultDevice = new ArrayList<String>();
        List<String> nativeDevice = new ArrayList<String>();
        List<String> defaultHome = new ArrayList<String>();
        List<String> nativeHome = new ArrayList<String>();

        for (ItaasChannel item : menuChannels) {

            // Menu items have a deviceTypes property in the attribute
            type = item.attributes != null ? GvpStrings.joinAll(item.attributes.deviceTypes) : null;

            // ids of the channels referenced by this menu item
            final List<String> relatedId = (item.relations != null && item.relations.childPids != null) ? item.relations.childPids : new ArrayList<String>();

            // Identify channels that belong to the device-specific or the default ("null") drawer menu.
            // Device-specific entries take precedence over the default ones.
            if (item.menuType == MenuType.DRAWER.value()) {
                // An item without attributes gives a null type and belongs to neither list.
                if (deviceType.equals(type)) {
                    nativeDevice.addAll(relatedId);
                } else if ("null".equals(type)) {
                    defaultDevice.addAll(relatedId);
                }
            } else if (item.menuType == MenuType.HOME.value()) {
                // Identify channels that belong to the default home or home menu
                if (deviceType.equals(type)) {
                    nativeHome.addAll(relatedId);
                } else if ("null".equals(type)) {
                    defaultHome.addAll(relatedId);
                }
            }
        }

        // Device-specific items replace the default ones entirely; the two are never mixed.
        if (!nativeDevice.isEmpty()) {
            this.menuDrawerChannels.addAll(channelsFromIds(nativeDevice));
        } else {
            this.menuDrawerChannels.addAll(channelsFromIds(defaultDevice));
        }
        // Also covers ids that don't resolve to a known, non-PIN channel.
        if (this.menuDrawerChannels.isEmpty())
            this.menuDrawerChannels.addAll(channelList);

        if (!nativeHome.isEmpty()) {
            this.menuHomeChannels.addAll(channelsFromIds(nativeHome));
        } else {
            this.menuHomeChannels.addAll(channelsFromIds(defaultHome));
        }

        if (this.menuHomeChannels.isEmpty())
            this.menuHomeChannels.addAll(channelList);
    }

    /**
     * Return a list of channels based on channel pid
     *
     * @param channelPids
     * @return
     */
    private List<ItaasChannel> channelsFromIds(List<String> channelPids) {

        ArrayList<ItaasChannel> channels = new ArrayList<ItaasChannel>();
        for (String pid : channelPids) {
            // An id that resolves to no known channel is skipped, keeping the menu order of the
            // rest.
            long id = GvpStrings.parseDigitsToLong(pid);
            ItaasChannel channel = getChannelById(id);
            if (channel != null)
                channels.add(channel);
        }
        return channels;
    }

    /**
     * Send out notifications for success response
     */
    private synchronized void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {

            final WeakReference<ChannelLoadStateListener> ref = listeners.valueAt(i);
            // get() is called twice; the second call could in principle return null if collection
            // happens in between.
            if (ref.get() != null) {
                ref.get().onChannelsLoaded();
            }
        }
        // Marks the chain finished so a later registerListener() may start a new fetch.
        state = CatalogState.UNKNOWN;
    }

    /**
     * Send out notifications for failure response
     */
    private synchronized void notifyError() {
        // Flagged so the next registerListener() refetches even before the data expires.
        errorOccurred = true;
        for (int i = 0; i < listeners.size(); i++) {

            final WeakReference<ChannelLoadStateListener> ref = listeners.valueAt(i);
            if (ref.get() != null)
                ref.get().onChannelsLoadFailed();
        }
        state = CatalogState.UNKNOWN;
    }

    /**
     * 重置频道数据
     */
    public final void reset() {
        // Not synchronized and leaves lastUpdateTime and errorOccurred unchanged; an in-flight
        // response arriving afterwards is ignored because the state is UNKNOWN.
        this.state = CatalogState.UNKNOWN;

        this.rootChannel = null;
        this.vodCatchupChannel = null;
        this.tvChannel = null;
        this.catchupRootId = -1;
        this.tvChannelId = -1;
        this.rootChannelId = -1; // Initially member root is unknown
        // New collections are built, so lists previously returned to callers keep their old
        // contents.
        this.subcategoryMap = new LongSparseArray<ArrayList<ItaasChannel>>();
        this.channelList = new ArrayList<ItaasChannel>();
        this.catchupChannels = new ArrayList<ItaasChannel>();
        this.featuredChannels = new ArrayList<>();
        this.channelsById = new LongSparseArray<ItaasChannel>();
        this.menuDrawerChannels = new ArrayList<ItaasChannel>();
        this.menuHomeChannels = new ArrayList<ItaasChannel>();
    }

}
