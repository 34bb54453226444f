package com.melvero.mca.go.home.managers.channelcatalog;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.home.limits.PageLimits;
import com.melvero.mca.go.home.managers.channelcatalog.listener.ChannelCatalogListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.GenericCatalogRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager para la obtención del catálogo de Thematic Highlight de los canales.
 */
public class ChannelCatalogManager
{
	
	/**
	 * Log tag for this manager.
	 */
	static final String								tag					= ChannelCatalogManager.class.getSimpleName();

	/**
	 * Single shared instance, created lazily by getInstance and kept for the life of the process.
	 */
	private static ChannelCatalogManager			instance;

	/**
	 * Context captured on first creation; it is used later for item filtering in notifyOnSuccess.
	 */
	private Context 								context;
	
	/**
	 * Held weakly so a registered screen can be collected without unregistering; every
	 * notification checks that the referent is still alive.
	 */
	WeakReference<ChannelCatalogListener>			listener;

	/**
	 * Per-channel cache keyed by channel id. A failed download stores an empty list, which
	 * requestCatalog treats the same as no cache.
	 */
	LongSparseArray<List<ItaasGenericCatalogItem>>	itemsByChannel		= new LongSparseArray<List<ItaasGenericCatalogItem>>();
	
	/**
	 * Upper bound both for the size of the request and for the stored and notified list.
	 */
	static final int								maxItems			= PageLimits.maxItems;

	
	private ChannelCatalogManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Devuelve la única instancia de este manager
	 * @return la instancia de este manager
	 */
	public static ChannelCatalogManager getInstance(Context context)
	{
		// Later calls return the instance built with the first context; the argument is then
		// ignored.
		if (instance == null)
		{
			instance = new ChannelCatalogManager(context);
		}

		return instance;
	}

	/**
	 * Registra un listener para ser notificado de la actualización del catálogo de un canal
	 * @param listener el listener a registrar
	 */
	public final void registerListener(ChannelCatalogListener listener)
	{
		String message = "[registerListener]: " + listener;

		this.listener = new WeakReference<ChannelCatalogListener>(listener);
	}

	/**
	 * Elimina el listener registrado.
	 */
	public final void unregisterListener()
	{
		String message = "[unregisterListener] listener[" + listener + "]";

		this.listener = null;
	}

	/**
	 * Obtiene los items del modulo Content para el canal proporcionado. Si ya se habian descargado previamente, se devuelven los cacheados.
	 * 
	 * @param context El contexto necesario para la obtencion del usuario.
	 * @param channel El canal para el que se quiere hacer el listado.
	 * 
	 */
	public final void downloadChannelCatalogItems(final Context context, final ItaasChannel channel)
	{
		// Obtenemos si están activas las recomendaciones.
		GvpConfigManager.getInstance();
		// Despite the variable name, this holds whether general recommendations are active. It
		// decides between the recommendation request and the base catalog request in getRequest.
		final boolean wifiConnected = GvpConfigManager.isGeneralRecommActive();

		String message = "[downloadChannelCatalogItems]: CW[" + wifiConnected + "] channel ID[" + channel.id + "]";

		// Obtenemos el usuario...
		UserManager.getInstance(context).getUser(new CatalogDownloadCallback(this, context, channel, wifiConnected));

	}

	/**
	 * Notifica la descarga correcta y almacena los datos indicados en la cache.
	 * @param channel el canal para el que se ha hecho la descarga.
	 * @param list la lista de items descargada que se almacenará.
	 */
	void notifyOnSuccess(final ItaasChannel channel, final List<ItaasGenericCatalogItem> list)
	{
		String message = "[notifyOnSuccess] channel[" + channel.title + "-" + channel.id + "]";

		// Items are filtered against the server clock rather than the device clock before
		// trimming, so the cap applies to items that survive the filter.
		List<ItaasGenericCatalogItem> filtered = ScreenUtils.filterItems(context, list, GvpConfiguration.getServerTime());			
		// Copies into a new list either way, so the cached and notified list is independent of the
		// caller's list. For example, 30 filtered items with maxItems 20 give items 0 to 19.
		List<ItaasGenericCatalogItem> sublist = filtered.size() > maxItems ? new ArrayList<ItaasGenericCatalogItem>(filtered.subList(0, maxItems)) : new ArrayList<ItaasGenericCatalogItem>(filtered);

		// Overwrites any previous entry for this channel, including an empty failure marker.
		itemsByChannel.put(channel.id, sublist);

		// Sólo notificamos cuando el listener sigue registrado:
		if (listener != null && listener.get() != null)
		{
			// get() is called again here. If the referent was collected between the check and this
			// call, the result would be null.
			listener.get().onItemsLoaded(channel, sublist);
		}
	}

