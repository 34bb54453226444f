/*
 * Builds one serializable view of a playable VOD title from several catalog models (simple items,
 * VOD catalog items, seasons, episodes and catalog entries with download info), then answers which
 * of its streams can be played. Each static factory copies fields, splits trailers from main
 * medias where the source mixes them, and for catalog items and episodes attaches the quality,
 * product and end date of a matching user right. The media queries all go through getMediasOfType
 * or getMediasAtLeastQuality. These pick a list by media type, drop DASH streams for network
 * catch-up when the config disables them, prefer DASH Widevine over Smooth Streaming PlayReady,
 * and keep one media per quality level down to a floor. setMediaUrl writes URLs into the same
 * Media objects that those queries later read.
 */
package com.melvero.mca.go.common.playable;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.VideoQualityUtils;
import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.go.data.downloads.support.DownloadInfo;
import com.melvero.mca.go.data.downloads.support.DownloadStateUtilsKt;
import com.melvero.mca.go.pricing.UserRightFinder;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Distributor;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamingType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and written directly by the factories; the interface getters expose only the
 * id and the three image URLs.
 */
public final class PlayableItem implements CoverItem, EditorialItem, LandscapeCoverItem, Serializable
{
	// <editor-fold desc="ATTRIBUTES">
    public long itemId;
    /**
     * Series position fields default to -1: fromCatalogItem leaves all three at -1, fromSimpleItem
     * sets only seriesId, and fromSeason keeps episodeNumber at -1.
     */
    public long seriesId = -1;
    public long seasonNumber = -1;
    public long episodeNumber = -1;
    public String title;
    public AgeRating ageRating;
    public String description;
    /**
     * Main medias and trailers are kept apart so selectMediaList hands out trailers only for
     * MediaType.TRAILER; every other type reads medias.
     */
    public List<Media> medias;
    public List<Media> trailers;
    public List<Subtitle> subtitles;
    public List<LanguageOrder> languageOrders;
    public Distributor distributor;
    public CommercializationType commercializationType;
    /**
     * Quality taken from the matched user right; when positive it replaces the FULLHD floor for
     * MOVIE medias in getMediasOfType. It stays 0 when no right matched and is -1 for seasons, so
     * both fall back to FULLHD.
     */
    public int userQuality;
    public MovieType movieType;
    public long sourceProductType;
    public long sourceProductId;
    public int duration;
    /**
     * Quality floor of the title itself; getMediasAtLeastQuality combines it with the requested
     * quality through Math.max and returns nothing when it is not above UNKNOWN.
     */
    public int aftdQualities;
    public String coverImageUrl;
    public String landscapeImageUrl;
    public String editorialImageUrl;
    /**
     * End date of the matched user right, while licenseEnd holds the catalog availability end;
     * fromSeason sets both to -1.
     */
    public long expirationDate;
    public long licenseEnd;
    public TransparentProviderType transparentProviderType;
    public long providerId;
    /**
     * Set only by fromCatalogEntry or the setter; isDownloaded treats null as not downloaded.
     */
    public DownloadInfo downloadItemInfo;    
	// </editor-fold>
    
	// <editor-fold desc="PUBLIC STATIC METHOD">
    /**
     * From simple item.
     *
     * @param item the item
     * @return the playable item
     */
    public static PlayableItem fromSimpleItem(SimpleItem item)
    {
        // Copies fields one by one, so item.canWatch and its pricingModel must be non-null or this
        // throws a NullPointerException. The media, trailer and subtitle lists are the item's own
        // list objects, not copies, and languageOrders stays null.
        PlayableItem playableItem = new PlayableItem();

        playableItem.itemId = item.id;
        playableItem.seriesId = item.seriesId;
        playableItem.title = item.title;
        playableItem.ageRating = item.ageRating;
        playableItem.description = item.shortDescription;
        playableItem.movieType = item.getMovieType();
        playableItem.aftdQualities = item.aftdQualities;
        playableItem.medias = item.medias;
        playableItem.trailers = item.trailers;
        playableItem.subtitles = item.subtitles;
        playableItem.distributor = item.distributor;
        playableItem.commercializationType = item.getCommercializationType();
        playableItem.transparentProviderType = item.getTransparentProviderType();
        playableItem.sourceProductType = item.canWatch.sourceProductType;
        playableItem.sourceProductId = item.canWatch.sourceProductId;
        playableItem.userQuality = item.canWatch.pricingModel.quality;
        playableItem.coverImageUrl = item.getCoverImageUrl();
        playableItem.landscapeImageUrl = item.getLandscapeCoverImageUrl();
        playableItem.editorialImageUrl = item.getEditorialImageUrl();
        playableItem.expirationDate = item.getExpirationDate();
        playableItem.licenseEnd = item.licenseEnd;
        playableItem.duration = item.duration;
        playableItem.providerId = item.getProviderId();

        return playableItem;
    }

