/*
 * Holds one content entry parsed from a JSON response: the Google HTTP client's parser fills each
 * public field from the response key named in its @Key annotation, and puts the nested Attributes
 * object into an ItaasAttributes instance. The class has no logic apart from toString, so any
 * field missing from the response stays null.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

/**
 * Represents a Content Item
 */
 
public class ItaasContent {

	/**
	 * The JSON key comes from the annotation value, not the field name, so renaming a field does
	 * not change parsing.
	 */
	@Key("Pid")
	public String pid;
	/** 
	 * Content title
	 */
	@Key("Title")
	public String title;
	
	/** 
	 * path of the content
	 */
	@Key("Url")
	public String url;
	

	
	@Key("LanguageCode")
	public String languageCode;
	
	@Key("IsoLanguageCode")
	public String isoLanguageCode;

	/**
	 * full path of the media resource
	 */
	@Key("PublicUrl")
	public String publicUrl;

	@Key("AgeRatingPid")
	public String ageRatingPid;

	@Key("ShortDescription")
	public String shortDescription;
	
	@Key("Extension")
	public String extension;

	@Key("Quality")
	public String quality;

	@Key("StreamingType")
	public String streamingType;

	@Key("DRMType")
	public String drmType;
	
	@Key("CdnTokenSecret")
	public String cdnTokenSecret;

	@Key("MediaType")
	public String mediaType;

	@Key("LanguageList")
	public String languageList;

	@Key("Attributes")
	public ItaasAttributes attributes;
	
	/**
	 * Prints most fields in a fixed order; attributes is not included.
	 */
	public String toString() {
		return "ItaasContent [pid=" + pid + ", title=" + title + " , publicUrl=" + publicUrl + " , quality=" + quality
				+ " , streamingType=" + streamingType + " , drmType=" + drmType + " , shortDescription=" + shortDescription
				+ " , ageRatingPid=" + ageRatingPid + " , extension=" + extension + " , cdnTokenSecret=" + cdnTokenSecret 
				+ " , mediaType=" + mediaType
				+ " , languageList=" + languageList + " ,url=" + url + ", languageCode=" + languageCode + ", isoLanguageCode=" + isoLanguageCode + "]";
	}
}
