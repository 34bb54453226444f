/*
 * Represents a series entry in the VOD catalog, adding the child count parsed from the
 * ChildrenCount key. getChildrenCount exposes that count as an int through the inherited accessor.
 * toString prints the count followed by the inherited catalog fields for logging.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasSerie extends ItaasVodCatalogItem {

    /**
     * Stored as a long to match the parsed value; it stays 0 when the key is absent.
     */
    @Key("ChildrenCount")
    public long childrenCount;

    /**
     * The public no-argument constructor lets the parser instantiate the class before it fills the
     * fields.
     */
    public ItaasSerie() {
    }

    /**
     * The cast wraps any count beyond int range.
     */
    @Override
    public int getChildrenCount() {
        return (int) childrenCount;
    }

	/**
	 * Quoted values are strings; lists and nested objects print through their own toString, and
	 * null fields print as null.
	 */
	@Override
	public String toString() {
		return "ItaasSerie{" +
				"childrenCount=" + childrenCount +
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