    /**
     * From VOD item.
     *
     * @param vodItem    the VOD item
     * @param userRights the currently entitled user rights
     * @return the playable item
     */
    public static PlayableItem fromCatalogItem(ItaasVodCatalogItem vodItem, List<UserRight> userRights)
    {
        // Unlike fromSimpleItem, the age rating is looked up in the config by the digits parsed
        // from ageRatingPid, and the distributor is rebuilt from flat id and title fields.
        PlayableItem playableItem = new PlayableItem();

        playableItem.itemId = vodItem.id;
        playableItem.title = vodItem.title;
        playableItem.ageRating = GvpConfigManager.getAgeRatingById(GvpStrings.parseDigitsToLong(vodItem.ageRatingPid));
        playableItem.description = vodItem.description;
        playableItem.movieType = vodItem.getMovieType();
        playableItem.aftdQualities = vodItem.aftdQualities;
        playableItem.medias = new ArrayList<>();
        playableItem.trailers = new ArrayList<>();

        // The VOD item mixes trailers and main medias in one list, so it is split by type here;
        // vodItem.medias must be non-null for the loop.
        for (Media media : vodItem.medias)
        {
            if (media.type == MediaType.TRAILER.value())
            {
                playableItem.trailers.add(media);
            }
            else
            {
                playableItem.medias.add(media);
            }
        }

        playableItem.subtitles = vodItem.subtitles;

        Distributor distributor = new Distributor();
        distributor.id = vodItem.distributorId;
        distributor.title = vodItem.distributor;
        playableItem.distributor = distributor;

        playableItem.commercializationType = vodItem.getCommercializationType();
        playableItem.transparentProviderType = TransparentProviderType.fromInt((int) vodItem.transparentProvider);

        // When images is null, all three image URLs stay null. Each URL falls back to a second
        // image kind when the first is null or empty; for example, an empty cover URL is replaced
        // by the portrait cover URL.
        if (vodItem.images != null)
        {
            playableItem.coverImageUrl = vodItem.images.getCoverImageUrl();

            if (playableItem.coverImageUrl == null || playableItem.coverImageUrl.isEmpty())
            {
                playableItem.coverImageUrl = vodItem.images.getPortraitCoverImageUrl();
            }

            playableItem.landscapeImageUrl = vodItem.images.getLandscapeCoverImageUrl();

            if (playableItem.landscapeImageUrl == null || playableItem.landscapeImageUrl.isEmpty())
            {
                playableItem.landscapeImageUrl = vodItem.images.getVideoFrameImageUrl();
            }

            playableItem.editorialImageUrl = vodItem.images.getBannerImageUrl();
        }

        playableItem.licenseEnd = vodItem.availableUntil;

        // Entitlement is looked up first by the item's own catalog id, then by any of its
        // subscription ids; a null or empty rights list skips both lookups.
        UserRight userRight = null;
        if (vodItem != null && userRights != null && !userRights.isEmpty())
        {
            userRight = UserRightFinder.findRightByCatalogId(vodItem.id, userRights);
            if (userRight == null)
            {
                userRight = UserRightFinder.findRightByAnyCatalogId(vodItem.getSubscriptions(), userRights);
            }
        }

        // Without a matching right, userQuality, sourceProductType, sourceProductId and
        // expirationDate keep their Java default of 0, so getMediasOfType uses the FULLHD floor.
        if (userRight != null)
        {
            playableItem.userQuality = userRight.quality;
            playableItem.sourceProductType = userRight.catalogItemType;
            playableItem.sourceProductId = userRight.catalogItemId;
            playableItem.expirationDate = userRight.endDate;
        }
        playableItem.languageOrders = vodItem.getDefaultLanguageOrders();
        playableItem.duration = vodItem.duration;
        playableItem.providerId = vodItem.getProviderId();

        // Runs after the split so the final medias list is normalised. The helpers edit Language
        // objects in place and turn a null or empty list into a new empty list, so medias and
        // subtitles are never null afterwards.
        playableItem.medias = fillLanguageIsoCodes(playableItem.medias);
        playableItem.subtitles = fillSubtitleIsoCodes(playableItem.subtitles);

        return playableItem;
    }

