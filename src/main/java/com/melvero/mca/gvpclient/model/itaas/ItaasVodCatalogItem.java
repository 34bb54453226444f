/*
 * Represents a video-on-demand catalog item from Itaas and exposes it through the L7D, serie and
 * VoD item views. Fields tagged @Key are bound from the response. The static compact then runs the
 * inherited compact and fills genres from GenreCache, subscription ids from the relation pids and
 * a quality value from CatalogMapper. Related contents arrive one at a time through
 * addRelatedContent, which keeps a map keyed by content id to ignore repeats and routes each entry
 * into staff, medias or subtitles. Several getters derive their values on each call, and equals
 * and hashCode use the same seventeen fields.
 */
package com.melvero.mca.gvpclient.model.itaas;

import android.util.LongSparseArray;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.util.CatalogMapper;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Staff;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.RoleType;

import java.util.ArrayList;
import java.util.List;

/**
 * VoD catalog item from Itaas.
 */
public class ItaasVodCatalogItem extends ItaasItem implements L7DItem, SerieItem, VoDItem {
    public static final String TAG = "ItaasVodCatalogItem";

    /**
     * Recent Views
     */
    @Key("RecentViews")
    public long recentViews;
    /**
     * Views
     */
    @Key("Views")
    public long views;
    /**
     * Year
     */
    @Key("Year")
    public long year;
    /**
     * Duration
     */
    @Key("Duration")
    public int duration = -1;
    /**
     * Release date
     */
    @Key("ReleaseDate")
    public long releaseDate;
    /**
     * Awards
     */
    @Key("Awards")
    public String awards;
    /**
     * Content order
     */
    @Key("ContentOrder")
    public long contentOrder;
    /**
     * Status date
     */
    @Key("StatusDate")
    public long statusDate;
    /**
     * Distributor id
     */
    @Key("DistributorId")
    public long distributorId;
    /**
     * PromotionalRating
     */
    @Key("PromotionalRating")
    public long promotionalRating;
    /**
     * Series id
     */
    @Key("SeriesId")
    public long seriesId;
    /**
     * Series name
     */
    @Key("SeriesName")
    public String seriesName;
    /**
     * Producer name
     */
    @Key("ProducerName")
    public String producerName;
    /**
     * Distributor
     */
    @Key("Distributor")
    public String distributor;
    /**
     * Season id
     */
    @Key("SeasonId")
    public long seasonId;
    /**
     * Imdb rating
     */
    @Key("ImdbRating")
    public long imdbRating;
    /**
     * Is dtp
     */
    @Key("IsDtp")
    public boolean isDtp;
    /**
     * Commercialization type
     */
    @Key("CommercializationType")
    public String commercializationType;
    /**
     * Asset type
     */
    @Key("AssetType")
    public String assetType;
    /**
     * Is coming soon
     */
    @Key("IsComingSoon")
    public boolean isComingSoon;
    /**
     * Twitter hashtag
     */
    @Key("TwitterHashtag")
    public String twitterHashtag;
    /**
     * Final year
     */
    @Key("FinalYear")
    public long finalYear;
    /**
     * Total children
     */
    @Key("TotalChildren")
    public long totalChildren;
    /**
     * Transparent provider
     */
    @Key("TransparentProvider")
    public long transparentProvider;
    /**
     * External catchup urn
     */
    @Key("ExternalCatchupUrn")
    public String externalCatchupUrn;
    /**
     * Producer icon URL
     */
    @Key("producerIconURL")
    public String producerIconURL;
    /**
     * Channel icon URL
     */
    @Key("channelIconURL")
    public String channelIconURL;
    /**
     * UxReference ID
     */
    @Key("uxReference")
    public String uxReference;

    /**
     * These lists start empty and addRelatedContent fills them, while compact replaces genres and
     * subscriptions and sets them to null when relations are missing.
     */
    public List<Media> medias = new ArrayList<Media>();
    public List<Subtitle> subtitles = new ArrayList<Subtitle>();
    public List<Staff> staff = new ArrayList<Staff>();
    public List<Long> subscriptions = new ArrayList<Long>();
    public List<Genre> genres = new ArrayList<Genre>();
    /**
     * Quality value computed from the attributes by CatalogMapper.getQualityValue during compact.
     */
    public int aftdQualities;

    /**
     * Kept as the raw string, which getDefaultLanguageOrders parses on each call.
     */
    @Key("DefaultLanguageOrders")
    public String defaultLanguageOrders;

