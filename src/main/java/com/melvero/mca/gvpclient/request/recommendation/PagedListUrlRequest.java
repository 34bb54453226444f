package com.melvero.mca.gvpclient.request.recommendation;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;

import java.util.List;

/**
 * PagedListUrlRequest common request for GVP paged requests with a response
 * type that contains a GVPPaginatedList.
 */
public abstract class PagedListUrlRequest<T> extends ListUrlRequest<GVPPaginatedList<T>> implements Counter {
    /** Page ordinate. Must be advanced or set explicitly to page results */
    protected int offset;
    /** Result limit. Must be advanced or set explicitly to page results */
    protected int limit;

    @Override
    public Object clone() {
        return copyPaging();
    }

    @Override
    public final GvpRequest copy() {
        return copyPaging();
    }

    public PagedListUrlRequest() {
    }

    /**
     * Unlike the section variant, this constructor writes no offset or limit parameters.
     */
    public PagedListUrlRequest(GvpConfiguration config, List<String> query, String cacheKey) {
        super(config, query, cacheKey);
    }

    private PagedListUrlRequest<T> copyPaging() {
        PagedListUrlRequest<T> clone = (PagedListUrlRequest<T>) super.copy();
        clone.limit = this.limit;
        clone.offset = this.offset;
        return clone;
    }

    /** Counter interface implementation: getValue */
    @Override
    public final int getValue() {
        return this.limit;
    }

    /** Counter interface implementation: setValue - sets the limit value */
    @Override
    public final void setValue(int value) {
        this.limit = value;
        // Unlike the other paginated bases, negative values are written too, e.g. setValue(-1)
        // sends limit=-1.
        params.put("limit", String.valueOf(this.limit));

    }

    /** Counter interface implementation: advance - sets the offset value */
    @Override
    public final void advance(int increment) {
        this.offset = increment;  // not really an increment as the name suggests - just a new offset
        // Negative offsets are written unchanged, with no range check.
        params.put("offset", String.valueOf(this.offset));

    }
}