	/**
	 * Obtiene la sesión, para después, obtener el listado de items del modulo de contenido. Si hay algo en la cache lo notifica primero.
	 * 
	 * @param context El contexto necesario para obtener la sesión.
	 * @param channel El canal para el que se debe obtener la lista de items.
	 * @param wifiConnected Si están activas las recomendaciones.
	 * 
	 * @see {@link ChannelCatalogManager#getRequest(ChannelCatalogManager, GvpSession, ItaasChannel, User, boolean)}
	 */
	static void requestCatalog(final ChannelCatalogManager manager, final Context context, final ItaasChannel channel, final User user, final boolean wifiConnected)
	{
		// Notificamos, primero con lo que tengamos en la caché.
		List<ItaasGenericCatalogItem> fromCache = manager.itemsByChannel.get(channel.id);
		// An empty cached list is skipped, so a channel whose last attempt failed gets no early
		// notification.
		if (fromCache != null && !fromCache.isEmpty())
		{
			// The return value is discarded; only the call's side effects, if any, matter here.
			ChannelUtils.getThematicHighlight(channel);

			// The cached list goes back through filtering and trimming, so already-expired items
			// are dropped before being shown again.
			manager.notifyOnSuccess(channel, fromCache);
		}

		// Obtenemos el catálogo de forma indiferente del estado de la cache.
		GVPClient.signInTrustedDevice(context, new CatalogUserCallback(manager, channel, user, wifiConnected));
	}

	/**
	 * Notifica el fallo en la descarga de los items del módulo de contenido.
	 * 
	 * @param channel El canal para el cual se ha hecho la descarga.
	 */
	static void notifyOnFailure(final ChannelCatalogManager manager, final ItaasChannel channel)
	{
		// Log text for the failure; it reads title and id, so channel must not be null.
		String message = "[notifyOnFailure] channel[" + channel.title + "-" + channel.id + "]";

		// Stores an empty list so a failure replaces stale items for this channel.
		manager.itemsByChannel.put(channel.id, new ArrayList<ItaasGenericCatalogItem>());

		// Sólo notificamos cuando el listener sigue registrado:
		if (manager.listener != null && manager.listener.get() != null)
		{
			manager.listener.get().onItemsFailed(channel);
		}
	}

	/**
	 * Prepara y lanza la petición de {@link GenericCatalogRequest} para hacer el GET de los items de un canal.
	 * 
	 * @param session   La sesion que utilizará.
	 * @param channel   El canal del cual se quieren obtener los items.
	 * @param user      El usuario del que se obtendran las recomendaciones, si se pide.
	 * @param recommActive Si están activas las recomendaciones.
	 */
	static void getRequest(final ChannelCatalogManager manager, final GvpSession session, final ItaasChannel channel,
						   final User user, final boolean recommActive)
	{
		String orderBy = ChannelUtils.getOrderBy(channel);
		// Stays null unless recommendations are active.
		String thematic = null;

		String message = "[getRequest]: channel.id[" + channel.id + "] " + "vodDefaultOrder[" + channel.vodDefaultOrder + "] orderBy[" + orderBy +
				"] commercialOffer[" + (user != null ? user.commercialOffer : null) + "]";

		GvpRequest request;
		if (recommActive)
		{
			thematic = ChannelUtils.getThematicHighlight(channel);
			// -1 marks that no user is known, as when the user lookup failed.
			long userId = user != null ? user.id : -1L;
			// Recommendation variant: it adds the thematic highlight, the user id and the
			// recommendation type to the catalog query.
			request = GenericCatalogRequest.create(session.config, RecommType.RECOMM, channel.id, thematic, userId, orderBy, user != null ? user.commercialOffer : null, maxItems);
		}
		else
		{
			// Base catalog request from a different package with the same simple name, hence the
			// fully qualified name.
			request = com.melvero.mca.gvpclient.request.base.category.GenericCatalogRequest.create(session.config, channel.id, orderBy, user != null ? user.commercialOffer : null, maxItems);
		}

		// The last argument is passed as 3600000 ms, that is one hour.
		GVPClient.executeRequest(request, new CatalogResponseHandler(manager, channel), 3600000L);
	}
}
