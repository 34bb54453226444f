package com.melvero.mca.gvpclient.request.base;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;

import java.util.Map;

/**
 * A common base request for implementing requests that result in a GVPPaginatedList response containing the given type.
 * Provides support for offset and limit parameters.
 */
public abstract class OffsetLimitRequest<T> extends CachedRequest<GVPPaginatedList<T>> implements Counter {

	protected int offset, limit;

	@Override
	public Object clone() {
		return copyPaging();
	}

	@Override
	public final GvpRequest copy() {
		return copyPaging();
	}

	public OffsetLimitRequest() {
	}

	/**
	 * offset and limit go into params at once so the cache key and query include them.
	 */
	public OffsetLimitRequest(final GvpConfiguration configuration, final int offset, final int limit) {
		super(configuration);
		this.offset = offset;
		this.limit = limit;
		final Map<String, String> params = this.params;  // save lookup of superclass field
		// set the offset and limit as initial parameter values
		params.put("offset", String.valueOf(this.offset));
		params.put("limit", String.valueOf(this.limit));
	}

	private OffsetLimitRequest<T> copyPaging() {
		// The superclass copy does not carry these fields over, so they are set on the copy by
		// hand.
		final OffsetLimitRequest<T> copy = (OffsetLimitRequest<T>) super.copy();
		copy.limit = this.limit;
		copy.offset = this.offset;
		return copy;
	}

	@Override
	public final int getValue() {
		return this.limit;
	}

	@Override
	public final void setValue(final int value) {
		// The field and the limit param are updated together to keep the query in step with
		// getValue().
		this.limit = value;
		final Map<String, String> params = this.params;  // save lookup of superclass field
		params.put("limit", String.valueOf(this.limit));
	}

	@Override
	public final void advance(final int delta) {
		// Despite the name, delta replaces the offset rather than being added to it; passing 20
		// after offset 10 gives offset=20.
		this.offset = delta;
		final Map<String, String> params = this.params;  // save lookup of superclass field
		params.put("offset", String.valueOf(this.offset));
	}
}
