/*
 * Holds a media file read from JSON as strings. compact turns those strings into the numeric and
 * structured fields of Media: id, quality, play type, media type, the playback URL and the
 * language list. Nothing is converted until compact has run, and a null pid skips the whole
 * conversion.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItaasMedia extends Media
{
    @Key("Pid")
    public String pid;

    @Key("Title")
    public String title;

    @Key("Quality")
    public String qualityStr;

    @Key("StreamingType")
    public String streamingTypeStr;

    @Key("DRMType")
    public String drmTypeStr;

    @Key("LanguageList")
    public String languageStrList;

    @Key("MediaType")
    public String mediaTypeStr;

    @Key("PublicUrl")
    public String publicUrl;

	@Override
	public String toString() {
		return "ItaasMedia [pid=" + pid + ", " + "title=" + title + ", " + "quality=" + qualityStr + ", " 
				+ "streamingType=" + streamingTypeStr + ", " 
				+ "drmType=" + drmTypeStr + ", " + "languageList=" + languageStrList 
				+ ", " + "mediaType=" + mediaTypeStr + "]";
	}
	
	/** Compact specific fields of this item from an upper item into Media attributes */ 
	public static void compact(ItaasMedia itaasMedia){
		
		if (itaasMedia.pid != null){
			itaasMedia.id = GvpStrings.parseDigitsToLong(itaasMedia.pid);
			itaasMedia.quality = ItaasDrmType.fromString(itaasMedia.drmTypeStr).getIntValue();
			// A new MediaUrl replaces any existing one on each call.
			itaasMedia.mediaUrl = new MediaUrl();
			itaasMedia.mediaUrl.url = itaasMedia.publicUrl;
			// Quality ends as the ItaasQualityType number, for example "HighDefinition" gives 2
			// and an unknown string gives 0.
			itaasMedia.quality = ItaasQualityType.fromString(itaasMedia.qualityStr).getIntValue();
			itaasMedia.playType = ItaasStreamingType.fromString(itaasMedia.streamingTypeStr).getIntValue();
			itaasMedia.type = MovieType.fromString(itaasMedia.mediaTypeStr).value();
			
			if (itaasMedia.languageStrList != null && !itaasMedia.languageStrList.isEmpty()){
				// Splits on commas and trims the whitespace around each comma. "es , en,fr" gives
				// "es", "en" and "fr". Whitespace before the first code or after the last one is
				// kept.
				List<String> langArray = Arrays.asList(itaasMedia.languageStrList.split("\\s*,\\s*"));
				// languages is replaced only when the list string is non-empty; otherwise it keeps
				// its value.
				itaasMedia.languages = new ArrayList<Language>();
				
				for (String languageStr : langArray){
					Language language = new Language();
					language.code = languageStr;
					itaasMedia.languages.add(language);
				}//For loop
				
			}//If itaasMedia.languageList != null 
			
		}//If itaasMedia.pid != null
		
	}

}
