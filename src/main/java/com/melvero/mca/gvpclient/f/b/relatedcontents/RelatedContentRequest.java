/*
 * Builds requests to the relatedcontents endpoint for a list of source pids and compacts the
 * parsed ItaasRelatedContent results. Callers use one of two static factories, each fixing the
 * relation types, attributes, content types and fields. The private constructor adds only the
 * parameters that are non-empty, then recomputes the cache key. processOffline lets
 * ListOffsetRequest process the list first and compacts each entry afterwards.
 */
package com.melvero.mca.gvpclient.f.b.relatedcontents;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.base.ListOffsetRequest;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class RelatedContentRequest extends ListOffsetRequest {
    private static final String logTag = "a";

    public RelatedContentRequest() {
    }

    private RelatedContentRequest(GvpConfiguration gvpConfiguration, List<String> sourcePids, int limit, String[] relationTypes, String[] includeAttributes, String[] contentTypes, String[] fields, String urlType, boolean includeDeviceTypes) {
        // The pids go to the superclass under the parameter name sourcePids, and paging always
        // starts at offset 0.
        super(gvpConfiguration, sourcePids, "sourcePids", 0, limit);
        this.url = "relatedcontents";
        if (includeDeviceTypes) {
            this.params.put("ca_devicetypes", "null|" + gvpConfiguration.deviceType);
        }
        // relationTypes is the one list allowed to be null. A null or empty array leaves the
        // relationTypes parameter out.
        if (relationTypes != null && relationTypes.length > 0) {
            this.params.put("relationTypes", GvpStrings.joinSortedIgnoreCase(relationTypes));
        }
        // includeAttributes, contentTypes and fields must be non-null because their length is read
        // directly. An empty array omits its parameter.
        if (includeAttributes.length > 0) {
            this.params.put("includeAttributes", GvpStrings.joinSortedIgnoreCase(includeAttributes));
        }
        if (contentTypes.length > 0) {
            this.params.put("contentTypes", GvpStrings.joinSortedIgnoreCase(contentTypes));
        }
        if (fields.length > 0) {
            this.params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));
        }
        if (urlType != null && !urlType.isEmpty()) {
            this.params.put("CA_UrlType", urlType);
        }
        this.cacheKey = getCacheKeyString();
    }

    public static RelatedContentRequest forMedia(GvpConfiguration gvpConfiguration, List<String> sourcePids) {
        String[] relationTypes = {"media", "Actor", "Director", "subtitle"};
        String[] includeAttributes = {"ca_auto", "ca_compatibilityType"};
        String[] contentTypes = {"PER", "MED", "STL"};
        String[] fields = {"publicurl", "quality", "streamingtype", "drmtype", "title", "url", "languageCode",
                "languagelist", "shortdescription", "mediatype", "IsoLanguageCode"};
        // The media lookup adds no device type filter and no CA_UrlType, and asks for up to
        // SearchDefaults.LIMIT_LARGE results.
        return new RelatedContentRequest(gvpConfiguration, sourcePids, SearchDefaults.LIMIT_LARGE, relationTypes, includeAttributes, contentTypes, fields, null, false);
    }

    public static RelatedContentRequest forDevice(GvpConfiguration gvpConfiguration, List<String> sourcePids) {
        String[] includeAttributes = {"ca_devicetypes"};
        String[] fields = {"publicurl"};
        String[] contentTypes = {"MED"};
        // The device lookup passes null relation types, so no relationTypes parameter is sent. It
        // adds ca_devicetypes and CA_UrlType=Normal.
        return new RelatedContentRequest(gvpConfiguration, sourcePids, SearchDefaults.LIMIT_LARGE, null, includeAttributes, contentTypes, fields, "Normal", true);
    }

    @Override
    public final void processOffline(Object obj) throws java.io.IOException {
        GVPPaginatedList paginatedList = (GVPPaginatedList) obj;
        // The superclass handles the list before the loop compacts its entries. A null list is
        // passed through to it as well.
        super.processOffline(paginatedList);
        if (paginatedList != null && paginatedList.list != null && paginatedList.list.size() > 0) {
            String message = "[processOffline] compacting ItaasRelatedContent size=" + paginatedList.list.size();
            Iterator it = paginatedList.list.iterator();
            while (it.hasNext()) {
                ItaasRelatedContent.compact((ItaasRelatedContent) it.next());
            }
        }
    }

    @Override
    public final Type getResponseType() {
        return new RelatedContentTypeRef(this).getType();
    }
}
