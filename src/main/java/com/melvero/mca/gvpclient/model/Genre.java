/*
 * Represents a genre by id and title. The id comes from JSON, from a raw int, or from a
 * GenreType's value(), and the JSON key Title fills the field called name.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.GenreType;

/**
 * The Class Genre.
 */
public class Genre {

	@Key( "ID" )
	public long id;

	@Key( "Title" )
	public String name;

	public Genre() {
		super();
	}

	/**
	 * Passing a null type throws NullPointerException when value() is called.
	 */
	public Genre( final GenreType type ) {
		super();
		this.id = type.value();
	}

	public Genre( final int id ) {
		super();
		this.id = id;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Genre [" );
		builder.append( "ID=" );
		builder.append( id );
		builder.append( ", Title=" );
		builder.append( name );
		builder.append( "]" );
		return builder.toString();
	}

}
