/*
 * Requests VOD catalog items for the given pids with a wide set of metadata and image fields,
 * three relations, the relatedContents param set to False and the CA_DeviceTypes_Qualities
 * attribute. The field and relation names are kept in static arrays shared by all instances.
 * Responses are typed through VodCatalogListRequestType. processOffline passes each item of a
 * non-empty list to ItaasVodCatalogItem.compact.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public class VodCatalogListRequest extends PidListRequest<List<ItaasVodCatalogItem>> {
    private static final String TAG = VodCatalogListRequest.class.getSimpleName();
    /**
     * Relation names joined into the includeRelations param.
     */
    private static final String[] INCLUDE_RELATIONS = {"Genre",
            "ProductDependencies",
            "provider"};
    /**
     * Field names joined into the fields param; adding a name here changes every request of this
     * type.
     */
    private static final String[] FIELDS = {"pid",
            "distributor",
            "SeriesId",
            "SeasonId",
            "CommercializationType",
            "title",
            "duration",
            "releasedate",
            "year",
            "AgeRatingPid",
            "description",
            "shortdescription",
            "availableuntil",
            "images.Cover",
            "images.LandscapeCover",
            "images.VideoFrame",
            "images.Banner",
            "images.PortraitArt",
            "isDtp",
            "TransparentProvider",
            "DefaultLanguageOrders"};

    public VodCatalogListRequest() {

    }

    public VodCatalogListRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids);
        params.put("fields", GvpStrings.joinSortedIgnoreCase(FIELDS));
        params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(INCLUDE_RELATIONS));
        params.put("relatedContents", "False");
        params.put("includeAttributes", "CA_DeviceTypes_Qualities");
        // Taken again because the base constructor built its key before these params were put.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new VodCatalogListRequestType(this).getType();
    }

    @Override
    public final void processOffline(final Object object) {
        @SuppressWarnings("unchecked")
        List<ItaasVodCatalogItem> result = (List<ItaasVodCatalogItem>) object;
        // Null and empty lists are skipped.
        if(result != null && result.size() > 0) {
            String message = "[processOffline] compacting ItaasVodCatalogItem size=" + result.size();
            for(ItaasVodCatalogItem item : result) {
                ItaasVodCatalogItem.compact(item);
            }
        }
    }
}