    /**
     * Keyed by related content id; it records every accepted content so that a second add with the
     * same id is ignored.
     */
    private LongSparseArray<ItaasRelatedContent> mRelatedContents
            = new LongSparseArray<ItaasRelatedContent>();
    private CommercializationType mCommercializationType = CommercializationType.UNKNOWN;
    /**
     * isEmpty compares the id to this value, so an item with id 0 counts as empty. It is
     * initialized to 0 and no method here changes it, yet it still enters equals and hashCode.
     */
    private long EMPTY_ID = 0L;

    /**
     * Compacts a ItaasVodCatalogItem. Compacts the item information and fills the genres,
     * subscriptions and quality values from the relations and attributes.
     *
     * @param detailedItem ItaasVodCatalogItem to be compacted.
     */
    public static void compact(ItaasVodCatalogItem detailedItem) {
        // A null pid leaves the item untouched, including its initial empty lists.
        if (detailedItem.pid != null) {
            // The inherited instance compact runs before the lists below are derived.
            detailedItem.compact();
            // Null relations give null genres and subscriptions rather than empty lists, so
            // callers of getGenres and getSubscriptions must handle null.
            detailedItem.genres = (detailedItem.relations != null)
                    ? GenreCache.getGenres(detailedItem.relations.genrePids) : null;
            detailedItem.subscriptions = (detailedItem.relations != null)
                    ? GvpStrings.parseLongList(detailedItem.relations.productDependenciesPids) : null;
            // The quality value is recomputed on every compact from the current attributes.
            detailedItem.aftdQualities = CatalogMapper.getQualityValue(detailedItem.attributes);
        }
    }

    /**
     * Add related content.
     *
     * @param content ItaasRelatedContent
     */
    public void addRelatedContent(ItaasRelatedContent content) {
        // A null content, or one whose id was already added, is ignored. The id is recorded before
        // the switch, so a media skipped below still counts as added and is never reconsidered.
        if (content != null && mRelatedContents.get(content.id) == null) {
            mRelatedContents.put(content.id, content);
            switch (content.type) {
                case DIRECTOR:
                    // Directors and actors take the pid and title of the nested content, with the
                    // role set from RoleType.
                    Staff staffDirector = Staff.getStaff(content.content.pid
                            , content.content.title, RoleType.DIRECTOR);
                    staff.add(staffDirector);
                    break;
                case ACTOR:
                    Staff staffActor = Staff.getStaff(content.content.pid
                            , content.content.title, RoleType.ACTOR);
                    staff.add(staffActor);
                    break;
                case MEDIA:
                    ItaasContent itaasContent = content.content;
                    if (itaasContent != null) {
                        ItaasAttributes attributes = itaasContent.attributes;
                        // A media whose first auto flag is true is left out of medias; a missing
                        // or empty flag list, or a false first flag, keeps it.
                        if (attributes.auto != null && attributes.auto.size() > 0) {
                            if (attributes.auto.get(0)) {
                                // This break leaves the switch and skips the add below.
                                break;
                            }
                        }

                        Media media = Media.getMedia(itaasContent);
                        medias.add(media);
                    }
                    break;
                case SUBTITLE:
                    // Subtitles are converted through Subtitle.getSubtitle and appended in the
                    // order they arrive.
                    Subtitle subtitle = Subtitle.getSubtitle(content.content);
                    subtitles.add(subtitle);
                    break;
                default:
                    // Other related-content types are only recorded in the map.
                    break;
            }
        }
    }

    /**
     * Sets the channel icon from the channel's image URL. A null channel clears the icon to null,
     * and a null item makes the call do nothing.
     */
    public static void compactChannelIconUrl(ItaasVodCatalogItem detailedItem, ChannelItem channel) {
        if (detailedItem != null) {
            detailedItem.channelIconURL = (channel != null) ? channel.getChannelImageUrl() : null;
        }
    }

