/*
 * Requests CMP content, asking only for the pid and the icon and logo images. It reports its
 * response type through CompanyProducerTypeToken as a paginated list of ItaasCompanyProducer.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Arrays;

public class CompanyProducerRequest extends BaseContentRequest<ItaasCompanyProducer> {

	private static final String TAG = "e";

    public CompanyProducerRequest() {
    }

    public CompanyProducerRequest(GvpConfiguration configuration, int subSetLimit) {
        super(configuration, Arrays.asList("CMP"), subSetLimit);

        String[] fieldsNeeded = {"pid", "images.Icon", "images.Logo"};
        params.put("fields", GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

        // Reassigned after fields is added, replacing the key computed in the base constructor.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new CompanyProducerTypeToken(this).getType();
    }
}
