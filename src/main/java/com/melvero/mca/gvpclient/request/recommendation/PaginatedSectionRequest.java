package com.melvero.mca.gvpclient.request.recommendation;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedSection;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;

import java.util.Map;

/**
 * GVP Section list request requires that the response type include a GVPPaginatedSection object
 * as the response data.
 */
public abstract class PaginatedSectionRequest<T> extends SectionUrlRequest<GVPPaginatedSection<T>> implements Counter {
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

    public PaginatedSectionRequest() {
    }

    /**
     * Starts at offset 0 with the given default limit and writes both as parameters, so a fresh
     * request already asks for the first page.
     */
    public PaginatedSectionRequest(GvpConfiguration config, int defaultLimit) {
        super(config);
        this.offset = 0;
        this.limit = defaultLimit;
        Map<String, String> params = this.params;
        int offset = this.offset;
        int limit = this.limit;
        if(offset >= 0) params.put("offset", String.valueOf(offset));
        // A negative default limit is kept in the field but sent to no one, so the server's own
        // default applies.
        if(limit >= 0) params.put("limit", String.valueOf(limit));
    }

    /**
     * Copies the base request through super.copy, then carries limit and offset over so a copy
     * keeps its page position.
     */
    private PaginatedSectionRequest<T> copyPaging() {
        PaginatedSectionRequest<T> clone = (PaginatedSectionRequest<T>) super.copy();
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
        // A negative limit updates the field but leaves any earlier "limit" parameter in place.
        if(value >= 0) {
            this.params.put("limit", String.valueOf(value));
        }
    }

    /** Counter interface implementation: advance - sets the offset value */
    @Override
    public final void advance(int increment) {
        // Replaces the offset outright; it does not add to the current one.
        this.offset = increment;  // not really an increment as the name suggests - just a new offset
        if(increment >= 0) {
            this.params.put("offset", String.valueOf(increment));
        }
    }
}
