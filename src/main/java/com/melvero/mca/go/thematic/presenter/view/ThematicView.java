/*
 * Display contract driven by ThematicCatalogPresenter: each loaded result (schedules, generic, L7D
 * or VoD items, or a channel's links) goes to its matching show method, and every failure callback
 * calls showEmpty.
 */
package com.melvero.mca.go.thematic.presenter.view;

import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.List;

public interface ThematicView {

	public void showEmpty();

	/**
	 * pLinks can be null when the loaded link map has no entry for the channel's id.
	 */
	public void showLinks(ItaasChannel pChannel, List<ItaasLink> pLinks);

	public void showSchedules(List<ItaasSchedule> pSchedules);

	public void showGenericItems(List<ItaasGenericCatalogItem> pGenericItems);

	public void showL7DItems(List<L7DItem> pL7DItems);

	public void showVodItems(List<? extends VoDItem> pCatalogItems);

}
