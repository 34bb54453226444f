/*
 * Describes a viewing entitlement parsed from JSON: start and expiration timestamps, an
 * access-reason code, a nested PricingModel, and the source product's id and type.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The Class CanWatch.
 */
public class CanWatch {

	@Key( "ExpirationDate" )
	public long expirationDate;

	/**
	 * The reason code and the product type arrive as raw ints, and this class does not convert
	 * them to enums.
	 */
	@Key( "MovieAccessReason" )
	public int movieAccessReason;

	@Key( "PricingModel" )
	public PricingModel pricingModel;

	@Key( "SourceProductId" )
	public int sourceProductId;

	@Key( "SourceProductType" )
	public int sourceProductType;

	@Key( "StartDate" )
	public long startDate;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "User [MovieAccessReason=" );
		builder.append( movieAccessReason );
		builder.append( ", PricingModel=" );
		builder.append( pricingModel );
		builder.append( ", SourceProductId=" );
		builder.append( sourceProductId );
		builder.append( ", SourceProductType=" );
		builder.append( sourceProductType );
		builder.append( "]" );
		return builder.toString();
	}

}
