package com.melvero.mca.go.catchup.channels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.catchup.cover.ChannelCoverAdapter;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.go.common.grid.GridFragment;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Muestra el catalogo de contenidos para canales.
 * 
 */
public class CatchupFragment extends GridFragment< ItaasChannel > implements ChannelLoadStateListener
{
	private static final String TAG = "a";

	// Gestion de las peticiones
	private int registrationId = -1;

	// Variables transformadas desde los extras del intent
	/** Id del canal padre. Identifica el contenido mostrado. */
	private long channelId = -1;

	// ---------------------------------------------------------------
	// Factory methods

	/**
	 * Obtiene la instancia del Fragment.
	 * 
	 * @param channelId
	 *            Id del canal al que pertenecen los contenidos a mostrar.
	 * @return Instancia del Fragment.
	 */
	public static CatchupFragment newInstance( final long channelId )
	{
		final String logMessage = "[newInstance]: channel id[" + channelId + "]";

		final CatchupFragment channelCoverFragment = new CatchupFragment();
		final Bundle bundle = new Bundle();
		// The id travels in the arguments, so onCreate can read it back when the system recreates
		// the fragment.
		bundle.putLong( "channelId", channelId );
		channelCoverFragment.setArguments( bundle );

		return channelCoverFragment;
	}

	// ---------------------------------------------------------------
	// LifeCycle

	@Override
	public void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Recuperacion del canal padre
		channelId = getArguments().getLong( "channelId", -1 );
		final String logMessage = "[onCreate]: mChannelId[" + channelId + "] ";
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Registering in onResume and unregistering in onPause limits notifications to the time
		// the fragment is on screen.
		registrationId = ChannelCatalogManager.getInstance( getActivity() ).registerListener( this );
	}


    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
    	// Se crea el adaptador
        return this.createView(inflater, container, new ChannelCoverAdapter( getActivity() ), R.string.library_error, R.string.library_error_link);
    }


	/**
	 * Al entrar en onPause desregistramos el listener para no recibir mas notificaciones.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		ChannelCatalogManager.getInstance( getActivity() ).unregisterListener( registrationId );
	}

	// ----------------------------------------------------------------
	// Public methods

	@Override
	public final void renderItems( final List< ? > items, final boolean fromCache )
	{
		// Both null and empty lists show the empty-content page.
		if ( ( items != null ) && !items.isEmpty() )
		{
			appendItems( ( List< ItaasChannel > ) items, fromCache );
		}
		else
		{
			showEmptyContent();
		}
	}
	

	@Override
	public final void onChannelsLoadFailed()
	{
		// No se han podido obtener los canales
		showErrorPage( new NetworkRequestException( "Channels retrieving error" ) );
	}

	/**
	 * The adapter is cleared first so that a second notification does not append duplicate
	 * channels.
	 */
	@Override
	public final void onChannelsLoaded() {
		// Se retira todo el contenido existente hasta el momento
        resetAdapter();

		final ChannelCatalogManager channelCatalogManager = ChannelCatalogManager.getInstance( getActivity() );

		// Se obtienen los contenidos
		final List< ItaasChannel > itaasChannels = new ArrayList< ItaasChannel >();
		
		// The root id lists every catch-up channel; any other id lists only the children of that
		// channel.
		if (channelId == channelCatalogManager.getRootCatchupId() )
		{
			// Canal raiz: se muestran todos los canales de catchup
			itaasChannels.addAll( channelCatalogManager.getCatchupChannels());
		}
		else
		{
			// Se obtienen los contenidos del canal padre recibido
			itaasChannels.addAll( channelCatalogManager.getSubcategoryItems( channelId ) );
		}
		                                                                       
		// All channels go in as one page: offset 0, with the count and the total both equal to the
		// list size.
		onPageLoaded( itaasChannels, 0, itaasChannels.size(), itaasChannels.size() );
	}

	@Override
	public final void onScrollIdle( final int firstVisibleItem, final int lastVisibleItem )
	{
		// Tracking de navegación
		if ((getActivity() == null) || (adapter == null)) {
			return;
		}

		AnalyticsTracker.trackScrollChannels(this.getActivity(), AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_SCROLL, firstVisibleItem, adapter.getVisibleItemIds( firstVisibleItem, lastVisibleItem ) );
	}

	@Override
	public final void onContentLoaded( final GvpSession session ) {}

	@Override
	public final void reload() {}
}
