/*
 * Base catalog item model that implements L7DItem and VoDItem on top of fields parsed from the
 * response plus fields derived afterwards by compact. Callers parse the item and then call
 * compact, which either flags it as a live schedule or fills id, type, genres and subscriptions
 * from pid and relations. Several getters read those derived fields, so calling them before
 * compact yields 0 or null. Image URLs are delegated to the images object, and equals and hashCode
 * combine the parent's result with this class's own fields.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.util.CatalogMapper;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.List;

/**
 * <p>
 * Root class for all the Catalog Items. Provides the common fields of all the items
 * </p>
 */

public class ItaasGenericCatalogItem extends ItaasSchedule implements L7DItem, VoDItem{

    @Key("ReleaseDate")
    public long releaseDate;

	@Key("Distributor")
	public String distributor;

	/**
	 * Starts at -1 and keeps that value when the response has no Duration key, so a missing
	 * duration differs from an explicit 0.
	 */
	@Key("Duration")
	public int duration = -1;
	
	@Key("CommercializationType")
	public String commercializationType;

	/** Custom fields to built this object **/
	public List<Long> subscriptions;
	public CatalogItemType type;
    public List<Genre> genres;

    public boolean mIsLiveSchedule = false;


    public static final String TAG = "ItaasGenericCatalogItem";

    public static void compact(ItaasGenericCatalogItem generic) {
    	// pid must be non-null. Any pid that contains LSC anywhere is treated as a live schedule
    	// and handed to compactProgramInfo, which skips the id, type, genre and subscription
    	// derivation below.
    	if (generic.pid.indexOf("LSC") != -1) {
            generic.mIsLiveSchedule = true;
            compactProgramInfo(generic);
		} else {
			generic.id = GvpStrings.parseDigitsToLong(generic.pid);
			generic.type = CatalogMapper.toCatalogItemType(generic.pid);
			// Genres are resolved through GenreCache from the genre pids in relations. When
			// relations is absent, both genres and subscriptions stay null rather than empty.
			generic.genres = generic.relations != null ? GenreCache.getGenres(generic.relations.genrePids) : null;
			generic.subscriptions = generic.relations != null ? GvpStrings.parseLongList(generic.relations.productDependenciesPids) : null;
		}
    }
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getDuration() {
		return this.duration;
	}

	@Override
	public List<Genre> getGenres() {
		return genres;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public MovieType getMovieType() {
		return type != null ? MovieType.fromCatalogItemType(type) : MovieType.UNKNOWN;
	}

    @Override
    public boolean isEmpty() {
        // An item counts as empty while its id is still 0, for instance before compact has derived
        // the id from pid.
        return id == 0L;
    }

	@Override
	public long getProviderId() {
		// Uses only the first provider pid. When relations is missing, or the provider list is
		// null or empty, the result is -1.
		if(relations != null && relations.providerPids != null && relations.providerPids.size() > 0) {
			String pid = relations.providerPids.get(0);
			return GvpStrings.parseDigitsToLong(pid);
		}
		else {
			return -1L;
		}
	}

	@Override
	public long getReleaseDate() {
		return releaseDate;
	}

	@Override
	public String getDistributor() {
		return distributor;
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
		// Prefers the cover image URL and falls back to the portrait cover when the cover URL is
		// null or empty; with no images the result is null.
		return images != null ? 
				(images.getCoverImageUrl() == null || images.getCoverImageUrl().isEmpty() ? images.getPortraitCoverImageUrl() : images.getCoverImageUrl())
				: null;
	}

	@Override
	public long getCommercialId() {
		return this.id;
	}

	@Override
	public CatalogItemType getCatalogItemType() {
		return type;
	}

	@Override
	public CommercializationType getCommercializationType() {
		// Converts in three steps: the raw string becomes an ItaasCommercializationType, that
		// becomes an int code, and the code becomes a CommercializationType.
		return CommercializationType.fromInt(CommercializationType.fromItaasCommercializationType(ItaasCommercializationType.fromString(commercializationType)));
	}

	@Override
	public List<Long> getSubscriptions() {
		return subscriptions;
	}

	@Override
	public long getProductTypeId() {
		// Derived from the movie type, which is MovieType.UNKNOWN while type is still null.
		return ProductType.fromMovieType(getMovieType()).value();
	}

    public boolean isLiveSchedule() {
        return mIsLiveSchedule;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass instead of instanceof means a subclass instance never equals a plain
		// ItaasGenericCatalogItem, even when all fields match.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		ItaasGenericCatalogItem that = (ItaasGenericCatalogItem) o;

		if (mIsLiveSchedule != that.mIsLiveSchedule) return false;
		if (releaseDate != that.releaseDate) return false;
		if (duration != that.duration) return false;
		if (type != that.type) return false;
		if (genres != null ? !genres.equals(that.genres) : that.genres != null) return false;
		if (subscriptions != null ? !subscriptions.equals(that.subscriptions) : that.subscriptions != null)
			return false;
		if (distributor != null ? !distributor.equals(that.distributor) : that.distributor != null)
			return false;
		return !(commercializationType != null ? !commercializationType.equals(that.commercializationType) : that.commercializationType != null);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so equal items get equal hashes.
		// releaseDate is folded from 64 to 32 bits by XOR-ing its two halves; for example, a
		// releaseDate of 1 contributes 1.
		int result = super.hashCode();
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (genres != null ? genres.hashCode() : 0);
		result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
		result = 31 * result + (mIsLiveSchedule ? 1 : 0);
		result = 31 * result + (int) (releaseDate ^ (releaseDate >>> 32));
		result = 31 * result + (distributor != null ? distributor.hashCode() : 0);
		result = 31 * result + duration;
		result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
		return result;
	}
}
