/*
 * Groups an item's images by kind and picks, for each kind, the image meant for the current
 * device. getImageForDeviceType scans a list, matches each image's imageClass against the device
 * type, and falls back to the image whose class is 0. getImage returns the chosen image object,
 * while the URL getters return its url and cache it in a private field. The device type comes from
 * the global GVPClient configuration unless a caller passes one explicitly.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.List;

/**
 * Component that represents an Images entity
 */

public class ItaasImages {
	
	@Key("Cover")
	public List<ItaasImage> covers;
	
	@Key("VideoFrame")
	public List<ItaasImage> videoFrames;
	
	@Key("Banner")
	public List<ItaasImage> banners;
	
	@Key("PortraitArt")
	public List<ItaasImage> portraitCover;
	
	@Key("Logo")
	public List<ItaasImage> logos;

	@Key("Icon")
	public List<ItaasImage> icons;
	
	@Key("LandscapeCover")
	public List<ItaasImage> landscapeCover;

	/**
	 * Image class that marks the fallback image used when no image matches the device type.
	 */
	private static final String DEFAULT_IMAGE = "0"; 
	
	private String mCoverImageUrl;
	private String mPortraitCoverImageUrl;
	private String mLandscapeCoverImageUrl;
	private String mBannerImageUrl;
	private String mVideoFrameImageUrl;
	

	public String toString() {
		return "ItaasImages[ covers=" + covers + ", videoFrames=" + videoFrames + ", banners=" + banners
				+ ", logos=" + logos + ", icons=" + icons +  ", landscapeCover=" + landscapeCover + "]";
	}

	/**
	 * Returns the image of the given type for the configured device type
	 */
	public ItaasImage getImage(ImageType type) {
		// Reads the device type from the GVPClient configuration on every call.
		return getImage(type, GVPClient.getConfiguration().deviceType);
	}


	public ItaasImage getImage(ImageType type, int deviceType){

		switch (type) {
		case VIDEOFRAME:
			if(videoFrames !=  null && !videoFrames.isEmpty())
				return getImageForDeviceType(videoFrames, deviceType);
			break;
		case COVER:
			if(covers !=  null && !covers.isEmpty())
				return getImageForDeviceType(covers, deviceType);
			break;
		case BANNER:
			if(banners !=  null && !banners.isEmpty())
				return getImageForDeviceType(banners, deviceType);
			break;
		case PORTRAIT_ART:
			if(portraitCover !=  null && !portraitCover.isEmpty())
				return getImageForDeviceType(portraitCover, deviceType);
			break;
		case LOGO:
			if(logos !=  null && !logos.isEmpty())
				return getImageForDeviceType(logos, deviceType);
			break;
		case ICON:
			if(icons !=  null && !icons.isEmpty())
				return getImageForDeviceType(icons, deviceType);
			break;
		// When the list is null or empty, this case falls through into default, which only breaks,
		// so the result is still null.
		case LANDSCAPE_COVER:
			if(landscapeCover !=  null && !landscapeCover.isEmpty())
				return getImageForDeviceType(landscapeCover, deviceType);
		default:
			break;
		}

		return null;
	}




	/**
	 * Returns the first image whose class equals the device type as a string, otherwise the first
	 * class-0 image, otherwise null; images with no class are skipped. For example, classes 0, 3
	 * and 5 with device type 5 return the third image, and with device type 7 they return the
	 * first.
	 */
	private static ItaasImage getImageForDeviceType(List<ItaasImage> images, int deviceType) {
		ItaasImage defaultImage = null;
		if(images == null || images.isEmpty()) return null;
		
		for(ItaasImage image: images) {
			if(image.imageClass != null) {
				// When deviceType is 0, the first class-0 image becomes the fallback and a second
				// class-0 image is returned directly; if there is only one, it is returned at the
				// end.
				if (defaultImage == null && image.imageClass.equals(DEFAULT_IMAGE)) {
					defaultImage = image;
				} else if (image.imageClass.equals(String.valueOf(deviceType))) {
					return image;
				}
			}
		}
		return defaultImage;
	}

	public String getLandscapeCoverImageUrl() {
		// Caches the URL on the first non-null result. A null result is not cached, so the list is
		// searched again on the next call. A cached URL stays the same even if the list or the
		// device type changes later.
		if(mLandscapeCoverImageUrl == null) {
			int deviceType = GVPClient.getConfiguration().deviceType;
			ItaasImage image = getImageForDeviceType(landscapeCover, deviceType);
			mLandscapeCoverImageUrl = image != null ? image.url : null;
		}
		return mLandscapeCoverImageUrl;
	}
	
	public String getVideoFrameImageUrl() {
		// Follows the same caching rule as the landscape cover getter.
		if(mVideoFrameImageUrl == null) {
			int deviceType =  GVPClient.getConfiguration().deviceType;
			ItaasImage image = getImageForDeviceType(videoFrames, deviceType);
			mVideoFrameImageUrl = image != null ? image.url : null;
		}
		return mVideoFrameImageUrl;
	}
	
	public String getCoverImageUrl() {
		// Follows the same caching rule; getCoverImageUrl in the catalog item falls back to the
		// portrait cover when this returns null or empty.
		if(mCoverImageUrl == null) {
			int deviceType =  GVPClient.getConfiguration().deviceType;
			ItaasImage image = getImageForDeviceType(covers, deviceType);
			mCoverImageUrl = image != null ? image.url : null;
		}
		return mCoverImageUrl;
	}
	
	public String getBannerImageUrl() {
		// Follows the same caching rule as the landscape cover getter.
		if(mBannerImageUrl == null) {
			int deviceType =  GVPClient.getConfiguration().deviceType;
			ItaasImage image = getImageForDeviceType(banners, deviceType);
			mBannerImageUrl = image != null ? image.url : null;
		}
		return mBannerImageUrl;
	}
	
	public String getPortraitCoverImageUrl() {
		// Follows the same caching rule as the landscape cover getter.
		if(mPortraitCoverImageUrl == null) {
			int deviceType =  GVPClient.getConfiguration().deviceType;
			ItaasImage image = getImageForDeviceType(portraitCover, deviceType);
			mPortraitCoverImageUrl = image != null ? image.url : null;
		}
		return mPortraitCoverImageUrl;
	}
}