    /**
     * Stores the given uxReference on the item; a null item is ignored, and a null reference
     * clears the field.
     */
    public static void compactCWInfo(ItaasVodCatalogItem detailedItem, String uxReference) {
        if (detailedItem != null) {
            detailedItem.uxReference = uxReference;
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * toString override
     */
    @Override
    public String toString() {
        // Includes private state such as the related-content map and EMPTY_ID alongside the bound
        // fields.
        return "ItaasVodCatalogItem{" +
                "recentViews=" + recentViews +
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
                ", genres=" + genres +
                ", aftdQualities=" + aftdQualities +
                ", mRelatedContents=" + mRelatedContents +
                ", mCommercializationType=" + mCommercializationType +
                ", channelIconURL='" + channelIconURL + '\'' +
                ", producerIconURL='" + producerIconURL + '\'' +
                ", uxReference='" + uxReference + '\'' +
                ", EMPTY_ID=" + EMPTY_ID +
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
                ", defaultLanguageOrders=" + defaultLanguageOrders +
                '}';
    }

    /**
     * Returns the ItaasCommercializationType.
     * @return ItaasCommercializationType
     */
    public ItaasCommercializationType getItaasCommercializationType() {
        // Parsed from the raw string on every call rather than cached.
        return ItaasCommercializationType.fromString(this.commercializationType);
    }

    /**
     * Get a list with default language and orders.
     * @return List of default languages and its order.
     */
    public List<LanguageOrder> getDefaultLanguageOrders() {
        // Each call parses the stored string again through GvpStrings.parseLanguageOrders.
        return GvpStrings.parseLanguageOrders(this.defaultLanguageOrders);
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    @Override
    public List<Genre> getGenres() {
        return this.genres;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int getChildrenCount() {
        // Always -1 for this item; the episode order and season number below return the same
        // constant.
        return -1;
    }

    /**
     * Gets the movie type of the item.
     * @return MovieType
     */
    @Override
    public MovieType getMovieType() {
        // A missing type maps to MovieType.UNKNOWN instead of passing null to fromCatalogItemType.
        return (this.type != null) ? MovieType.fromCatalogItemType(this.type)
                : MovieType.UNKNOWN;
    }

    @Override
    public boolean isEmpty() {
        // True only when the id equals EMPTY_ID, which is 0.
        return this.id == EMPTY_ID;
    }

    @Override
    public long getProviderId() {
        // Obtaining the provider id.
        if (relations != null && relations.providerPids != null && relations.providerPids.size() > 0) {
            // Only the first provider pid is used, and its digits become the id. With no
            // relations, no provider list or an empty list, the result is -1.
            String providerPid = relations.providerPids.get(0);
            return GvpStrings.parseDigitsToLong(providerPid);
        }
        return -1;
    }

    @Override
    public long getReleaseDate() {
        return this.releaseDate;
    }

    @Override
    public String getSerieName() {
        return this.seriesName;
    }

    @Override
    public int getOrderEpisode() {
        return -1;
    }

    @Override
    public String getDistributor() {
        return this.distributor;
    }

    @Override
    public String getEditorialImageUrl() {
        return images != null ? images.getBannerImageUrl() : null;
    }

    @Override
    public String getLandscapeCoverImageUrl() {
        return images != null ? images.getLandscapeCoverImageUrl() : null;
    }

    @Override
    public String getVideoFrameImageUrl() {
        return images != null ? images.getVideoFrameImageUrl() : null;
    }

    @Override
    public String getCoverImageUrl() {
        String coverImage = null;

        if (images != null) {
            // Prefers the cover image and falls back to the portrait cover when the cover is null
            // or empty; with no images the result is null. For example, cover "" and portrait
            // "p.jpg" give "p.jpg".
            coverImage = images.getCoverImageUrl();
            if (coverImage == null || coverImage.isEmpty()) {
                coverImage = images.getPortraitCoverImageUrl();
            }
        }
        return coverImage;
    }

    @Override
    public int getSeasonNumber() {
        return -1;
    }

    @Override
    public long getCommercialId() {
        // The commercial id is the same value that getId returns.
        return this.id;
    }

    @Override
    public CatalogItemType getCatalogItemType() {
        return this.type;
    }

    @Override
    public CommercializationType getCommercializationType() {
        // Converts the raw string in three steps: first to an Itaas commercialization type, then
        // through fromItaasCommercializationType, then through fromInt to the generic type.
        // mCommercializationType is not consulted.
        return CommercializationType.fromInt(
                CommercializationType.fromItaasCommercializationType(
                        ItaasCommercializationType.fromString(commercializationType)));
    }

    @Override
    public List<Long> getSubscriptions() {
        return this.subscriptions;
    }

    @Override
    public long getProductTypeId() {
        // Derived from getMovieType, so a null type yields the product type for MovieType.UNKNOWN.
        return ProductType.fromMovieType(getMovieType()).value();
    }

    /** {@inheritDoc} */
    @Override
    public String getTrackID() {
        return trackId;
    }

    /**
     * Gets external catch-up URL from related content array
     *
     * @param relatedContents List of obtained content
     * @param deviceType Taken device type
     * @return URL
     */
    public String getExternalCatchupUrlFromRelatedContent(List<ItaasRelatedContent> relatedContents, String deviceType) {
        /* Prefers the URL of the content for the requested device type, falling back
         * to the one whose device types contain "null".
         */
        String url = null;
        String alternativeUrl = null;

        // A null or empty list gives null.
        if (relatedContents != null && !relatedContents.isEmpty()) {
            for (ItaasRelatedContent uri : relatedContents) {
                // Only entries whose sourcePid digits equal this item's id are considered, and
                // only when the content, its attributes and its device types are all present.
                long pid = GvpStrings.parseDigitsToLong(uri.sourcePid);
                if (this.id == pid && uri.content != null && uri.content.attributes != null
                        && uri.content.attributes.deviceTypes != null) {
                    // Later matches overwrite earlier ones, so for each kind the last matching
                    // entry wins. For example, entries A with device types ["tv"] and B with
                    // ["null"] give A's URL for "tv" and B's URL for "phone". An entry that lists
                    // both the requested type and "null" sets only url.
                    if (uri.content.attributes.deviceTypes.contains(deviceType)) {
                        url = uri.content.publicUrl;
                    } else if (uri.content.attributes.deviceTypes.contains("null")) {
                        alternativeUrl = uri.content.publicUrl;
                    }
                }
            }
        }

        // A device-specific URL wins over the fallback whenever one was found; if the matching
        // entry's publicUrl was null, the fallback is returned instead.
        return url != null ? url : alternativeUrl;
    }

    /**
     * Equals method override.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItaasVodCatalogItem that = (ItaasVodCatalogItem) o;

        // Fields are chained with &&, so the comparison stops at the first difference. The title,
        // medias, subtitles, staff and related-content map are not compared.
        boolean result = true;
        result = result && id == that.id;
        result = result && seriesId == that.seriesId;
        result = result && seasonId == that.seasonId;
        result = result && duration == that.duration;
        result = result && releaseDate == that.releaseDate;
        result = result && EMPTY_ID == that.EMPTY_ID;
        result = result && type == that.type;
        // Null-aware, so two null genre lists, such as compact leaves when relations are missing,
        // count as equal.
        result = result && !(genres != null ? !genres.equals(that.genres) : that.genres != null);
        result = result && !(subscriptions != null ? !subscriptions.equals(that.subscriptions) : that.subscriptions != null);

        result = result && !(seriesName != null ? !seriesName.equals(that.seriesName) : that.seriesName != null);
        result = result && !(producerName != null ? !producerName.equals(that.producerName) : that.producerName != null);
        result = result && !(commercializationType != null ? !commercializationType.equals(that.commercializationType) : that.commercializationType != null);
        result = result && !(distributor != null ? !distributor.equals(that.distributor) : that.distributor != null);
        result = result && !(channelIconURL != null ? !channelIconURL.equals(that.channelIconURL) : that.channelIconURL != null);
        result = result && !(producerIconURL != null ? !producerIconURL.equals(that.producerIconURL) : that.producerIconURL != null);
        result = result && !(uxReference != null ? !uxReference.equals(that.uxReference) : that.uxReference != null);
        result = result && !(defaultLanguageOrders != null ? !defaultLanguageOrders.equals(that.defaultLanguageOrders) : that.defaultLanguageOrders != null);
        return result;
    }

    /**
     * HashCode method override.
     */
    @Override
    public int hashCode() {
        // Uses the same seventeen fields as equals, so equal items share a hash code. The 64-bit
        // id is folded by xor of its halves: id 5 gives 5, while id 2^32+1 gives 2^32, which the
        // int cast turns into 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (genres != null ? genres.hashCode() : 0);
        result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
        // seriesId and seasonId are cast directly, which keeps only their low 32 bits, unlike id
        // and releaseDate.
        result = 31 * result + (int) seriesId;
        result = 31 * result + (seriesName != null ? seriesName.hashCode() : 0);
        result = 31 * result + (producerName != null ? producerName.hashCode() : 0);
        result = 31 * result + (int) seasonId;
        result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
        result = 31 * result + duration;
        result = 31 * result + (int) (releaseDate ^ (releaseDate >>> 32));
        result = 31 * result + (distributor != null ? distributor.hashCode() : 0);
        result = 31 * result + (channelIconURL != null ? channelIconURL.hashCode() : 0);
        result = 31 * result + (producerIconURL != null ? producerIconURL.hashCode() : 0);
        result = 31 * result + (uxReference != null ? uxReference.hashCode() : 0);
        // EMPTY_ID adds the same amount for every instance, since it stays 0.
        result = 31 * result + (int) (EMPTY_ID ^ (EMPTY_ID >>> 32));
        result = 31 * result + (defaultLanguageOrders != null ? defaultLanguageOrders.hashCode() : 0);
        return result;
    }
}
