package com.melvero.mca.go.home.managers.links.listener;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import java.util.List;

/**
 * Receives the outcome of a links load, grouped by channel ID.
 */
public interface LinkListener
{
	/**
	 * Links loaded successfully.
	 */
	void onLinksLoaded(LongSparseArray<List<ItaasLink>> linksByChannel);
	
	/**
	 * Links failed to load.
	 */
	void onFailure();
}
