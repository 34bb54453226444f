/*
 * Static entry point that holds the shared RoboSpice manager, the client configuration, the
 * current session and the listeners waiting for a sign in. Each sign in entry goes through
 * getSession, which does one of four things: a credential or token login, returning the live
 * session, refreshing a stored session, or starting a new session flow. Network calls go through
 * executeRequest or executeRequestWithListener, which wrap the caller's listener in a
 * RequestResultListener so offline processing runs before the result is delivered. Paginated
 * listings chain executePaginated, PaginatedFirstPageCallback, getNextPage and NextPageCallback,
 * recording progress rows in the paginated requests table. startSpiceService must run first,
 * because most calls do nothing or report an error while spiceManager is null.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.async.Async;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.catalog.ItaasCatalog;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.GvpResponse;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.request.auth.AnonymousLoginRequest;
import com.melvero.mca.gvpclient.request.auth.RecoverPasswordLinkRequest;
import com.melvero.mca.gvpclient.request.auth.RecoverPasswordRequest;
import com.melvero.mca.gvpclient.request.auth.TrustedDeviceLoginRequest;
import com.melvero.mca.gvpclient.request.auth.UserPasswordLoginRequest;
import com.melvero.mca.gvpclient.f.c.config.GetInstanceSettingsRequest;
import com.melvero.mca.gvpclient.f.c.parameters.GetKeyValuesRequest;
import com.melvero.mca.gvpclient.request.time.GetTimeRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class GVPClient
{
	static final String TAG = "a";

	/**
	 * Null until startSpiceService runs. While it is null, executeRequest and
	 * executeRequestWithListener drop the request without calling back, and getSession and
	 * executePaginated report an error instead.
	 */
	private static SpiceManager spiceManager;
	/**
	 * The sign in flow started by requestNewSession reports to this broadcaster, which passes the
	 * result to every listener queued in pendingListeners.
	 */
	private static SessionListener sessionNotifier = new SessionListenerBroadcaster();

	/**
	 * Listeners waiting for the sign in that is running now; a non-empty list means a sign in has
	 * already started. Weak references let a waiting listener be collected, and the broadcaster
	 * empties the list before it notifies.
	 */
	static List<WeakReference<SessionListener>> pendingListeners = new ArrayList<>();
	static GvpConfiguration configuration;
	static long defaultTimeout;

	/**
	 * Defaults to 4; setPageSize accepts zero but ignores negative values.
	 */
	private static int pageSize = 4;
	private static GvpSession session;

	private GVPClient()
	{
	}

	/**
	 * Methods for internal control
	 */


	private static void executeSignInRequest(SessionFlowListener sessionFlowListener)
	{
		// A sign in starts by syncing with the server clock; TimeSyncCallback then continues the
		// flow described by the given SessionFlowListener.
		final GetTimeRequest request = new GetTimeRequest(configuration);
		executeRequestWithListener(request, new TimeSyncCallback(sessionFlowListener));
	}

	@VisibleForTesting
	private static void requestNewSession(final Context context, SessionListener listener, SessionRequestState state,
			final String user, final String password, final AccessToken accessToken)
	{
		// Only the first pending listener starts a sign in; later ones wait for its result
		if (pendingListeners.size() == 0)
		{
			pendingListeners.add(new WeakReference<>(listener));
			// The flow reports to sessionNotifier, not to this listener, so the caller gets the
			// result only through its entry in pendingListeners.
			executeSignInRequest(new SessionFlowListener(new GVPClient(), context, sessionNotifier, state, user, password, accessToken));
		}
		else
		{
			pendingListeners.add(new WeakReference<>(listener));
		}
	}

	/**
	 * Synchronized on the class, like the public sign in methods. Choices in order: user
	 * credentials, then an explicit token, then an in-memory session whose token is not expired
	 * (returned at once), then a stored session (refreshed), then a new session. Example:
	 * signInTrustedDevice with no session in memory and none stored reaches the last branch with
	 * SIGN_IN_TRUSTED_DEVICE.
	 */
	private static synchronized void getSession(final Context context, SessionListener listener, SessionRequestState state,
			final String user, final String password, final AccessToken accessToken)
	{
		// The error goes straight to the caller's listener, not through pendingListeners.
		if (context == null || spiceManager == null)
		{
			if (listener != null)
			{
				listener.onSessionError(new NetworkRequestException("Internal exception"));
			}
			return;
		}

		if (user != null)
		{
			requestNewSession(context, listener, state, user, password, null);
		}
		else if (accessToken != null)
		{
			requestNewSession(context, listener, state, null, null, accessToken);
		}
		else if (session != null && session.accessToken != null && !session.accessToken.isExpired())
		{
			listener.onSessionReady(session);
		}
		else
		{
			// Rebuilds the persisted session for this configuration; a null result means nothing
			// usable was stored.
			GvpSession test = GvpSession.loadSession(context, configuration, listener);
			if (test != null)
			{
				final String msg = "[getGVPSession] Return cached session! " + test;
				// This flow reports to the caller's listener directly instead of through
				// pendingListeners, and the loaded session keeps the flow as its listener.
				final SessionFlowListener sl = new SessionFlowListener(new GVPClient(), context, listener,
						SessionRequestState.GET_CACHED_SESSION, null, null, null);
				test.listener = sl;
				// Passing true makes InstanceSettingsCallback handle the stored session as needing
				// a new access token; the tablet flag comes from the device.
				refreshSession(test, sl, true, GvpStrings.isTablet(context));
			}
			else
			{
				requestNewSession(context, listener, state, user, password, accessToken);
			}
		}
	}

	protected static void refreshSession(final GvpSession gvpSession, final SessionFlowListener sessionFlowListener,
			final boolean newAccessToken, final boolean isTablet)
	{
		final GetInstanceSettingsRequest request = new GetInstanceSettingsRequest(configuration);
		final InstanceSettingsCallback ret = new InstanceSettingsCallback(new GVPClient(), gvpSession,
				sessionFlowListener, newAccessToken, isTablet);
		// 60000 ms is passed as the timeInMillis argument of executeRequest.
		executeRequest(request, ret, 60000);
	}

	public static void getKeyValues(GvpConfiguration config, boolean isTablet, final long timeout,
			final GvpRequestListener<KeyValues> requestListener, boolean forceIt)
	{
		// The key values held by GvpConfiguration are reused unless a refresh is forced or they
		// are missing or invalid. In that case the listener is called at once on the caller's
		// thread.
		final KeyValues kv = GvpConfiguration.getKeyValues();
		final String msg = "[getKeyValuesWithListener] force=" + forceIt + " isvalid? " + (kv != null && kv.isValid());

		if (forceIt || kv == null || kv.isValid() == false)
		{
			// Example: a tablet with deviceType 501 ends with SPHANDROID, and a phone with
			// deviceType 130 ends with ANDROIDTV.
			KeyValuesComponent componentCode = null;
			if (isTablet)
			{
				componentCode = KeyValuesComponent.TABANDROID;
			}
			else
			{
				componentCode = KeyValuesComponent.SPHANDROID;
			}

			// The device type overrides the tablet flag: 130 and 308 give ANDROIDTV, 501 gives
			// SPHANDROID and any other type keeps the isTablet choice above.
			switch (config.deviceType)
			{
				case 130:
				case 308:
				{
					componentCode = KeyValuesComponent.ANDROIDTV;
					break;
				}
				case 501:
				{
					componentCode = KeyValuesComponent.SPHANDROID;
					break;
				}
				default:
					break;
			}
			// Every request asks for the same three shared components plus the one device
			// component chosen above.
			final KeyValuesComponent[] components = new KeyValuesComponent[]{KeyValuesComponent.GLOBAL, 
										KeyValuesComponent.GVPPLAYER, KeyValuesComponent.GVPNOTIFICATIONS,componentCode};

			// A fixed list of 19 groups; a group not listed here is not fetched.
			final KeyValuesGroup[] groups = new KeyValuesGroup[]{KeyValuesGroup.CHANNELMAP, KeyValuesGroup.ANALYTICS,
					KeyValuesGroup.DEFAULTSETTINGS, KeyValuesGroup.PLAYER, KeyValuesGroup.RESUME, KeyValuesGroup.LANGUAGE_ORDER,
					KeyValuesGroup.GENERAL, KeyValuesGroup.SIA, KeyValuesGroup.RECOMM, KeyValuesGroup.RECOMM_STATUS, KeyValuesGroup.PLAYBACK,
					KeyValuesGroup.NETFLIX, KeyValuesGroup.SSO, KeyValuesGroup.INAPP, KeyValuesGroup.SUBSCRIPTIONS,
					KeyValuesGroup.COMMERCIAL_OFFER, KeyValuesGroup.D2P,
					KeyValuesGroup.AMAZON, KeyValuesGroup.UPDATE};

			final GetKeyValuesRequest request = new GetKeyValuesRequest(config, components, groups);
			// If spiceManager is null the request is dropped and requestListener is not called.
			executeRequest(request, requestListener, timeout);
		}
		else
			requestListener.onSuccess(kv);

	}

	/**
	 * Method for executing next page's request
	 * @param database
	 * @param request
	 * @param requestBaseCacheKey
	 * @param timeout
	 * @param cacheResults
	 * @param paginatedList
	 * @param callback
	 */
	@SuppressWarnings("rawtypes")
	static void getNextPage(final EpgDataSource database, final GvpRequest request, final String requestBaseCacheKey, final long timeout,
			final boolean cacheResults, final GVPPaginatedList paginatedList, final GvpRequestListener callback)
	{
		final String msg = "[getNextPage] " + request.toString() + " " + requestBaseCacheKey;
		String requestCacheKey = request.getCacheKeyString();
		// The page's row key is the base key, an underscore and the page request's cache key
		// string; for example, base "K" and page "P" give "K_P".
		final String thisCacheKey = requestBaseCacheKey + "_" + requestCacheKey;

		// Writes the page row with timestamp 0 before sending; NextPageCallback rewrites it with
		// the reference time on success, or with 0 again on failure.
		insertPaginatedRequest(database, thisCacheKey, 0L);

		final String msg_2 = "[getNextPage] 1" + request.toString() + " requestCacheKey=" + requestCacheKey;

		// Only requests that already use the spice cache get the per-page key; a request without a
		// cache key stays uncached.
		if (request.getCacheKey() != null)
			request.setCacheKey(thisCacheKey);

		final String msg_3 = "[getNextPage] 2" + request.toString() + " requestCacheKey=" + requestCacheKey;

		// The server time at send time goes into NextPageCallback's timeout slot and later becomes
		// the page row's timestamp.
		long referenceTime = GvpConfiguration.getServerTime();
		final NextPageCallback pageCallback = new NextPageCallback(request, database, thisCacheKey, callback, referenceTime,
				paginatedList, cacheResults, requestBaseCacheKey);
		GVPClient.executeRequest(request, pageCallback, timeout);

	}

	/**
	 * Method to register requests for caching finished pages.
	 * 
	 * @param database
	 * @param cacheKey
	 * @param timestamp
	 */
	public static void insertPaginatedRequest(final EpgDataSource database, final String cacheKey, final long timestamp)
	{
		// Without a database (no EpgManager instance) the bookkeeping is skipped, but the requests
		// still run.
		if (database != null)
		{
			final InsertPaginatedRequestTask task = new InsertPaginatedRequestTask(cacheKey, timestamp, database);
			// The row is written on a background task with no result listener.
			GVPClient.executeTask(task, null);
		}
	}

	public static <T> void executeRequest(final GvpRequest<T> request, final GvpRequestListener<T> callback, long timeInMillis)
	{
		String msg = "[GVPClient.execute] " + request;
		if (GVPClient.spiceManager != null)
		{
			RequestResultListener<T> requestListener = new RequestResultListener<>(request, callback);
			// RoboSpice's execute with a cache key treats the long as the cache expiry duration in
			// milliseconds, so timeInMillis decides how long a cached response is reused.
			GVPClient.spiceManager.execute(request, request.getCacheKey(), timeInMillis, requestListener);
		}
	}

	public static <T> void executeTask(Task<T> task, ResultListener<T> callback)
	{
		// A null task gets an immediate success with a null result.
		if (task == null)
		{
			callback.onSuccess(null);
			return;
		}
		Async.execute(task, callback);
	}

	public static <T> void executeRequestWithListener(final GvpRequest<T> request, final RequestListener<GvpResponse<T>> listener)
	{
		final RequestResultListener<T> requestListener = new RequestResultListener<>(request, listener);
		if (spiceManager != null)
		{
			// This overload of the spice manager's execute takes no cache key, so these responses
			// do not go through the spice cache.
			spiceManager.execute(request, requestListener);
		}
	}

	public static int getPageSize()
	{
		return pageSize;
	}

	public static void setPageSize(final int pageSize)
	{
		// Negative sizes are ignored and leave the previous value in place.
		if (pageSize >= 0)
		{
			GVPClient.pageSize = pageSize;
		}
	}

	/**
	 * Sets the client configuration.
	 * 
	 * @param config
	 *            is a GvpConfiguration
	 */
	public static void setConfiguration(GvpConfiguration config)
	{
		String msg = "[setGVPConfiguration]: GVP Config [" + config + "]";
		// Stored as given; the request constructors read this field, so it must be set before any
		// sign in or request.
		GVPClient.configuration = config;
	}

	public static GvpConfiguration getConfiguration()
	{
		return configuration;
	}

	/**
	 * Signs in with the given user credentials.
	 * 
	 * @param context
	 * @param username
	 * @param password
	 */
	public static synchronized void signInAsUser(Context context, SessionListener handler, String username,
			String password)
	{
		// Every sign in entry funnels into getSession, which picks the route from which arguments
		// are non-null.
		getSession(context, handler, SessionRequestState.SIGN_IN_AS_USER, username, password, null);
	}

	/**
	 * Signs in with the given access token.
	 * 
	 * @param context
	 * @param handler
	 * @param accessToken
	 */
	public static synchronized void signInAutoLogin(Context context, SessionListener handler, final AccessToken accessToken)
	{
		getSession(context, handler, SessionRequestState.SIGN_IN_AUTOLOGIN, null, null, accessToken);
	}

	/**
	 * Returns the current session.
	 * 
	 * @return
	 */
	public static GvpSession getSession()
	{
		return session;
	}

	public static void setSession(GvpSession session)
	{
		GVPClient.session = session;
	}

	/**
	 * Indicates whether the current session is ready or not
	 * 
	 * @return
	 */
	public static boolean isSessionReady()
	{
		// Checks only that the manager and a session object exist, not whether the session's token
		// has expired.
		return (spiceManager == null || session == null) ? false : true;
	}

	/**
	 * Indicates whether the GVP spice service has been initialized
	 * 
	 * @return
	 */
	public static boolean isInitialized()
	{
		return spiceManager != null;
	}

	public static void signOut(SessionListener callback)
	{
		// The session is closed first, and only then is the static field cleared.
		closeSessionAndNotify(session, callback);
		session = null;
	}

	private static void closeSessionAndNotify(GvpSession session, SessionListener sessionCallback)
	{
		if (session != null)
		{
			// The channel map fetch with LogoutListener is issued before the local session is
			// closed. The callback then receives the closed session object, which is null when
			// there was none.
			session.fetchChannelMap(new LogoutListener());
			session.closeSession();
		}

		if (sessionCallback != null)
		{
			sessionCallback.onSessionReady(session);
		}
	}

	/**
	 * Clears in-memory and persistent cache for all requests and listings. This includes all
	 * Catalog cache
	 */
	public static void clearCache()
	{

		String msg;
		// Clears the catalog caches, genres and user rights, then the EPG cache and its sync state
		// (only if an EpgManager instance exists), then the spice cache and GVPSpiceService's
		// caches.
		ItaasCatalog.clearCache();

		GenreCache.clear();
		UserRightsCache.reset();

		EpgManager catalog_2 = EpgManager.peekInstance();
		if (catalog_2 != null)
		{
			EpgManager.clearCache();
			catalog_2.resetSyncState();
		}
		msg = "Clean cache! " + spiceManager;
		if (spiceManager != null)
		{
			spiceManager.removeAllDataFromCache();
		}
		GVPSpiceService.clearCaches();

	}

	/**
	 * Requests a password recovery for the given email.
	 *
	 * @param context
	 * @param listener
	 * @param email
	 * @param shouldSendLink
	 *            - true uses the recovery link request, false the recovery code request
     */
	public static synchronized void recoverPassword(Context context, SessionListener listener, String email, boolean shouldSendLink)
	{
        if (context == null)
        {
            if (listener != null)
            {
                // A missing context is reported with error code -100004 and an empty message.
                listener.onSessionError(new NetworkRequestException("", -100004));
            }
            return;
        }

        BaseRequest recoverRequest;
        if (shouldSendLink)
            recoverRequest = new RecoverPasswordLinkRequest(configuration, email);
        else
            recoverRequest = new RecoverPasswordRequest(configuration, email);

		// The flow carries the email in the RECOVER_PASSWORD state; PasswordRecoveryCallback
		// passes the request result to it.
		final SessionFlowListener callback = new SessionFlowListener(new GVPClient(), listener, SessionRequestState.RECOVER_PASSWORD, email);

		final PasswordRecoveryCallback returnListener = new PasswordRecoveryCallback(new GVPClient(), callback);

		executeRequestWithListener(recoverRequest, returnListener);
	}

	public static void startSpiceService(final Context context, Class<? extends SpiceService> serviceClass)
	{
		if (spiceManager == null)
		{
			// The manager is created once; later calls reuse it even if they pass a different
			// service class.
			spiceManager = new SpiceRequestManager(new GVPClient(), serviceClass);
		}
		// A first call with a null context creates the manager without starting it, but
		// isInitialized already returns true.
		if (!spiceManager.isStarted() && context != null)
		{
			spiceManager.start(context);
		}
	}

	public static void updateSession(GvpSession newGvpSession)
	{
		final String msg = "[updateGVPSession]: " + newGvpSession;
		// Passing the current session again does nothing; otherwise the old session is closed
		// before the new one is saved.
		if (newGvpSession != session)
		{
			final GvpSession oldGvpSession = session;
			session = newGvpSession;
			if (oldGvpSession != null)
			{
				oldGvpSession.closeSession();
			}

			newGvpSession.saveSession();
		}
	}

	public static void loadInitialData(Context context, SessionListener listener)
	{
		final AnonymousLoginRequest anonymousLoginRequest = new AnonymousLoginRequest(configuration);
		// NewSessionCallback reports to the caller's listener directly, without pendingListeners.
		final NewSessionCallback anonymousLoginCallback = new NewSessionCallback(new GVPClient(), context, listener);
		executeRequestWithListener(anonymousLoginRequest, anonymousLoginCallback);
	}

	protected static void refreshAccessToken(final Context context, final SessionFlowListener sessionFlowListener)
	{
		final TrustedDeviceLoginRequest loginRequest = new TrustedDeviceLoginRequest(configuration);
		// The trusted device login result goes back into the given session flow.
		final NewSessionCallback callback = new NewSessionCallback(new GVPClient(), context, sessionFlowListener);
		executeRequestWithListener(loginRequest, callback);
	}

	protected static void loginWithCredentials(final Context context, final SessionFlowListener sessionFlowListener,
			final String username, final String password)
	{
		final UserPasswordLoginRequest request = new UserPasswordLoginRequest(configuration, username, password);
		// CachedTokenCallback receives the credential login result and continues the given flow.
		final CachedTokenCallback requestListener2 = new CachedTokenCallback(new GVPClient(), context, sessionFlowListener);

		executeRequestWithListener(request, requestListener2);
	}

	public static void requestWithRetry(Context context, TrustedDeviceListener handler)
	{
		// Uses defaultTimeout, a package-visible static that starts at 0, and wraps the handler in
		// DelegatingCallback.
		requestWithTimeout(context, new DelegatingCallback(handler), defaultTimeout);
	}

	public static void requestWithTimeout(Context context, TrustedDeviceListener handler, long timeout)
	{
		// SessionTimeCallback adapts the TrustedDeviceListener to the SessionListener that the
		// sign in expects.
		SessionListener callback = new SessionTimeCallback(handler, timeout);
		signInTrustedDevice(context, callback);
	}

	public static long getTimeout()
	{
		return defaultTimeout;
	}

	public static void signInTrustedDevice(Context context, SessionListener callback)
	{
		// Goes through getSession, so a live or stored session is reused before a new trusted
		// device session is requested.
		getSession(context, callback, SessionRequestState.SIGN_IN_TRUSTED_DEVICE, null, null, null);
	}

	/**
	 * Requests a new trusted device session without looking at the current one.
	 * 
	 * @param context
	 * @param callback
	 */
	public static void requestTrustedDeviceSession(Context context, SessionListener callback)
	{
		// Skips getSession: no context or manager check and no reuse of the current session, but
		// the callback still joins pendingListeners.
		requestNewSession(context, callback, SessionRequestState.SIGN_IN_TRUSTED_DEVICE, null, null, null);
	}

	/**
	 * Cancels all pending requests of the spice manager.
	 * 
	 * @see SpiceManager#cancelAllRequests()
	 */
	public static void cancelAllRequests()
	{
		if (spiceManager != null)
			spiceManager.cancelAllRequests();
	}

	/**
	 * Execute a paginated request: will run first page and then request the
	 * remaining pages according to first page's count
	 * 
	 * @param request
	 * @param timeout
	 * @param renewCache
	 * @param callback
	 */
	public static <T> void executePaginated(final Counter request, long timeout, boolean renewCache,
			final GvpRequestListener<GVPPaginatedList<T>> callback)
	{
		final String msg = "[executePaginated] " + request.toString();
		// Reported before any database or cache work.
		if (spiceManager == null)
		{
			callback.onFailure(new NetworkRequestException("error"));
			return;
		}

		EpgDataSource database = null;
		EpgManager catalog = EpgManager.peekInstance();
		if (catalog != null)
			database = catalog.getDatabase();

		// The Counter must also be a GvpRequest. Example: a cache key string "K" gives
		// initialCacheKey "K_K", which matches the key getNextPage would build for the first page.
		final String requestCacheKey2 = ((GvpRequest) request).getCacheKeyString();
		String initialCacheKey = requestCacheKey2 + "_" + requestCacheKey2;

		// The base key is registered with timestamp 0 until the whole listing completes.
		insertPaginatedRequest(database, requestCacheKey2, 0L);

		// The argument order matters: initialCacheKey becomes the callback's cacheKey (the first
		// page row) and requestCacheKey2 its pageCacheKey (the base row).
		final PaginatedFirstPageCallback firstPageCallback = new PaginatedFirstPageCallback(database, initialCacheKey, callback,
				request, requestCacheKey2, timeout, renewCache);
		executeRequest((GvpRequest) request, firstPageCallback, timeout);

	}

	/**
	 * Drops the stored session data without a sign-out request to the server.
	 */
	static void closeSessionSilently(GvpSession session)
	{
		// Closes the given session only; the static session field is left unchanged.
		if (session != null)
		{
			session.closeSession();
		}
	}

	static boolean isStatusCode95(int code)
	{
		// A plain equality test against 95.
		return 95 == code;
	}
}
