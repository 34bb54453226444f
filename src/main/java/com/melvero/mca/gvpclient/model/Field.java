/*
 * Describes one input field read from JSON: an id, a title, an integer field code, and a
 * validation regex and mask kept as plain strings.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The Class Field.
 */
public class Field {

	@Key( "ID" )
	public int id;

	@Key( "Title" )
	public String title;

	@Key( "Field" )
	public int field;

	/**
	 * Stored as text only, with no Pattern compiled here, so a malformed regex only fails where a
	 * caller compiles it.
	 */
	@Key( "ValidationRegex" )
	public String validationRegex;

	@Key( "ValidationMask" )
	public String validationMask;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Field [id=" );
		builder.append( id );
		builder.append( ", title=" );
		builder.append( title );
		builder.append( ", field=" );
		builder.append( field );
		builder.append( ", validationRegex=" );
		builder.append( validationRegex );
		builder.append( ", validationMask=" );
		builder.append( validationMask );
		builder.append( "]" );
		return builder.toString();
	}

}
