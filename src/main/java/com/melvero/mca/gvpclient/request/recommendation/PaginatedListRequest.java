package com.melvero.mca.gvpclient.request.recommendation;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;

/**
 * GVP Paginated list request requires that the response type include a GVPPaginatedList object
 * as the response data.
 */
public abstract class PaginatedListRequest<T> extends SectionUrlRequest<GVPPaginatedList<T>> implements Counter {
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

    public PaginatedListRequest() {
    }

    public PaginatedListRequest(GvpConfiguration config) {
        super(config);
    }

    /**
     * Copies the base request through super.copy, then carries limit and offset over so a copy
     * keeps its page position.
     */
    private PaginatedListRequest<T> copyPaging() {
        PaginatedListRequest<T> clone = (PaginatedListRequest<T>) super.copy();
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
        // Replaces the offset outright; calling advance(20) twice leaves offset at 20, not 40.
        this.offset = increment;  // not really an increment as the name suggests - just a new offset
        // A negative offset updates the field but leaves any earlier "offset" parameter in place.
        if(increment >= 0) {
            this.params.put("offset", String.valueOf(increment));
        }
    }
}
