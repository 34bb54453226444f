/*
 * Holds a URL and an action name read from JSON and turns the action text into an
 * AmazonActionType. When the text is missing, the result falls back to NONE.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.AmazonActionType;

/**
 * The Class AmazonToken.
 */
public class AmazonToken {

	public static final String TAG = "AmazonToken";

	@Key( "Url" )
	public String url;

	@Key( "Action" )
	public String action;

	public AmazonToken() {
	}

	public AmazonToken( final String url, final String action ) {
		this.url = url;
		this.action = action;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "AmazonToken{" );
		builder.append( "url=\'" );
		builder.append( url );
		builder.append( '\'' );
		builder.append( ", action=\'" );
		builder.append( action );
		builder.append( '\'' );
		builder.append( '}' );
		return builder.toString();
	}

	/**
	 * A null or empty action returns NONE without calling fromString, so fromString only receives
	 * non-empty text. For example, action "" yields NONE.
	 */
	public AmazonActionType getAction() {

		final StringBuilder tmpString = new StringBuilder();
		tmpString.append( "[getAction]: action-" );
		tmpString.append( action );

		AmazonActionType tmpAction = AmazonActionType.NONE;
		if ( action != null && !action.isEmpty() ) {
			tmpAction = AmazonActionType.fromString( action );
		}
		return tmpAction;

	}
}
