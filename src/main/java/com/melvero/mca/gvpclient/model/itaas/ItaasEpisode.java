/*
 * Adds an episode number to the season model it extends and exposes that number as the episode
 * order. toString prints this field together with the inherited season, catalog, image and
 * relation fields on one line.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasEpisode extends ItaasSeason {

	/**
	 * Filled from the EpisodeNumber key; it stays 0 when the response omits that key.
	 */
	@Key("EpisodeNumber")
	public long episodeNumber;

	/**
	 * Narrows the long to an int with a plain cast, so values above Integer.MAX_VALUE wrap around;
	 * an episodeNumber of 12 gives an order of 12.
	 */
	@Override
	public int getOrderEpisode() {
		return (int) episodeNumber;
	}

	/**
	 * Builds the string from fields declared across the class hierarchy, so a field added to a
	 * parent class appears here only if an entry is added for it.
	 */
	@Override
	public String toString() {
		return "ItaasEpisode{" +
				"episodeNumber=" + episodeNumber +
				", seasonNumber=" + seasonNumber +
				", seriesPid='" + seriesPid + '\'' +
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