    public static PlayableItem fromSeason(ItaasSeason season)
    {
        // Seasons carry no entitlement or images here. The age rating holds only the parsed id
        // without a config lookup, subtitles and the cover URL are null, and pricing, license and
        // duration fields are -1. The landscape and editorial URLs are never set, and no ISO codes
        // are filled.
        PlayableItem playableItem = new PlayableItem();

        playableItem.itemId = season.id;
        playableItem.seriesId = season.seriesId;
        playableItem.seasonNumber = season.seasonNumber;
        playableItem.episodeNumber = -1;
        playableItem.title = season.title;

        AgeRating ageRating = new AgeRating();
        ageRating.id = GvpStrings.parseDigitsToLong(season.ageRatingPid);
        playableItem.ageRating = ageRating;

        playableItem.description = season.shortDescription;
        playableItem.movieType = MovieType.SEASON;
        playableItem.aftdQualities = season.aftdQualities;

        playableItem.medias = new ArrayList<>();
        playableItem.trailers = new ArrayList<>();
        // season.medias must be non-null; trailers are separated the same way as in
        // fromCatalogItem.
        for (Media media : season.medias)
        {
            if (media.type == MediaType.TRAILER.value())
            {
                playableItem.trailers.add(media);
            }
            else
            {
                playableItem.medias.add(media);
            }
        }
        playableItem.subtitles = null;

        Distributor distributor = new Distributor();
        distributor.id = season.distributorId;
        distributor.title = season.distributor;
        playableItem.distributor = distributor;

        playableItem.commercializationType = season.getCommercializationType();

        playableItem.transparentProviderType = TransparentProviderType.fromInt((int) season.transparentProvider);

        playableItem.coverImageUrl = null;

        playableItem.licenseEnd = -1;

        playableItem.userQuality = -1;
        playableItem.sourceProductType = -1;
        playableItem.sourceProductId = -1;
        playableItem.expirationDate = -1;
        playableItem.duration = -1;
        playableItem.providerId = season.getProviderId();

        return playableItem;
    }

    public static PlayableItem fromEpisode(ItaasEpisode episode, List<UserRight> userRights)
    {
        // Follows fromCatalogItem, except that the series position is copied, movieType is forced
        // to EPISODE, and the right comes from UserRightFinder.findEpisodeRight instead of the
        // catalog-id and subscription lookups.
        PlayableItem playableItem = new PlayableItem();

        playableItem.itemId = episode.id;
        playableItem.seriesId = episode.seriesId;
        playableItem.seasonNumber = episode.seasonNumber;
        playableItem.episodeNumber = episode.episodeNumber;
        playableItem.title = episode.title;

        playableItem.ageRating = GvpConfigManager.getAgeRatingById(GvpStrings.parseDigitsToLong(episode.ageRatingPid));

        playableItem.description = episode.description;
        playableItem.movieType = MovieType.EPISODE;
        playableItem.aftdQualities = episode.aftdQualities;

        // Episodes keep all medias in one list without separating trailers, so the trailers list
        // stays empty.
        playableItem.medias = episode.medias;
        playableItem.trailers = new ArrayList<>();
        playableItem.subtitles = episode.subtitles;

        Distributor distributor = new Distributor();
        distributor.id = episode.distributorId;
        distributor.title = episode.distributor;
        playableItem.distributor = distributor;

        playableItem.commercializationType = episode.getCommercializationType();

        playableItem.transparentProviderType = TransparentProviderType.fromInt((int) episode.transparentProvider);

        if (episode.images != null)
        {
            playableItem.coverImageUrl = episode.images.getCoverImageUrl();

            if (playableItem.coverImageUrl == null || playableItem.coverImageUrl.isEmpty())
            {
                playableItem.coverImageUrl = episode.images.getPortraitCoverImageUrl();
            }

            playableItem.landscapeImageUrl = episode.images.getLandscapeCoverImageUrl();

            if (playableItem.landscapeImageUrl == null || playableItem.landscapeImageUrl.isEmpty())
            {
                playableItem.landscapeImageUrl = episode.images.getVideoFrameImageUrl();
            }

            playableItem.editorialImageUrl = episode.images.getBannerImageUrl();
        }

        playableItem.licenseEnd = episode.availableUntil;

        // If no right is found, the pricing fields keep 0, as in fromCatalogItem.
        UserRight userRight = UserRightFinder.findEpisodeRight(episode, userRights);

        if (userRight != null)
        {
            playableItem.userQuality = userRight.quality;
            playableItem.sourceProductType = userRight.catalogItemType;
            playableItem.sourceProductId = userRight.catalogItemId;
            playableItem.expirationDate = userRight.endDate;
        }

        playableItem.languageOrders = episode.getDefaultLanguageOrders();
        playableItem.duration = episode.duration;
        playableItem.providerId = episode.getProviderId();

        playableItem.medias = fillLanguageIsoCodes(playableItem.medias);
        playableItem.subtitles = fillSubtitleIsoCodes(playableItem.subtitles);

        return playableItem;
    }

