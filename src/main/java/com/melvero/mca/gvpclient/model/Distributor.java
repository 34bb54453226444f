/*
 * Holds a distributor's id and title from JSON and is Serializable. Its toString wraps the title
 * in single quotes.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * The Class Distributor.
 */
public class Distributor implements Serializable {

	@Key( "ID" )
	public long id;

	@Key( "Title" )
	public String title;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Distributor [id=" );
		builder.append( id );
		builder.append( ", title=\'" );
		builder.append( title );
		builder.append( '\'' );
		builder.append( ']' );
		return builder.toString();
	}

}
