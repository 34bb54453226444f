package com.melvero.mca.gvpclient.request.base;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;

import java.util.List;
import java.util.Map;

/**
 * A common base request for implementing requests that result in a GvpPaginated list.
 *
 * @param <T> the type contained in the list.
 * @see com.melvero.mca.gvpclient.model.list.GVPPaginatedList
 */
public abstract class ListOffsetRequest<T> extends UrlRequest<GVPPaginatedList<T>> implements Counter {

	protected int offset, limit;

	@Override
	public Object clone() {
		return copyPaging();
	}

	@Override
	public final GvpRequest copy() {
		return copyPaging();
	}

	public ListOffsetRequest() {
	}

	/**
	 * Sets the offset and limit fields and params after the url and excluded pids are in place.
	 */
	public ListOffsetRequest(final GvpConfiguration configuration, final List<String> excludeList, final String service_url, final int offset, final int limit) {
		this(configuration, excludeList, service_url);
		this.offset = offset;
		this.limit = limit;
		final Map<String, String> params = this.params;  // save lookup of superclass field
		// set the offset and limit as initial parameter values
		params.put("offset", String.valueOf(this.offset));
		params.put("limit", String.valueOf(this.limit));
	}

	private ListOffsetRequest(final GvpConfiguration configuration, final List<String> excludeList, final String service_url) {
		super(configuration, excludeList, service_url);
	}

	private ListOffsetRequest<T> copyPaging() {
		// Fields are copied explicitly; only the superclass state comes from super.copy().
		final ListOffsetRequest<T> copy = (ListOffsetRequest<T>) super.copy();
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
		// Keeps the limit field and the limit param equal.
		this.limit = value;
		final Map<String, String> params = this.params;  // save lookup of superclass field
		params.put("limit", String.valueOf(this.limit));
	}

	@Override
	public final void advance(final int delta) {
		// The offset is set to delta, not increased by it.
		this.offset = delta;
		final Map<String, String> params = this.params;  // save lookup of superclass field
		params.put("offset", String.valueOf(this.offset));
	}
}
