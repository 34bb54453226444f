/*
 * Describes one age rating parsed from JSON, including an optional nested Image icon. The class is
 * Serializable, so its Image field type must also be Serializable, and Image is.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * The Class AgeRating.
 */
public class AgeRating implements Serializable {

	/**
	 * The age number and the IsAdult flag come from separate keys and are not checked against each
	 * other here.
	 */
	@Key( "Age" )
	public int age;

	@Key( "Icon" )
	public Image icon;

	@Key( "ID" )
	public long id;

	@Key( "IsAdult" )
	public boolean isAdult;

	@Key( "Name" )
	public String name;

	@Key( "Title" )
	public String title;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "AgeRating [Age=" );
		builder.append( age );
		builder.append( ", Icon=" );
		builder.append( icon );
		builder.append( ", ID=" );
		builder.append( id );
		builder.append( ", IsAdult=" );
		builder.append( isAdult );
		builder.append( ", Name=" );
		builder.append( name );
		builder.append( ", Title=" );
		builder.append( title );
		builder.append( "]" );
		return builder.toString();
	}

}
