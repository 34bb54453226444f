/*
 * Describes an image from JSON with an id, a numeric type, a URL and a pixel size. It converts the
 * numeric type to ImageType on demand.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.io.Serializable;

/**
 * The Class Image.
 */
public class Image implements Serializable {

	@Key( "ID" )
	public long id;

	@Key( "Type" )
	public int type;

	@Key( "Url" )
	public String url;

	@Key( "Width" )
	public int width;

	@Key( "Height" )
	public int height;

	public long maxDateImageNeeded;

	/**
	 * Converts on every call instead of caching the result, so a later change to type shows up in
	 * the next result.
	 */
	public ImageType type() {
		return ImageType.fromInt( type );
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Image [ID=" );
		builder.append( id );
		builder.append( ", Type=" );
		builder.append( type );
		builder.append( ", URL=" );
		builder.append( url );
		builder.append( ", Width=" );
		builder.append( width );
		builder.append( ", Height=" );
		builder.append( height );
		builder.append( "]" );
		return builder.toString();
	}

}
