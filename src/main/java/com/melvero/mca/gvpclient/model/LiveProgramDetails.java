package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Extended program data. Numeric fields read 0 when the key is missing.
 */
public class LiveProgramDetails {
	
	/** The age rating. */
	@Key("InstanceAgeRating")
	public int ageRating;
	
	/** Long description. */
	@Key("Description")
	public String description;
	
	/** The images. */
	@Key("Images")
	public List<Image> images;
	
	/** The resizable images. */
	@Key("ResizableImages")
	public List<Image> resizableImages;
	
	/** The epg series id. */
	@Key("EpgSeriesId")
	public long epgSeriesId = 0;
	
	/** The epg event series name. */
	@Key("EpgSeriesName")
	public String epgSeriesName;
	
	/** The epg event episode title. */
	@Key("EpgEpisodeTitle")
	public String epgEpisodeTitle;
	
	/** The epg event episode number. */
	@Key("EpgEpisodeNumber")
	public int epgEpisodeNumber;
	
	/** The epg event season number. */
	@Key("EpgSeasonNumber")
	public int epgSeasonNumber;

	/** The epg event program type. */
	@Key("EpgProgramType")
	public int epgProgramType;
	
	/** The epg type. */
	@Key("EpgType")
	public long epgType = 0;
	
	/** The list of staff for this event. */
    public List<Staff> staff;
	
	/** The genres from program. */
	@Key("Genres")
	public List<Integer> genres;
	
	@Override
	public String toString() {
		// Omits resizableImages, series id, types, staff and genres.
		return "LiveProgramDescription"+" [ description="+description 
				+", ageRating="+ageRating
				+", images="+images
				+", episodeNumber="+epgEpisodeNumber
				+", epgSeasonNumber="+epgSeasonNumber
				+", epgEpisodeTitle="+epgEpisodeTitle
				+", epgSeriesName="+epgSeriesName
				+"]";
	}
	
}
