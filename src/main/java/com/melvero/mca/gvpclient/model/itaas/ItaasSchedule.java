/*
 * Parses a live schedule entry from its JSON keys and copies the values into the inherited
 * LiveSchedule fields that the application reads. compactProgramInfo must run after parsing; until
 * then those inherited fields keep their defaults. The image and track-id getters read the parsed
 * fields directly, so they work without compacting.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.List;

public class ItaasSchedule extends LiveSchedule {
	@Key("Pid")
	public String pid;
	@Key("Title")
	public String title;
	@Key("AgeRatingPid")
	public String ageRatingPid;
	@Key("Start")
	public long start;
	@Key("End")
	public long end;
	/**
	 * Raw channel id, used only when parsing liveChannelPid gives -1.
	 */
	@Key("ChannelId")
	public String channelIdStr;
	@Key("LiveChannelPid")
	public String liveChannelPid;
	@Key("LiveProgramPid")
	public String epgProgramPid;
	@Key("EpgSerieId")
	public long epgSerieId;
	@Key("Attributes")
	public ItaasScheduleAttributes attributes;
	@Key("Relations")
	public ItaasRelations relations;
	@Key("GenrePids")
	public List<String> genrePids;
	@Key("Images")
	public ItaasImages images;
    @Key("TrackId")
    public String trackId;

	/**
	 * Transform some attributes to be able to use the Program information in the application.
	 */
	public static void compactProgramInfo(ItaasSchedule epgSchedule) {
		// A pid selects this payload's mapping; each pid-like string is reduced to a number
		// through parseDigitsToLong.
		if (epgSchedule.pid != null) {
			epgSchedule.id = GvpStrings.parseDigitsToLong(epgSchedule.pid);
			epgSchedule.ageRating = GvpStrings.parseDigitsToLong(epgSchedule.ageRatingPid);
			epgSchedule.channelId = GvpStrings.parseDigitsToLong(epgSchedule.liveChannelPid);
			// When the live channel pid yields -1, channelIdStr is used instead. Integer.valueOf
			// throws NumberFormatException if that string is null or not a plain integer.
			if (epgSchedule.channelId == -1) {
				epgSchedule.channelId = Integer.valueOf(epgSchedule.channelIdStr);
			}
			epgSchedule.epgProgramId = GvpStrings.parseDigitsToLong(epgSchedule.epgProgramPid);
            epgSchedule.name = epgSchedule.title;
            epgSchedule.startTime = epgSchedule.start;
			epgSchedule.endTime = epgSchedule.end;
			epgSchedule.epgSeriesId = epgSchedule.epgSerieId;
			// The program types are joined into one string; a missing attributes object gives an
			// empty string.
			epgSchedule.epgProgramType =
					epgSchedule.attributes == null ? "" : GvpStrings.joinAll(epgSchedule.attributes.programTypes);
            // Genre pids are taken from the root when present, otherwise from the relations.
            epgSchedule.epgProgramGenre = epgSchedule.genrePids != null ? GvpStrings.joinAll(GvpStrings.parseLongList(epgSchedule.genrePids)) :
            	epgSchedule.relations != null ? 
						GvpStrings.joinAll(GvpStrings.parseLongList(epgSchedule.relations.genrePids))
								: "";

			// The image URLs keep their previous values when no images were parsed.
			if (epgSchedule.images != null) {
	            epgSchedule.coverImageUrl = epgSchedule.images.getCoverImageUrl();
				epgSchedule.videoFrameImageUrl = epgSchedule.images.getVideoFrameImageUrl();
				epgSchedule.bannerImageUrl = epgSchedule.images.getBannerImageUrl();
			}
		}
		else {// Without a pid, fall back to the parent LiveSchedule
			LiveSchedule.compactProgramInfo(epgSchedule);
		}
	}

	@Override
	public String toString() {
		// Shows only the video frames of images, or null when images are absent.
		return "ItaasSchedule[" + super.toString()
			+ ", images=" + (images == null ? images : images.videoFrames) + "]";
	}

    @Override
    public List<? extends Image> getImages() {
		// Only video frames are exposed as images; the result is null when either images or its
		// frame list is missing.
		if (images != null && images.videoFrames != null) {
			return images.videoFrames;
		}
        return null;
    }

    @Override
    public String getTrackID() {
        return trackId;
    }
}
