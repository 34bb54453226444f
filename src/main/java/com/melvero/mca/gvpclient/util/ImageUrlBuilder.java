package com.melvero.mca.gvpclient.util;

import android.net.Uri;
import android.webkit.URLUtil;

/**
 * ImageUrlBuilder, this class provides some methods to construct image urls.
 */
public final class ImageUrlBuilder {

	private static final String TAG = "h";

	private static final String PARAM_IMAGE_URL = "image";
	private static final String PARAM_IMAGE_WIDTH = "width";
	private static final String PARAM_IMAGE_HEIGHT = "height";
	private static final String PARAM_IMAGE_TYPE_RESIZE = "resize";
	private static final String PARAM_IMAGE_FORMAT = "format";

	/**
	 * Base url, this value will be used to create the full url.
	 */
	private static String baseUrl;

	/**
	 * Setter for the base url, ignored unless it is a valid url
	 * @param me
	 */
	public static void setBaseUrl(String me) {
		// An invalid url leaves the previous base url in place, so it may stay null.
		if(me != null && URLUtil.isValidUrl(me)){
			baseUrl = me;
		} 
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static String buildBackgroundUrl(final String url, final int width, final int height) {
		String blurBackgroundUrl = null;

		if (baseUrl == null || url == null || url.isEmpty()) {
			return null;
		}

		// Arguments are the image url, then height, then width, matching %1$s, %2$s and %3$s; the
		// image url is inserted encoded.
		blurBackgroundUrl = baseUrl + "/customer/v1/source?blur=100&contrast=1&saturation=2&image=%1$s&resize=CROP&height=%2$s&width=%3$s";
		blurBackgroundUrl = formatUrl(blurBackgroundUrl, Uri.encode(url), height, width);

		return blurBackgroundUrl;
	}

	/**
	 * If formatting fails, the template with its placeholders is returned unchanged.
	 */
	private static String formatUrl(String url, Object... params) {
		try {
			return String.format(url, params);
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * Build a URL with a resized image using the specified parameters to fit in the request width and height.
	 * @param url Base image url
	 * @param width Desired width, in pixels
	 * @param height Desired height, in pixels
	 * @return An image url with the specified parameters.
	 */
	public static String buildResizedUrl(String url, int width, int height) {

		if (baseUrl == null || url == null || url.isEmpty()) {// Missing baseURL or args
			return null;
		}

		final String defaultFormat = "JPG";
		final String fitToBoundsResizeType = "CROP";
		String imageUrl = baseUrl + "/customer/v1/source?"
		+ PARAM_IMAGE_TYPE_RESIZE + "=%1$s&"
		+ PARAM_IMAGE_URL + "=%2$s&"
		+ PARAM_IMAGE_WIDTH + "=%3$s&"
		+ PARAM_IMAGE_HEIGHT + "=%4$s&"
		+ PARAM_IMAGE_FORMAT + "=%5$s";
		imageUrl = formatUrl(imageUrl, fitToBoundsResizeType, Uri.encode(url), width, height, defaultFormat);

		return imageUrl;
	}

	/**
	 * Build an url with a specific size and a CROP parameter. 
	 * The cropping strategy will remove the excess area not covered by the url's image aspect ratio. 
	 * (there is no constraint on the aspect ratio unlike the buildRatioUrl)
	 * @param url Base image url
	 * @param width Desired width, in pixels
	 * @param height Desired height, in pixels
	 */
	public static String buildCroppedUrl(String url, int width, int height){
		if (baseUrl == null || url == null || url.isEmpty()) {// Missing baseURL or args
			return null;
		}
		
		final String fitToBoundsResizeType = "CROP";
		String imageUrl = baseUrl + "/customer/v1/source?"
			+ PARAM_IMAGE_TYPE_RESIZE + "=%1$s&"
			+ PARAM_IMAGE_URL + "=%2$s&"
			+ PARAM_IMAGE_WIDTH + "=%3$s&"
			+ PARAM_IMAGE_HEIGHT + "=%4$s";
		imageUrl = formatUrl(imageUrl,  fitToBoundsResizeType, Uri.encode(url), width, height);

		return imageUrl;
	}

	/**
	 * Build an url with a specific width or height and a RATIO parameter. 
	 * The height is used when width is 0, otherwise the width.
	 * @param url Base image url
	 * @param width Desired width, in pixels
	 * @param height Desired height, in pixels
	 */
	public static String buildRatioUrl(String url, int width, int height){
		if (baseUrl == null || url == null || url.isEmpty()) {// Missing baseURL or args
			return null;
		}
		
		final String fitToBoundsResizeType = "RATIO";
		String imageUrl = baseUrl + "/customer/v1/source?"
				+ PARAM_IMAGE_TYPE_RESIZE + "=%1$s&"
				+ PARAM_IMAGE_URL + "=%2$s&"
				+ "%3$s=%4$s";
		
		// Only one dimension is sent: height when width is 0, otherwise width even if height is
		// also given.
		if(width == 0){
			imageUrl = formatUrl(imageUrl,  fitToBoundsResizeType, Uri.encode(url), PARAM_IMAGE_HEIGHT, height);
		} else {
			imageUrl = formatUrl(imageUrl,  fitToBoundsResizeType, Uri.encode(url), PARAM_IMAGE_WIDTH, width);
		}

		return imageUrl;
	}
}