    /**
     * Builds a playable item with the given catalog entry and keeps its download info.
     *
     * @param item       item to be converted to playable item
     * @param userRights user rights
     * @return playable item details
     */
    public static PlayableItem fromCatalogEntry(CatalogEntry item, List<UserRight> userRights)
    {
        // Delegates all mapping to fromCatalogItem using the entry's catalogItem, then attaches
        // the download info, which none of the other factories fill.
        PlayableItem playableItem = fromCatalogItem(item.catalogItem, userRights);

        playableItem.downloadItemInfo = item.downloadInfo;

        return playableItem;
    }

    /**
     * Sets the given media URL to the given media ID.
     *
     * @param mediaUrl the media URL to be set in media object
     * @param mediaId  identifier of media object to be set
     */
    public final void setMediaUrl(MediaUrl mediaUrl, long mediaId)
    {
        // Only the first media with a matching id gets the URL; trailers are never searched, and
        // nothing happens if medias is null or no id matches. The Media object is changed in
        // place, so any other holder of the same list sees the URL.
        if (medias != null)
        {
            for (Media media : medias)
            {
                if (media.id == mediaId)
                {
                    media.mediaUrl = mediaUrl;
                    break;
                }
            }
        }
    }

    /**
     * Finds media ID of the first media object that hasn't URL.
     *
     * @return media ID of the first media object that hasn't URL
     */
    public final long findMediaIdWithoutUrl(MediaType type)
    {
        // Searches only the medias that pass the streaming, DRM and quality filters of
        // getMediasOfType, so a media filtered out there is never reported. Returns -1 when the
        // filtered list is empty or every entry already has a URL.
        long mediaId = -1;
        List<Media> availableMedias = getMediasOfType(type);

        for (int i = 0; i < availableMedias.size(); i++)
        {
            if (availableMedias.get(i).getUrl() == null)
            {
                mediaId = availableMedias.get(i).getId();
                break;
            }
        }

        return mediaId;
    }

    /**
     * Counts medias available with the given quality.
     *
     * @param quality quality type to be counted
     * @return number of medias with the given quality
     */
    public final int countMediasByQuality(MediaType type, QualityType quality)
    {
        // The result is whatever VideoQualityUtils.indexOfQuality yields for the filtered list,
        // which is ordered by descending numeric quality value with at most one entry per level.
        List<Media> availableMedias = getMediasOfType(type);
        return VideoQualityUtils.indexOfQuality(availableMedias, quality);
    }

    /**
     * Counts medias available according to the user permissions.
     *
     * @return number of available medias
     */
    public final int countMedias(MediaType type)
    {
        // Same filtered list as countMediasByQuality, passed to
        // VideoQualityUtils.indexOfBestQuality.
        List<Media> availableMedias = getMediasOfType(type);
        return VideoQualityUtils.indexOfBestQuality(availableMedias);
    }

    /**
     * Gets the medias.
     *
     * @return the medias
     */
    public final List<Media> getMediasOfType(MediaType type)
    {
        // Example: for MOVIE with userQuality 3 the floor passed on is 3; for TRAILER, or for
        // MOVIE with userQuality 0 or -1, it is the FULLHD value.
        int quality = QualityType.FULLHD.value();
        if (type == MediaType.MOVIE && userQuality > 0) 
        { 
            quality = userQuality; 
        }

        return getMediasAtLeastQuality(type, quality);
    }

    /**
     * Gets the last DTP media object.
     *
     * @return the last DTP media object
     */
    public final Media getDtpMedia()
    {
        // Scans from the end because getMediasAtLeastQuality orders medias from the LD value
        // downward, so the first DTP hit from the back has the lowest numeric quality value among
        // DTP medias. Returns null when no filtered MOVIE media is DTP.
        List<Media> availableMedias = getMediasOfType(MediaType.MOVIE);

        for (int i = availableMedias.size() - 1; i >= 0; i--)
        {
            Media media = availableMedias.get(i);

            if (media.isDtp())
            {
                return media;
            }
        }

        return null;
    }

