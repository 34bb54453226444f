/*
 * Extends the shared Image model with the source dimensions, image class and format read from the
 * response. compactImage then copies those values into the inherited Image fields.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

/**
 * 
 * Component that represents an Image Entity.
 */
 
public class ItaasImage extends Image {
	
	@Key("SourceImageWidth")
	public int sourceWidth;
	
	@Key("SourceImageHeight")
	public int sourceHeight;
	
	@Key("ImageClass")
	public String imageClass;
	
	@Key("SourceImageFormat")
	public String sourceImageFormat;
	
	
	/**
	 * Sets id to the url's String hashCode and leaves id unchanged when url is null; type must be
	 * non-null because its value() is read.
	 */
	public static void compactImage(ItaasImage image, ImageType type) {

		if(image.url != null) {
			image.id = image.url.hashCode();
		}


		image.height = image.sourceHeight;
		image.width = image.sourceWidth;
        image.type = type.value();
	}
	
	public String toString() {
		return "ItaasImage [Image="+ super.toString() + ", ImageClass=" + imageClass
				+ ", SourceImageWidth=" + sourceWidth 
				+ ", SourceImageHeight=" + sourceHeight 
				+ ", SourceImageFormat=" + sourceImageFormat + "]";
	}
	
}
