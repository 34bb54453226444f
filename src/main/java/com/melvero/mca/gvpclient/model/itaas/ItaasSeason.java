/*
 * Represents a series season, parsed from the same JSON fields as ItaasSerie plus the parent
 * series pid and the season number. The number is stored as a long to match the parsed value.
 * getSeasonNumber overrides the inherited accessor to hand the number to callers as an int.
 * toString lists the parent pid first, then the inherited fields, for logging.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasSeason extends ItaasSerie {
	@Key("SeriesPid")
	public String seriesPid;
	@Key("SeasonNumber")
	public long seasonNumber;

	/**
	 * The cast keeps only the low 32 bits, so a value above Integer.MAX_VALUE wraps around; a
	 * missing key leaves 0.
	 */
	@Override
	public int getSeasonNumber() {
		return (int) seasonNumber;
	}

	/**
	 * Quoted values are strings; lists and nested objects print through their own toString, and
	 * null fields print as null.
	 */
	@Override
	public String toString() {
		return "ItaasSeason{" +
				"seriesPid='" + seriesPid + '\'' +
				", childrenCount=" + childrenCount +
				", recentViews=" + recentViews +
				", views=" + views +
				", year=" + year +
				", duration=" + duration +
				", releaseDate=" + releaseDate +
				", awards='" + awards + '\'' +
				", contentOrder=" + contentOrder +
				", statusDate=" + statusDate +
				", distributorId=" + distributorId +
				", promotionalRating=" + promotionalRating +
				", seriesId=" + seriesId +
				", seriesName='" + seriesName + '\'' +
				", producerName='" + producerName + '\'' +
				", distributor='" + distributor + '\'' +
				", seasonId=" + seasonId +
				", imdbRating=" + imdbRating +
				", isDtp=" + isDtp +
				", commercializationType='" + commercializationType + '\'' +
				", assetType='" + assetType + '\'' +
				", isComingSoon=" + isComingSoon +
				", twitterHashtag='" + twitterHashtag + '\'' +
				", finalYear='" + finalYear + '\'' +
				", totalChildren=" + totalChildren +
				", transparentProvider=" + transparentProvider +
				", externalCatchupUrn='" + externalCatchupUrn + '\'' +
				", id=" + id +
				", type=" + type +
				", medias=" + medias +
				", subtitles=" + subtitles +
				", staff=" + staff +
				", subscriptions=" + subscriptions +
				", aftdQualities=" + aftdQualities +
				", channelIconURL='" + channelIconURL + '\'' +
				", producerIconURL='" + producerIconURL + '\'' +
				", uxReference='" + uxReference + '\'' +
				", trackId='" + trackId + '\'' +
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
}