    /**
     * Gets a list of medias in HD quality.
     *
     * @return a list of medias in HD quality
     */
    public final List<Media> getFullHdMedias(MediaType type)
    {
        // Unlike getMediasOfType, ignores userQuality and always requests the FULLHD value, though
        // aftdQualities can still raise the floor.
        return getMediasAtLeastQuality(type, QualityType.FULLHD.value());
    }

    /**
     * Gets the catalog ID.
     *
     * @return the catalog ID
     */
    @Override
    public final long getId()
    {
        return itemId;
    }

    /**
     * Gets the URL of cover images.
     *
     * @return the URL of cover images.
     */
    @Override
    public final String getCoverImageUrl()
    {
        return coverImageUrl;
    }

    /**
     * Gets the URL of landscape cover images.
     *
     * @return the URL of landscape cover images.
     */
    @Override
    public final String getLandscapeCoverImageUrl()
    {
        return landscapeImageUrl;
    }

    /**
     * Gets the URL of editorial images.
     *
     * @return the URL of editorial images
     */
    @Override
    public final String getEditorialImageUrl()
    {
        return editorialImageUrl;
    }

    /**
     * Prints nested list and object strings; languageOrders and providerId are not included.
     */
    @Override
    public final String toString()
    {
        return "VoDPlayableItem{" + "id=" + itemId +
                ", " + "seriesId=" + seriesId +
                ", " + "seasonNumber=" + seasonNumber +
                ", " + "episodeNumber=" + episodeNumber +
                ", " + "title='" + title + '\'' +
                ", " + "ageRating=" + ageRating +
                ", " + "description='" + description + '\'' +
                ", " + "duration=" + duration +
                ", " + "movieType=" + movieType +
                ", " + "aftdQualities=" + aftdQualities +
                ", " + "medias=" + medias +
                ", " + "trailers=" + trailers +
                ", " + "subtitles=" + subtitles +
                ", " + "distributor=" + distributor +
                ", " + "commercializationType=" + commercializationType +
                ", " + "transparentProviderType=" + transparentProviderType +
                ", " + "sourceProductType=" + sourceProductType +
                ", " + "sourceProductId=" + sourceProductId +
                ", " + "userQuality=" + userQuality +
                ", " + "coverImageUrl='" + coverImageUrl + '\'' +
                ", " + "landscapeImageUrl='" + landscapeImageUrl + '\'' +
                ", " + "editorialImageUrl='" + editorialImageUrl + '\'' +
                ", " + "expirationDate=" + expirationDate +
                ", " + "licenseEnd=" + licenseEnd +
                ", " + "mDownloadItemInfo=" + downloadItemInfo +
                '}';
    }

    public final DownloadInfo getDownloadItemInfo()
    {
        return downloadItemInfo;
    }

    @SuppressWarnings("UnusedDeclaration")
    public final void setDownloadItemInfo(DownloadInfo downloadInfo)
    {
        downloadItemInfo = downloadInfo;
    }

    public final boolean isDownloaded()
    {
        boolean result = false;

        // Without download info the item counts as not downloaded; otherwise DownloadStateUtilsKt
        // judges the stored state.
        if (downloadItemInfo != null)
        {
            result = DownloadStateUtilsKt.isDownloaded(getDownloadItemInfo().state);
        }

        return result;
    }
	// </editor-fold>

	// <editor-fold desc="PRIVATE METHOD">
    /**
     * Gets a list of medias at least with the given quality.
     *
     * @param quality quality type to be found
     * @return a list of medias at least with the given quality
     */
    private List<Media> getMediasAtLeastQuality(MediaType type, int quality)
    {
        // Medias are first narrowed by getPlayableMedias, then picked per quality level.
        List<Media> typeMedias = getPlayableMedias(type);
        List<Media> availableMedias = new ArrayList<>();

        // If either bound is at or below UNKNOWN, the result is an empty list.
        if (aftdQualities > QualityType.UNKNOWN.value() && quality > QualityType.UNKNOWN.value())
        {
            // Math.max keeps the stricter of the two bounds: aftdQualities 2 with quality 4 gives
            // 4, so levels with values below 4 are skipped.
            int minimumQuality = Math.max(aftdQualities, quality);

            // Walks levels from the LD value down to the floor and adds only the first media with
            // exactly that quality. Extra medias of the same level are dropped, and the list is
            // ordered by descending numeric value.
            for (int i = QualityType.LD.value(); i >= minimumQuality; i--)
            {
                for (Media media : typeMedias)
                {
                    if (media.quality == i)
                    {
                        availableMedias.add(media);
                        break;
                    }
                }
            }
        }

        return availableMedias;
    }

