package com.melvero.mca.go.catchup.activities;

import android.os.Bundle;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.catchup.channels.CatchupFragment;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import pe.movistar.go.R;

/**
 * Actividad que muestra la lista de canales de catchup de un canal.
 *
 */
public class CatchupActivity extends BaseActivity implements ChannelLoadStateListener
{
	private static final String TAG = "CatchupActivity";

	// Variables para extras del intent

	/** Id del canal mostrado. */
	private long channelId = -1;

	// Gestion de las peticiones
	private int requestId = -1;

	private String channelTitle = null;


	@Override
	public void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Recuperacion del canal de los extras del intent, en caso de recibirlo
		if ( getIntent() != null )
		{
			final Bundle extras = getIntent().getExtras();
			if ( extras != null )
			{
				channelId = extras.getLong( "channelId", -1 );
				final String logMessage = "[onCreate]: channelId[" + channelId + "]";
			}
		}

		
		// Without a positive id no fragment is added and no listener is registered, so the screen
		// stays empty.
		if ( channelId > 0 )
		{
			// Recuperacion del canal, en caso de recibirlo
			final ItaasChannel channel = ChannelCatalogManager.getInstance( this ).getChannelById( channelId );
			// If the catalogue does not yet have the channel, the fragment waits for the load
			// notification in onChannelsLoaded.
			if ( channel == null )
			{
				// Registro el listener para recibir las notificaciones
				requestId = ChannelCatalogManager.getInstance( this ).registerListener( this );
			}
			else
			{
				// Se carga el fragment
				showCatchupFragment( channel );
			}
		}
	}


	private void showCatchupFragment ( final ItaasChannel channel )
	{
		// Se actualiza el titulo
		channelTitle = channel.title;
		setActionBarTitle( channelTitle );

		// Creacion del fragment
		final CatchupFragment fragment = CatchupFragment.newInstance( channel.id );

		// Incorporacion del fragment al flujo de la aplicacion
		if ( fragmentManager.findFragmentById( R.id.content_fragment ) == null )
		{
			fragmentManager.beginTransaction().add( R.id.content_fragment, fragment, channelTitle ).commit();
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();

		final ChannelCatalogManager channelCatalogManager = ChannelCatalogManager.getInstance( this );
		final String logMessage = "[getRootCatchupChannel]: " + channelCatalogManager.vodCatchupChannel;
		AnalyticsTracker.trackCatchupRoot( this, channelCatalogManager.vodCatchupChannel, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_GRID);
	}


	@Override
	public final boolean isRootScreen()
	{
		// The screen is a root when the channel shown is a catch-up channel according to the
		// catalogue.
		return ChannelCatalogManager.getInstance(getApplicationContext()).isCatchupChannel(ChannelCatalogManager.getInstance(this).getChannelById(channelId));
	}


	/**
	 * La pulsacion del boton Back depende del elemento de menu en curso.
	 */
	@Override
	public void onBackPressed()
	{
		final DrawerItem drawerItem = getCurrentDrawerItem();
		final String logMessage = "[onBackPressed] " + drawerItem;

		// With no menu item selected, back reopens the current channel and does not close the
		// activity.
		if ( drawerItem == null )
		{
			// Si no hay seleccion de menu, reabrimos el canal actual
			openChannel(ChannelCatalogManager.getInstance(this).getChannelById(channelId));
		}
		else
		{
			switch ( drawerItem.target )
			{
			// Going back to HOME only posts the page event; the activity itself is not finished
			// here.
			case HOME:
				// Se notifica a la pantalla de fondo el cambio en el menu
				AccountEventPoster.postPageEvent( Screen.HOME );
				break;

			default:
				super.onBackPressed();
			}
		}
	}


	/**
	 * The load finished without a usable channel, so only the registration is dropped and no
	 * fragment is added.
	 */
	@Override
	public final void onChannelsLoadFailed()
	{
		// Se cancela el registro del listener
		ChannelCatalogManager.getInstance( this ).unregisterListener( requestId );
	}


	@Override
	public final void onChannelsLoaded()
	{
		// Recuperacion del canal, en caso de recibirlo
		final ItaasChannel channel = ChannelCatalogManager.getInstance( this ).getChannelById( channelId );
		// The listener is dropped even when the channel is still missing, so a later load does not
		// reach this activity.
		if ( channel != null )
		{
			// Se carga el fragment
			showCatchupFragment( channel );
		}

		// Se cancela el registro del listener
		ChannelCatalogManager.getInstance( this ).unregisterListener( requestId );
	}


	@Override
	public final void onBackStackEmpty() {
		setActionBarTitle( channelTitle );
	}


}
