package com.melvero.mca.go.home.managers.channelcontents;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.go.home.limits.PageLimits;
import com.melvero.mca.go.home.managers.channelcontents.listener.ChannelContentsListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.VodCatalogRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager para la obtención del listado de items L7D de los canales.
 * 
 */
public class L7DCatalogManager
{
	/**
	 * Log tag for this manager.
	 */
	private static final String tag = L7DCatalogManager.class.getSimpleName();

	/**
	 * Single shared instance, created lazily by getInstance; unlike the catalog manager it keeps
	 * no context.
	 */
	private static L7DCatalogManager instance;

	/**
	 * Held weakly so a registered screen can be collected without unregistering; every
	 * notification checks that the referent is still alive.
	 */
	WeakReference<ChannelContentsListener> listener;

	/**
	 * Per-channel cache keyed by channel id. A failed download stores an empty list, which
	 * requestCatalog treats as no cache.
	 */
	LongSparseArray<List<L7DItem>> itemsByChannel = new LongSparseArray<List<L7DItem>>();

	/**
	 * Upper bound for the request size and for the notified list.
	 */
	static final int maxItems = PageLimits.maxItems;

	
	private L7DCatalogManager()
	{
	}

	/**
	 * Devuelve la única instancia de este manager
	 * @return la instancia de este manager
	 */
	public static L7DCatalogManager getInstance()
	{
		if (instance == null)
		{
			instance = new L7DCatalogManager();
		}

		return instance;
	}

	/**
	 * Registra un listener para ser notificado de la actualización del catálogo de un canal
	 * @param listener el listener a registrar
	 */
	public final void registerListener(ChannelContentsListener listener)
	{
		String message = "[registerListener]: " + listener;

		this.listener = new WeakReference<ChannelContentsListener>(listener);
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
		// Despite the variable name, this holds whether general recommendations are active, which
		// selects the request type in getRequest.
		final boolean wifiConnected = GvpConfigManager.isGeneralRecommActive();

		String message = "[downloadChannelCatalogItems]: CW[" + wifiConnected + "] channel ID[" + channel.id + "]";

		// Obtenemos el usuario...
		UserManager.getInstance(context).getUser(new L7DDownloadCallback(this, context, channel, wifiConnected));

	}

	/**
	 * Notifica la descarga correcta y almacena los datos indicados en la cache.
	 * @param channel el canal para el que se ha hecho la descarga.
	 * @param filtered la lista de items descargada que se almacenará.
	 */
	void notifyOnSuccess(final ItaasChannel channel, final List<L7DItem> filtered)
	{
		String message = "[notifyOnSuccess] channel[" + channel.title + "-" + channel.id + "]";

		// No time filtering happens here. The copy is trimmed, for example 30 items with maxItems
		// 20 give items 0 to 19.
		List<L7DItem> sublist = filtered.size() > maxItems ? new ArrayList<L7DItem>(filtered.subList(0, maxItems)) : new ArrayList<L7DItem>(filtered);

		// The cache stores the list that was passed in, not the trimmed copy, so the cache can
		// hold more than maxItems items.
		itemsByChannel.put(channel.id, filtered);

		// Sólo notificamos cuando el listener sigue registrado:
		if (listener != null && listener.get() != null)
		{
			// The listener gets the trimmed copy, so it never receives more than maxItems items.
			listener.get().onContentsLoaded(channel, sublist);
		}
	}

	/**
	 * Obtiene la sesión, para después, obtener el listado de items del modulo de contenido. Si hay algo en la cache lo notifica primero.
	 * 
	 * @param context El contexto necesario para obtener la sesión.
	 * @param channel El canal para el que se debe obtener la lista de items.
	 * @param wifiConnected Si están activas las recomendaciones.
	 * 
	 * @see {@link L7DCatalogManager#getRequest(L7DCatalogManager, GvpSession, ItaasChannel, User, boolean)}
	 */
	static void requestCatalog(final L7DCatalogManager manager, final Context context, final ItaasChannel channel, final User user, final boolean wifiConnected)
	{
		// Notificamos, primero con lo que tengamos en la caché.
		List<L7DItem> fromCache = manager.itemsByChannel.get(channel.id);
		// An empty cached list is skipped, so a channel whose last attempt failed gets no early
		// notification.
		if (fromCache != null && !fromCache.isEmpty())
		{
			ChannelUtils.getThematicHighlight(channel);

			// Cached items are trimmed again before they are notified.
			manager.notifyOnSuccess(channel, fromCache);
		}

		// Obtenemos el catálogo de forma indiferente del estado de la cache.
		GVPClient.signInTrustedDevice(context, new L7DUserCallback(manager, channel, user, wifiConnected));
	}

	/**
	 * Notifica el fallo en la descarga de los items del módulo de contenido.
	 * 
	 * @param channel El canal para el cual se ha hecho la descarga.
	 */
	static void notifyOnFailure(final L7DCatalogManager manager, final ItaasChannel channel)
	{
		String message = "[notifyOnFailure] channel[" + channel.title + "-" + channel.id + "]";

		// Stores an empty list so a failure replaces stale items for this channel.
		manager.itemsByChannel.put(channel.id, new ArrayList<L7DItem>());

		// Sólo notificamos cuando el listener sigue registrado:
		if (manager.listener != null && manager.listener.get() != null)
		{
			manager.listener.get().onContentsFailed(channel);
		}
	}

	/**
	 * Prepara y lanza la petición de {@link VodCatalogRequest} para hacer el GET de los items de un canal.
	 * 
	 * @param session   La sesion que utilizará.
	 * @param channel   El canal del cual se queren obtener los items.
	 * @param user      El usuario del que se obtendran las recomendaciones, si se pide.
	 * @param recommActive Si están activas las recomendaciones.
	 */
	static void getRequest(final L7DCatalogManager manager, final GvpSession session, final ItaasChannel channel, final User user,
						   final boolean recommActive)
	{
		String orderBy = ChannelUtils.getOrderBy(channel);

		String message = "[getRequest]: channel.id[" + channel.id + "] " + "vodDefaultOrder[" + channel.vodDefaultOrder + "] orderBy[" + orderBy + "]"; 

		GvpRequest request;
		if (recommActive)
		{
			String thematic = ChannelUtils.getThematicHighlight(channel);
			// -1 marks that no user is known, as when the user lookup failed.
			long userId = user != null ? user.id : -1L;
			// Recommendation variant of the VOD catalog request, with thematic highlight, user id
			// and type.
			request = VodCatalogRequest.createAlt(session.config, RecommType.RECOMM, channel.id, thematic, userId, orderBy, user != null ? user.commercialOffer : null, maxItems);
		}
		else
		{
			// Base VOD catalog request from another package with the same simple name, hence the
			// fully qualified name.
			request = com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest.create(session.config, channel.id, orderBy, user != null ? user.commercialOffer : null, maxItems);
		}

		// The last argument is passed as 3600000 ms, that is one hour.
		GVPClient.executeRequest(request, new L7DResponseHandler(manager, channel), 3600000L);
	}
}
