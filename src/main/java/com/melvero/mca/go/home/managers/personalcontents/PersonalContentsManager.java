package com.melvero.mca.go.home.managers.personalcontents;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.home.managers.personalcontents.listener.PersonalContentsListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.PersonalChannelContents;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager del contenido personal
 */
public class PersonalContentsManager
{
	/**
	 * Every log string built in this package is a local that is never printed.
	 */
	static final String TAG = "a";
	
	/**Listener para el aviso de Contenidos personales cargados*/
	public WeakReference<PersonalContentsListener> listener;
	
	/**Instancia del manager*/
	private static PersonalContentsManager instance;

	/**Timestamp de Contenidos personales*/
	long userTimestamp = 0;
	/**Momento de la última actualización*/
	long lastUpdateTime = 0;
	/**Indicador de que hay una petición de timestamp pendiente*/
	boolean requestPending = false;
	
	/**Contenidos personales almacenados por ID de canal*/
	LongSparseArray<List<PersonalChannelContents>> contentsByChannel = new LongSparseArray<List<PersonalChannelContents>>();
	/**Los canales cuya carga ha fallado (hasta que esta se repita con éxito) */
	private ArrayList<ItaasChannel> failedChannels = new ArrayList<ItaasChannel>();
	/**Canales con carga de contenidos personales pendiente*/
	List<ItaasChannel> pendingChannels = new ArrayList<ItaasChannel>();
	
	/**
	 * Constructor
	 */
	private PersonalContentsManager()
	{
		
	}
	
	/**
	 * Obtener el Manager de Contenidos personales (y crearlo si no existía)
	 * @return El Manager de Contenidos personales
	 */
	public static PersonalContentsManager getInstance()
	{
		// Lazy creation without locking; two threads calling at once can each build an instance.
		if(instance == null)
			instance = new PersonalContentsManager();
		
		return instance;
	}
	
	/**
	 * Registrar el listener que recibe los contenidos personales cargados
	 * @param listener Listener
	 */
	public final void registerListener(PersonalContentsListener listener)
	{
		this.listener = new WeakReference<PersonalContentsListener>(listener);
	}
	
	/**
	 * Desenlazar el listener registrado
	 */
	public final void unregisterListener()
	{
		this.listener = null;
	}
	
	/**
	 * Descargar el contenido personal para un canal
	 * @param context Contexto
	 * @param channel Canal 
	 * @param force Forzar actualización
	 */
	public final synchronized void downloadPersonalContents(final Context context, final ItaasChannel channel, boolean force)
	{
		String log = "[downloadPersonalContents] channel[" + channel.title+"]";
		
		List<PersonalChannelContents> personalContents;
		// Times are in seconds, so within 300 seconds (five minutes) of the last timestamp
		// response the cache is used. For example, lastUpdateTime 1000 and now 1299 keeps the
		// cache; now 1300 does not.
		boolean isMinimumLoadTimeKept = System.currentTimeMillis()/1000 - lastUpdateTime < 300;
		// Si aún se mantiene el tiempo mínimo, mostrar los contenidos del caché; si no han sido cargados antes, pedirlos
		if(isMinimumLoadTimeKept && !force)
		{
			personalContents = contentsByChannel.get(channel.id);
			// Failures are checked before the cache so a channel stays failed until a later load
			// succeeds.
			if(failedChannels.contains(channel))
			{
				notifyOnFailure(channel);
			}
			else if(personalContents != null)
			{
				notifyOnSuccess(channel, personalContents);
			}
			else if(!pendingChannels.contains(channel))
			{
				// Adding to pending before the request keeps repeated calls from sending duplicate
				// loads for one channel.
				pendingChannels.add(channel);
				log = "[downloadPersonalContents] add channel[" + channel.title+"]";
				
				executeRequest(context, channel);
			}
		}
		// Si se ha excedido el tiempo mínimo o se fuerza, añadir el canal a los pendientes y, si no hay timestamp pendiente, pedirlo
		else
		{
			if(!pendingChannels.contains(channel))
			{
				pendingChannels.add(channel);
				log = "[downloadPersonalContents] add channel[" + channel.title+"]";
			}
			
			// Only one timestamp request is in flight; other channels just queue in
			// pendingChannels and are served by its callback.
			if(!requestPending)
			{
				requestPending = true;
				GVPClient.requestWithTimeout(context, new PersonalTimestampListener(this, context), userTimestamp);
			}
		}
	}
	
	/**
	 * Ejecutar la carga de contenidos personales para un canal
	 * @param context Contexto
	 * @param channel Canal
	 */
	void executeRequest(final Context context, final ItaasChannel channel)
	{
		String log = "[executeRequest] channel[" + channel.title+"]";
		
		// Content is requested only after a session is signed in; the callback then removes the
		// channel from pending.
		GVPClient.signInTrustedDevice(context, new PersonalContentsRequestCallback(this, channel));
	}
	
	/**
	 * Reestablecer todos los campos para comenzar una sesión desde cero
	 */
	public final void reset()
	{
		// New containers are assigned rather than cleared, so callbacks still in flight write to
		// the manager's current fields, not old copies.
		contentsByChannel = new LongSparseArray<List<PersonalChannelContents>>();
		failedChannels = new ArrayList<ItaasChannel>();
		pendingChannels = new ArrayList<ItaasChannel>();
		userTimestamp = 0;
		lastUpdateTime = 0;
		requestPending = false;
	}
	
	/**
	 * Notificar error en la carga de contenidos personales para un canal
	 * @param channel Canal
	 */
	final void notifyOnFailure(ItaasChannel channel)
	{
		String log = "[notifyOnFailure] channel[" + channel.title +"-"+ channel.id +"]";
		
		// A channel is added only once here, so notifyOnSuccess clears it with a single removal.
		if(!failedChannels.contains(channel))
			failedChannels.add(channel);
		
		if(listener != null && listener.get() != null)
			listener.get().onPersonalContentsFailed(channel);
	}
	
	/**
	 * Notificar la carga exitosa de contenidos pesonales para un canal
	 * @param channel Canal
	 * @param results Contenidos cargados
	 */
	void notifyOnSuccess(ItaasChannel channel, List<PersonalChannelContents> results)
	{
		String log = "[notifyOnSuccess] channel[" + channel.title +"-"+ channel.id +"]";
		
		// A null result is stored too, which later reads as "not cached" and causes a reload.
		contentsByChannel.put(channel.id, results);
		
		if(listener != null && listener.get() != null)
			listener.get().onPersonalContentsLoaded(channel, results);
		
		// Success clears the failed mark so the cache check no longer reports failure.
		if(failedChannels.contains(channel))
			failedChannels.remove(channel);
		
	}
}
