/*
 * Describes a language by id, title and code, all of which can come from JSON. isoCode has no
 * @Key, so only the three-argument constructor or a direct assignment sets it.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * The Class Language.
 */
public class Language implements Serializable {

	@Key( "ID" )
	public long id;

	@Key( "Title" )
	public String title;

	@Key( "Code" )
	public String code;

	public String isoCode;

	public Language() {
	}

	/**
	 * Takes an int id and widens it into the long field. Title stays null, since only parsing
	 * fills it.
	 */
	public Language( final int id, final String code ) {
		this.id = id;
		this.code = code;
	}

	public Language( final int id, final String code, final String isoCode ) {
		this.id = id;
		this.code = code;
		this.isoCode = isoCode;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Language [id=" );
		builder.append( id );
		builder.append( ", title=" );
		builder.append( title );
		builder.append( ", code=" );
		builder.append( code );
		builder.append( ", isoCode=" );
		builder.append( isoCode );
		builder.append( "]" );
		return builder.toString();
	}

}
