/*
 * Holds one catalog item read from JSON through the Google HTTP client's @Key field mapping, and
 * derives the values the JSON does not carry. compact() fills id and type from pid, so getId()
 * returns 0 until compact() has run. getImages() merges video frames and covers into one list and
 * sets each image's type on the shared ItaasImage objects as it goes. compactImages() hands each
 * of those images to ItaasImage.compactImage with its image type.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.CatalogMapper;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.ArrayList;
import java.util.List;

/** Catalog item */
public class ItaasItem
	implements Item
{
    @Key("Pid")
    public String pid;
    
    @Key("TrackId")
    public String trackId;

    @Key("Title")
    public String title;

    @Key("ShortDescription")
    public String shortDescription;

    @Key("AgeRatingPid")
    public String ageRatingPid;

    @Key("Description")
    public String description;

    @Key("AvailableUntil")
    public long availableUntil;

    @Key("Rating")
    public long rating;

    @Key("RatingTotalVotes")
    public long ratingTotalVotes;

    @Key("Country")
    public String country;

    @Key("OriginalTitle")
    public String originalTitle;

    @Key("Personal")
    public String personal;

    @Key("RequiresPin")
    public boolean requiresPin;
    
    @Key("Attributes")
    public ItaasAttributes attributes;

    @Key("Relations")
    public ItaasRelations relations;

    @Key("Images")
    public ItaasImages images;
    
    /**
     * Not read from JSON; stays 0 until compact() sets it from the digits of pid.
     */
    public long id;
    
    /**
     * Not read from JSON; stays null until compact() maps pid to a catalog item type.
     */
    public CatalogItemType type;

    protected final static int UNDEFINED = -1;
    
	@Override
	public String toString()
	{
		return "ItaasItem{" +
		       "trackId='" + trackId + '\'' +
		       ", pid='" + pid + '\'' +
		       ", title='" + title + '\'' +
		       ", shortDescription='" + shortDescription + '\'' +
		       ", ageRatingPid='" + ageRatingPid + '\'' +
		       ", description='" + description + '\'' +
		       ", availableUntil=" + availableUntil +
		       ", rating=" + rating +
		       ", ratingTotalVotes=" + ratingTotalVotes +
		       ", country='" + country + '\'' +
		       ", originalTitle='" + originalTitle + '\'' +
		       ", personal='" + personal + '\'' +
		       ", requiresPin=" + requiresPin +
		       ", attributes=" + attributes +
		       ", relations=" + relations +
		       ", images=" + images +
		       '}';
	}
	
	/**
	 * Get item's ID.
	 * 
	 * @return item's ID
	 */
	@Override
	public long getId()
	{
		return id;
	}
	
	/**
	 * Returns null, not an empty list, when images is null. Video frames are added before covers.
	 * Each image's type field is changed in place, so the ItaasImages objects are modified by this
	 * call.
	 */
	public final List<? extends Image> getImages()
	{
		if (images == null) {
			return null;
		}
		List<Image> imageList = new ArrayList<Image>();
		if (images.videoFrames != null) {
			for (ItaasImage itaasImage : images.videoFrames) {
				itaasImage.type = ImageType.VIDEOFRAME.value();
				imageList.add(itaasImage);
			}
		}
		if (images.covers != null) {
			for (ItaasImage itaasImage : images.covers) {
				itaasImage.type = ImageType.COVER.value();
				imageList.add(itaasImage);
			}
		}
		return imageList;
	}
	
	public final void compactImages()
	{
		// Without images there is nothing to compact. Either image list may also be null, and that
		// list is skipped.
		if (images == null) {
			return;
		}
		if (images.videoFrames != null) {
			for (ItaasImage itaasImage : images.videoFrames) {
				ItaasImage.compactImage(itaasImage, ImageType.VIDEOFRAME);
			}
		}
		if (images.covers != null) {
			for (ItaasImage itaasImage : images.covers) {
				ItaasImage.compactImage(itaasImage, ImageType.COVER);
			}
		}
	}
	
	public void compact()
	{
		// With a null pid, id and type keep their current values, which are 0 and null on a
		// freshly parsed item.
		if (this.pid != null) {
			String pidStr = this.pid;
			// Every "_ANCHOR" in the pid is removed before parsing, so an anchored pid and its
			// plain form give the same id and type.
			if (this.pid.contains("_ANCHOR")) {
				pidStr = this.pid.replaceAll("_ANCHOR","");
			}
			this.id = GvpStrings.parseDigitsToLong(pidStr);
			this.type = CatalogMapper.toCatalogItemType(pidStr);	
		}	
	}
}
