/*
 * Keeps downloaded catch-up schedules per channel id for the whole process, plus one weakly held
 * listener that is told when a channel's schedules arrive. downloadCatalogItems starts a chain of
 * callbacks in this package, each given this instance as owner: user lookup, trusted-device
 * sign-in, schedule request, then detail request. Those callbacks read and write
 * schedulesByChannel and listener directly, and notifySchedulesLoaded is where a successful chain
 * ends.
 */
package com.melvero.mca.go.catchup.catalog;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.catchup.callbacks.CatchupChannelCallback;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ChannelUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Manager del cache de los programas emitidos de canales CatchUp.
 * 
 */
public class CatchupScheduleCache
{
	static final String TAG = "a";

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static CatchupScheduleCache instance;

	/**
	 * Keyed by channel id. A value can be a full list, null when a load returned no usable list,
	 * or an empty list after a failure. Each load overwrites the entry and nothing here removes
	 * one.
	 */
	LongSparseArray< List< ItaasSchedule > > schedulesByChannel = new LongSparseArray< List< ItaasSchedule > >();

	/**
	 * Only one listener at a time, and registering replaces the previous one. It is held weakly,
	 * so every reader checks both the reference and get() before calling it.
	 */
	WeakReference< CatchupChannelCallback > listener;


	private CatchupScheduleCache() {}


	public static CatchupScheduleCache getInstance()
	{
		if ( instance == null )
		{
			instance = new CatchupScheduleCache();
		}
		return instance;
	}


	public final void registerListener( final CatchupChannelCallback listener )
	{
		final String logMessage = "[registerListener]: " + listener;
		this.listener = new WeakReference< CatchupChannelCallback >( listener );
	}


	public final void unregisterListener()
	{
		final String logMessage = "[unregisterListener] listener[" + listener + "]";
		// Callbacks still in flight after this keep writing the cache but notify no one.
		this.listener = null;
	}


	/**
	 * Obtiene todos los elementos del catalogo que pertenezcan a un canal.
	 */
	public final void downloadCatalogItems( final Context context, final ItaasChannel channel ) {
		
		// En caso de estar soportada la recomendacion lo empleamos
		final boolean withCw = GvpConfigManager.getInstance().isGeneralRecommActive();
		final String logMessage = "[downloadChannelCatalogItems]: CW[" + withCw + "] channel ID[" + channel.id + "]";


		// Obtenemos los datos del usuario
		UserManager.getInstance( context ).getUser( new CatalogLoadCallback( this, context, channel, withCw ) );
	}

	// ---------------------------------------------------------------
	// Callbacks
	
	void notifySchedulesLoaded( final ItaasChannel channel, final List< ItaasSchedule > schedules )
	{
		final String logMessage = "[notifyOnSuccess] channel[" + channel.title + "-" + channel.id + "]";
		// The list is stored before notifying, so the cache fills even when no listener is alive;
		// a null schedules argument is stored as it is.
		schedulesByChannel.put( channel.id, schedules );
		if ( ( listener != null ) && ( listener.get() != null ) )
		{
			final CatchupChannelCallback callback = listener.get();
			ChannelUtils.getLiveHighlight( channel );
			callback.onChannelSchedulesLoaded( channel, schedules );
		}
	}
}
