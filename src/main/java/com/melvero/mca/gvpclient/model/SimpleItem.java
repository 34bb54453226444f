/*
 * Holds one catalog item as read from JSON, with each public field bound to a JSON key through
 * @Key, and serves it through the L7DItem and RentedItem interfaces. The static fromJSON methods
 * build an instance from a JSON string or object. The getters then turn the stored integer codes
 * into enum types, pick image URLs out of resizableImages by image type with fallbacks, and read
 * rental dates from canWatch. The only state is the parsed fields, so after parsing the getters
 * can be called in any order.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;
import com.melvero.mca.gvpclient.util.ImageLookup;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class SimpleItem implements L7DItem, RentedItem {
    /**
     * An id equal to this value marks the item as empty in isEmpty; an id field that is never
     * assigned keeps the long default of 0 and so counts as empty.
     */
    private static final long EMPTY_ID = 0;    
    
    @Key("ID")
    public long id;
    
    @Key("Title")
    public String title;
    
    @Key("Type")
    public int movieType;
    
    /**
     * Starts at -1 rather than 0, so getDuration returns -1 unless a Duration value is assigned.
     */
    @Key("Duration")
    public int duration = -1;
    
    @Key("Genres")
    public List<Genre> genres;
    
    @Key("Images")
    public List<Image> images;
    
    @Key("Stars")
    public float stars; 
    
    @Key("Year")
    public int year;
    
    @Key("Hd")
    public boolean hd;
    
    @Key("ShortDescription")
    public String shortDescription;

    @Key("Description")
    public String description;
    
    @Key("Source")
    public int source;
    
    @Key("DateStart")
    public long dateStart;
    
    @Key("DateEnd")
    public long dateEnd;    

    @Key("ResizableImages")
    public List<Image> resizableImages;
    
    @Key("Distributor")
    public Distributor distributor;    
    
    @Key("CommercializationType")
    public int commercializationType;
    
    @Key("ItemData")
    public Image itemData;    
    
    @Key("AFTDQualities")
    public int aftdQualities;
    
    @Key("SeriesId")
    public long seriesId;
    
    @Key("Staff")
    public List<Staff> staff;
    
    @Key("LicenseEnd")
    public long licenseEnd;
    
    @Key("CanAcquire")
    public boolean canAcquire;
    
    @Key("TransparentProvider")
    public int transparentProvider;
    
    @Key("ReleaseDate")
    public long releaseDate;
    
    @Key("Producer")
    public Producer producer;
    
    @Key("ChildrenCount")
    public long childrenCount;
    
    @Key("SeriesName")
    public String seriesName;
    
    @Key("SeasonNumber")
    public int seasonNumber;
    
    @Key("SeasonId")
    public long seasonId;
    
    @Key("OrderEpisode")
    public int orderEpisode;
    
    @Key("Subscriptions")
    public List<Long> subscriptions;
    
    @Key("Medias")
    public List<Media> medias;
    
    @Key("Trailers")
    public List<Media> trailers;
    
    @Key("AgeRating")
    public AgeRating ageRating;
    
    @Key("Subtitles")
    public List<Subtitle> subtitles;
    
    @Key("Tags")
    public List<Tag> tags;
    
    @Key("CanWatch")
    public CanWatch canWatch;
    
    /**
     * Serializes the JSONObject back to text and parses that through the String overload, so both
     * entry points share one mapping path.
     */
    public static SimpleItem fromJSON(JSONObject itemJsonObj){
        return fromJSON(itemJsonObj.toString());
    }

    public static SimpleItem fromJSON(String itemJsonStr){
        // The anonymous TypeReference subclass keeps the generic type SimpleItem available at
        // runtime, so JsonUtils.parse knows which class to build; the result is then cast to
        // SimpleItem.
        TypeReference<SimpleItem> typeRef = new TypeReference<SimpleItem>() { };
        return (SimpleItem) JsonUtils.parse(itemJsonStr, typeRef.getType());
    }    

    @Override
    public long getCommercialId() {
        return id;
    }

    /**
     * Maps the raw movieType code in two steps: first to a MovieType, then to the matching
     * CatalogItemType.
     */
    @Override
    public CatalogItemType getCatalogItemType() {
        return CatalogItemType.fromMovieType(MovieType.fromInt(movieType));
    }

    @Override
    public CommercializationType getCommercializationType(){
    	return CommercializationType.fromInt(commercializationType);
    }
    
    @Override
    public List<Long> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Goes from movieType through getMovieType to a ProductType and returns that type's numeric
     * value, so the product id follows the item's movie type.
     */
    @Override
    public long getProductTypeId() {
        return ProductType.fromMovieType(getMovieType()).value();
    }
    
    /**
     * Prints most fields but leaves out, among others, producer, resizableImages, seriesName,
     * medias, trailers, tags and canWatch.
     */
    @Override
    public String toString() {
        return "SimpleItem [id=" + id + ", title=" + title + ", movieType=" + movieType + ", duration=" + duration
                + ", genres=" + genres + ", images=" + images + ", stars=" + stars + ", year=" + year + ", hd=" + hd
                + ", shortDescription=" + shortDescription + ", description=" + description + ", source=" + source
                + ", dateStart=" + dateStart + ", dateEnd=" + dateEnd + ", distributor=" + distributor 
                + ", commercializationType=" + commercializationType
                + ", itemData=" + itemData + " ,AFTDQualities=" + aftdQualities + ", seriesId=" + seriesId 
                + ", staff=" + staff + ", licenseEnd=" + licenseEnd + ", canAcquire=" + canAcquire + ", releaseDate=" + releaseDate
                + ", childrenCount=" + childrenCount + "]";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getDuration() {
        return duration;
    }
    
    @Override
    public List<Genre> getGenres() {
        return genres;
    }

    /**
     * Returns the same value as getCommercialId.
     */
    @Override
    public long getId() {
        return id;
    }
    
    @Override
    public MovieType getMovieType() {
    	return MovieType.fromInt(movieType);
    }
    
    @Override
	public boolean isEmpty() {
		return (this.id == EMPTY_ID);
	}

    /**
     * Falls back to 0 when producer is null.
     */
    @Override
    public long getProviderId() {
        return (producer != null) ? producer.id : 0;
    }

    @Override
    public long getReleaseDate() {
        return releaseDate;
    }
    
    /**
     * Returns null rather than throwing when no distributor was parsed.
     */
    @Override
    public String getDistributor() {
    	return distributor != null ? distributor.title : null;
    }

    @Override
    public String getVideoFrameImageUrl() {
        return ImageLookup.findImageUrl(resizableImages, ImageType.VIDEOFRAME);
    }

    @Override
    public String getEditorialImageUrl() {
        return ImageLookup.findImageUrl(resizableImages, ImageType.BANNER);
    }

    /**
     * Tries the landscape cover first. If that lookup gives null or an empty string, it returns
     * the video frame URL instead, and that URL may itself be null.
     */
    @Override
    public String getLandscapeCoverImageUrl() {
        String landscapeCoverImagUrl = ImageLookup.findImageUrl(resizableImages, ImageType.LANDSCAPE_COVER);        
        if (landscapeCoverImagUrl == null || landscapeCoverImagUrl.isEmpty()) {
            landscapeCoverImagUrl = ImageLookup.findImageUrl(resizableImages, ImageType.VIDEOFRAME);
        }
        
        return landscapeCoverImagUrl;
    }

    @Override
    public String getSerieName() {
        return seriesName;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;       
    }

    @Override
    public int getOrderEpisode() {
        return orderEpisode;
    }

    /**
     * Narrows the stored long to int, so a count above Integer.MAX_VALUE keeps only its low 32
     * bits.
     */
    @Override
    public int getChildrenCount() {
        return (int) childrenCount;
    }

    /**
     * Follows a fixed preference order, COVER then PORTRAIT_ART then ORIGINAL_COVER, and moves on
     * whenever a lookup gives null or an empty string. For example, if no COVER URL is found but a
     * PORTRAIT_ART URL is, the portrait URL is returned. With a null resizableImages list it
     * returns null without any lookup.
     */
    @Override
    public String getCoverImageUrl() {
        String coverImageUrl = null;
        if (resizableImages != null) {
            coverImageUrl = ImageLookup.findImageUrl(resizableImages, ImageType.COVER);                    
            if (coverImageUrl == null || coverImageUrl.isEmpty()) {
                coverImageUrl = ImageLookup.findImageUrl(resizableImages, ImageType.PORTRAIT_ART);
                if (coverImageUrl == null || coverImageUrl.isEmpty()) {
                    coverImageUrl = ImageLookup.findImageUrl(resizableImages, ImageType.ORIGINAL_COVER);
                }
            }            
        }
        
        return coverImageUrl;
    }

    /**
     * Reads the rental end from canWatch, so canWatch must be non-null before calling this method
     * or getRentedStartDate.
     */
    @Override
    public long getExpirationDate() {
        return canWatch.expirationDate;
    }

    @Override
    public long getRentedStartDate() {
        return canWatch.startDate;
    }    
    
	/**
	 * Always returns null.
	 */
	@Override
	public String getTrackID() {
		return null;
	} 
	
	
    public TransparentProviderType getTransparentProviderType(){
    	return TransparentProviderType.fromInt(transparentProvider);
    }
}
