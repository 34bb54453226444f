/*
 * Returns the url of the first image whose numeric type equals the requested type's value, or null
 * if none matches.
 */
package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.List;

public final class ImageLookup {

	public static String findImageUrl(List<Image> images, ImageType type) {
		if (images != null) {
			for (Image image : images)
				if (image.type == type.value()) return image.url;
		}
		return null;
	}
}
