package com.melvero.mca.go.thematic.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.covers.LiveCoverAdapter;

/**
 * BroadcastReceiver para el "tick" de la hora que refresca los covers visibles del catálogo Live.
 * 
 */
final class LiveTimeTickReceiver extends BroadcastReceiver {

	//
	// Atributos
	//

	final LiveFragment       fragment;
    /**
     * Held directly because the fragment's adapter field may be replaced; ticks go to the adapter
     * that was current at registration.
     */
    final LiveCoverAdapter   adapter;

    //
    // Constructor "completo"
    //

    LiveTimeTickReceiver(LiveFragment fragment, LiveCoverAdapter adapter) {
    	// Fragment is used for the visible range on every system minute change.
    	super();

    	// The visible range is read from the fragment at each tick, because the list may have
    	// scrolled since registration.
    	this.fragment = fragment;
    	this.adapter  = adapter;
    }

    //
    // Métodos
    //

    @Override
    public final void onReceive(Context context, Intent intent) {
    	// Refrescamos el "time tick" de los elementos visibles
    	adapter.refreshTimeTick(fragment.firstVisiblePosition(), fragment.lastVisiblePosition());
    }
}