    /**
     * Prefers DASH Widevine medias of the given type and falls back to Smooth Streaming PlayReady ones.
     */
    private List<Media> getPlayableMedias(MediaType type)
    {
        // Trailers or main medias are chosen by type, then catch-up DASH filtering runs before the
        // format split.
        List<Media> playableMedias = filterStreamable(selectMediaList(type));

        List<Media> dashMedias = new ArrayList<>();
        List<Media> smoothMedias = new ArrayList<>();

        for (Media media : playableMedias)
        {
            // A media must match streaming type, DRM and media type together; any other
            // combination is dropped.
            if (media.playType == StreamingType.DASHAVC.value() && media.drm == DrmType.DASH_WIDEVINE.value() && media.type == type.value())
            {
                dashMedias.add(media);
            }
            // Smooth Streaming medias are collected only while no DASH media has been seen, and
            // any DASH media makes the result DASH-only. The smooth list is therefore returned
            // only when no qualifying DASH media exists at all.
            if (media.playType == StreamingType.SS.value() && media.drm == DrmType.PLAYREADY.value() && media.type == type.value() && dashMedias.size() == 0)
            {
                smoothMedias.add(media);
            }
        }

        return dashMedias.size() > 0 ? dashMedias : smoothMedias;
    }

    private List<Media> selectMediaList(MediaType type)
    {
        List<Media> selectedList;

        // Only TRAILER maps to trailers; MOVIE and every other type read medias.
        switch (type)
        {
            case TRAILER:
                selectedList = trailers;
                break;
            default:
                selectedList = medias;
                break;
        }

        return selectedList;
    }

    /**
     * Filters a list of media list to return only the ones that this phone / app can play.
     *
     * @param mediaList the media list to be filtered.
     * @return a list of medias that support streaming type.
     */
    private List<Media> filterStreamable(List<Media> mediaList)
    {
        // Always builds a new list, and mediaList must be non-null. For network catch-up titles
        // with DASH catch-up disabled in the config, DASH AVC medias are removed, which makes
        // getPlayableMedias fall back to Smooth Streaming.
        List<Media> playableList = new ArrayList<>();

        if (!GvpConfigManager.isDashCatchupEnabled() && commercializationType == CommercializationType.NETWORK_CATCHUP)
        {
            for (Media media : mediaList)
            {
                if (media.getStreamingType() == StreamingType.DASHAVC)
                {
                    continue;
                }

                playableList.add(media);
            }
        }
        else
        {
            playableList.addAll(mediaList);
        }

        return playableList;
    }

    /**
     * Fills the missing language ISO codes of the given medias with their language codes.
     *
     * @param medias - the list of medias to process
     * @return the processed list of medias, or an empty list if none was given
     */
    private static List<Media> fillLanguageIsoCodes(List<Media> medias)
    {
        // Each language with a null isoCode takes its code, so both fields end up equal. A
        // non-empty input list is returned as the same instance; a null or empty input yields a
        // fresh empty list.
        List<Media> returnedMedias = new ArrayList<>();

        if (medias != null && !medias.isEmpty())
        {
            for (Media media : medias)
            {
                if (media.languages != null && !media.languages.isEmpty())
                {
                    for (Language language : media.languages)
                    {
                        if (language.isoCode == null)
                        {
                            language.isoCode = language.code;
                        }
                    }
                }
            }

            returnedMedias = medias;
        }

        return returnedMedias;
    }

    /**
     * Fills the missing language ISO codes of the given subtitles with their language codes.
     *
     * @param subtitles - the list of subtitles to process
     * @return the processed list of subtitles, or an empty list if none was given
     */
    private static List<Subtitle> fillSubtitleIsoCodes(List<Subtitle> subtitles)
    {
        // Each subtitle must have a non-null language. Follows the same in-place rule and
        // empty-list result as fillLanguageIsoCodes.
        List<Subtitle> returnedSubtitles = new ArrayList<>();

        if (subtitles != null && !subtitles.isEmpty())
        {
            for (Subtitle subtitle : subtitles)
            {
                if (subtitle.language.isoCode == null)
                {
                    subtitle.language.isoCode = subtitle.language.code;
                }
            }

            returnedSubtitles = subtitles;
        }

        return returnedSubtitles;
    }

	// </editor-fold>
}
