package com.melvero.mca.go.home.managers.channellinks;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.home.limits.PageLimits;
import com.melvero.mca.go.home.managers.links.listener.LinkListener;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Manager de los enlaces de canales
 */
public class ChannelLinkManager
{
	/**
	 * Log strings in this package are built but never printed.
	 */
	static final String TAG = "a";
	
	/**Instancia del manager*/
	private static ChannelLinkManager instance;
	
	/**Los enllaces de canales almacenados por ID de canales*/
	public LongSparseArray<List<ItaasLink>> channelLinks = new LongSparseArray<List<ItaasLink>>();
	
	/**Listener para el aviso de Contenidos de canales cargados*/
	WeakReference<LinkListener> listener;
	
	/**
	 * Recuperar el número máximo de enlaces por canal
	 * @return Número máximo de enlaces por canal     
	 */
	static int getMaxLinksPerChannel()
	{
		// The limit is the largest of PageLimits.maxItems, 7 and 5, so it is never below 7.
		return Collections.max(Arrays.asList(PageLimits.maxItems, 7, 5));
	}
	
	/**
	 * Constructor privado por Singleton
	 */
	private ChannelLinkManager()
	{
		
	}
	
	/**
	 * Obtener el manager de enlaces de canales (y crearlo si no existía)
	 * @return El manager de Enlaces de canales
	 */
	public static ChannelLinkManager getInstance()
	{
		if(instance == null)
			instance = new ChannelLinkManager();
		
		return instance;
	}
	
	/**
	 * Registrar un listener para que sea notificado cuando el contenido de este canal se cargue
	 * @param listener Listener
	 */
	public final void registerListener(LinkListener listener)
	{
		String log = "[registerListener]: " + listener;
		
		// Only one listener is kept; registering replaces the previous one.
		this.listener = new WeakReference<LinkListener>(listener);
	}
	
	/**
	 * Desenlazar el listener registrado
	 */
	public final void unregisterListener()
	{
		String log = "[unregisterListener] listener[" + listener+"]";
		
		listener = null;
	}
	
	/**
	 * Ejecutar la petición de enlaces de un Canal
	 * @param context Contexto
	 * @param channelIds IDs de canales
	 * @param rootChannelId ID del canal padre
	 */
	public final void downloadChannelLinkContent(Context context, List<Long> channelIds, long rootChannelId)
	{
		String log = "[downloadChannelLinkContent]: channelIds[" + channelIds + "] rootChannelId["+rootChannelId+"]";
		
		// User data is loaded first because the link request needs the user type and commercial
		// offer.
		UserManager.getInstance(context).getUser(new ChannelLinkLoadCallback(this, context, channelIds, rootChannelId));
	}
	
	/**
	 * Notificar que los enlaces de canales han sido cargados
	 * @param result Enlaces de canales cargados por ID de canal
	 */
	final void notifyLinksLoaded(LongSparseArray<List<ItaasLink>> result)
	{
		if(listener != null && listener.get() != null)
			listener.get().onLinksLoaded(result);
	}
	
	/**
	 * Descargar información comercial para la lista de pids de enlaces dada
	 * @param context Contexto
	 * @param channelsWithLinks Enlaces a cargar
	 */
	final void downloadCommercialInfo(Context context, List<String> channelsWithLinks)
	{
		// With no PIDs to check, links are delivered as they stand, without subscription details.
		if(channelsWithLinks != null && !channelsWithLinks.isEmpty())
		{
			UserRightsCache.loadUserRights(context, new SubscriptionRightsCallback(this, context, channelsWithLinks));
		}
		else
		{
			notifyLinksLoaded(channelLinks);
		}
	}
	
	/**
	 * Quedarse solo con los enlaces de suscripción (como máximo 5)
	 */
	public static List<ItaasLink> filterSubscriptionLinks(List<ItaasLink> links)
	{
		// Keeps input order; a result longer than 5 is a subList view of the new list.
		ArrayList<ItaasLink> subscLinkItems = new ArrayList<ItaasLink>();
		for(ItaasLink itaasLink : links)
		{
			if(itaasLink.getCatalogItemType() == CatalogItemType.SUBSCRIPTION)
			{
				subscLinkItems.add(itaasLink);
			}
		}
		
		if(subscLinkItems.size() > 5)
		{
			return subscLinkItems.subList(0, 5);
		}
		else
		{
			return subscLinkItems;
		}
	}
}
