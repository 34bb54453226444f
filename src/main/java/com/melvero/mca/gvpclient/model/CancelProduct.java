/*
 * Holds a cancelled product's data as parsed from JSON, with a nested CanWatch object next to an
 * integer id, type, purchase status and start date.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The Class CancelProduct.
 */
public class CancelProduct {

	/**
	 * Null when the response has no CanWatch key, and toString then prints null for it.
	 */
	@Key( "CanWatch" )
	public CanWatch canWatch;

	@Key( "ID" )
	public int id;

	@Key( "PurchaseStatus" )
	public int purchaseStatus;

	@Key( "StartDate" )
	public int startDate;

	@Key( "Type" )
	public int type;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "CancelProduct{" );
		builder.append( "id=" );
		builder.append( id );
		builder.append( ", type=" );
		builder.append( type );
		builder.append( ", canWatch=" );
		builder.append( canWatch );
		builder.append( ", purchaseStatus=" );
		builder.append( purchaseStatus );
		builder.append( ", startDate=" );
		builder.append( startDate );
		builder.append( '}' );
		return builder.toString();
	}
}
