/*
 * A series item that also carries rental start and expiration times.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface RentedItem extends SerieItem {

	long getExpirationDate();

	long getRentedStartDate();
}
