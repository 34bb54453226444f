/*
 * Holds one autocomplete hit from JSON as three strings: the matched text, the item type and the
 * match type. Each string is null when its key is absent.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The Class Hit.
 */
public class Hit {
	@Key( "hit" )
	public String hit;

	@Key( "itemType" )
	public String itemType;

	@Key( "matchType" )
	public String matchType;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Hit [" );
		builder.append( " hit=" );
		builder.append( hit );
		builder.append( ", itemType=" );
		builder.append( itemType );
		builder.append( ", matchType=" );
		builder.append( matchType );
		builder.append( "]" );
		return builder.toString();
	}

}
