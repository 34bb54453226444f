/*
 * Adds offset and limit paging to BaseRequest and mirrors both into params, so they are signed
 * with the rest. The Counter methods read the limit and change the offset or limit after
 * construction. Copying goes through copyPaged, so copies keep the paging fields.
 */
package com.melvero.mca.gvpclient.request2;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;

public abstract class PaginatedRequest<T> extends BaseRequest<GVPPaginatedList<T>> implements Counter {

    protected int offset;
    protected int limit;

    @Override
    public Object clone() {
        return copyPaged();
    }

    @Override
    public final GvpRequest<GVPPaginatedList<T>> copy() {
        return copyPaged();
    }

    @Override
    public final BaseRequest<GVPPaginatedList<T>> copyBaseRequest() {
        return copyPaged();
    }

    public PaginatedRequest() {
    }

    public PaginatedRequest(GvpSession session, int offset, int limit) {
        super(session);
        this.offset = offset;
        this.limit = limit;
        // A negative value is kept in the field but not sent; for example, offset -1 leaves no
        // offset param.
        if (this.offset >= 0) {
            params.put("offset", String.valueOf(offset));
        }
        if (this.limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    /**
     * Builds on BaseRequest.copyBaseRequest so the shared base fields are copied first, then the paging
     * fields.
     */
    private PaginatedRequest<T> copyPaged() {
        // Calls BaseRequest's version directly, not this override, so the copy does not recurse.
        final PaginatedRequest<T> copy = (PaginatedRequest<T>) super.copyBaseRequest();
        copy.limit = limit;
        copy.offset = offset;
        return copy;
    }

    @Override
    public final int getValue() {
        return limit;
    }

    @Override
    public final void setValue(int limit) {
        this.limit = limit;
        // Unlike the constructor, this writes the param even for a negative limit.
        params.put("limit", String.valueOf(limit));
    }

    @Override
    public final void advance(int offset) {
        this.offset = offset;
        params.put("offset", String.valueOf(offset));
    }
}
