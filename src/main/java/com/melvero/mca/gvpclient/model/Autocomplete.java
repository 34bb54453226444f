/*
 * Wraps the list of Hit entries read from the JSON key "hits". The list stays null when that key
 * is absent, and toString then prints null.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The Class Autocomplete.
 */
public class Autocomplete {
	@Key( "hits" )
	public List<Hit> hits;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Autocomplete [" );
		builder.append( " hits=" );
		builder.append( hits );
		builder.append( "]" );
		return builder.toString();
	}

}
