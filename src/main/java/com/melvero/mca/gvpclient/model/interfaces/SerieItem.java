/*
 * A VoD item with episode order, series name, season number and child count.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface SerieItem extends VoDItem {

	int getOrderEpisode();

	String getSerieName();

	int getSeasonNumber();

	int getChildrenCount();
}
