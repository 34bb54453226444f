/*
 * Holds the playback address data the service returns for a media, filled field by field from JSON
 * keys through @Key. Media reads url, customData as its token, and licenseServerUrl from it. It is
 * Serializable so it can be serialized along with Media.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Represents a URL that is connected to media.
 */
public class MediaUrl implements Serializable {

	@Key("Url")
	public String url;

	@Key("Expiration")
	public long expiration;

	@Key("MediaInfo")
	public String mediaInfo;

	@Key("ConcurrenceToken")
	public String concurrenceToken;

	@Key("Resume")
	public ResumeData resumeData;

	@Key("CustomData")
	public String customData;

	@Key("LA_URL")
	public String licenseServerUrl;

	@Override
	public String toString() {
		return "MediaUrl [Url=" + url 
				+ ", Expiration=" + expiration
				+ ", MediaInfo=" + mediaInfo
				+ ", ConcurrenceToken=" + concurrenceToken
				+ ", Resume=" + resumeData
				+ ", CustomData=" + customData
				+ ", la_url=" + licenseServerUrl
				+ "]";
	}
}
