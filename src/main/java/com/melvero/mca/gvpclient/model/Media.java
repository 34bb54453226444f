/*
 * Describes one playable media of an asset. Its fields are either mapped from the service response
 * through @Key or built by getMedia from an itaas content record, which turns that record's string
 * codes into the int codes kept here. The Video accessors turn those ints back into enums through
 * fromInt. They read the url, token and license server from the nested MediaUrl and return null
 * when it is absent.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompatibilityType;
import com.melvero.mca.gvpclient.model.itaas.ItaasContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasDrmType;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.itaas.ItaasStreamingType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamingType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents a Media that is connected to an asset.
 */
public class Media implements Video, Serializable {

    @Key("ID")
    public long id;

    @Key("Quality")
    public int quality;

    @Key("DRM")
    public int drm;

    @Key("PlayTypeValue")
    public int playType;

    @Key("Languages")
    public List<Language> languages;

    @Key("MediaUrl")
    public MediaUrl mediaUrl;

    @Key("Type")
    public int type;

    public String localMediaUrl;

    /**
     * Not mapped from the response; only getMedia sets it, and it stays 0 otherwise.
     */
    public int compatibilityType;

    @Override
    public long getId() {
        return id;
    }

    /**
     * The token handed to players is the MediaUrl's customData.
     */
    @Override
    public String getToken() {
        String token = null;
        if (this.mediaUrl != null) {
            token = this.mediaUrl.customData;
        }
        return token;
    }

    @Override
    public String getLicenseServerUrl() {

        String licenseServerUrl = null;
        if (this.mediaUrl != null) {
            licenseServerUrl = this.mediaUrl.licenseServerUrl;
        }
        return licenseServerUrl;
    }

    @Override
    public String getUrl() {

    	String url = null;
        if (this.mediaUrl != null) {
            url = this.mediaUrl.url;
        }
        return url;
    }

    @Override
    public String getLocalMediaFile() {
        return this.localMediaUrl;
    }

    @Override
    public QualityType getQuality() {
        return QualityType.fromInt(this.quality);
    }

    @Override
    public DrmType getDrm() {
        return DrmType.fromInt(this.drm);
    }

    @Override
    public StreamingType getStreamingType() {
        // The streaming type comes from playType, not from type, which holds the media type code.
        return StreamingType.fromInt(this.playType);
    }

    /**
     * True only when the DRM code maps to DASH_WIDEVINE and playType equals the DASHAVC streaming
     * value.
     */
    public boolean isDtp() {
        boolean isDtp = false;

        if (getDrm() == DrmType.DASH_WIDEVINE &&
                playType == StreamingType.DASHAVC.value()) {

            isDtp = true;
        }

        return isDtp;
    }


    @Override
    public String toString() {
        return "Media{" +
                "id=" + id +
                ", quality=" + quality +
                ", drm=" + drm +
                ", playType=" + playType +
                ", languages=" + languages +
                ", mediaUrl=" + mediaUrl +
                ", type=" + type +
                ", localMediaUrl='" + localMediaUrl + '\'' +
                ", compatibilityType=" + compatibilityType +
                '}';
    }

    /**
     * Compact an itaas content into a Media object.
     *
     * @param itaasMedia
     * @return Media object, or null if the content or its pid is null.
     */
    public static Media getMedia(ItaasContent itaasMedia) {

        // A null content or a null pid yields null rather than a partly filled Media.
        if (itaasMedia != null
                && itaasMedia.pid != null) {

            Media media = new Media();

            media.id = GvpStrings.parseDigitsToLong(itaasMedia.pid);
            media.drm = ItaasDrmType.fromString(itaasMedia.drmType).getIntValue();
            // Only the url is filled, so customData and licenseServerUrl stay null, and getToken
            // and getLicenseServerUrl return null for media built here.
            media.mediaUrl = new MediaUrl();
            media.mediaUrl.url = itaasMedia.publicUrl;
            media.quality = ItaasQualityType.fromString(itaasMedia.quality).getIntValue();
            media.playType = ItaasStreamingType.fromString(itaasMedia.streamingType).getIntValue();
            media.type = MediaType.fromString(itaasMedia.mediaType).value();
            if (itaasMedia.languageList != null && ! itaasMedia.languageList.isEmpty()) {
                // Splits on commas, dropping whitespace around each comma: "en , es" gives "en"
                // and "es". Whitespace before the first item is kept, and trailing empty items are
                // dropped by split.
                List<String> items = Arrays.asList(itaasMedia.languageList.split("\\s*,\\s*"));
                media.languages = new ArrayList<Language>();
                for (String item : items) {
                    Language lang = new Language();
                    lang.code = item;
                    media.languages.add(lang);
                }
            }
            
            if (itaasMedia.attributes != null && 
            		itaasMedia.attributes.compatibilityType != null && 
            		itaasMedia.attributes.compatibilityType.size() > 0) {
            	
            	// Only the first compatibility entry is used; without any, compatibilityType keeps
            	// its default 0.
            	media.compatibilityType = ItaasCompatibilityType.fromString(itaasMedia.attributes.compatibilityType.get(0)).getIntValue();
            } 
            
            return media;

        } else {
            return null;
        }
    }
}
