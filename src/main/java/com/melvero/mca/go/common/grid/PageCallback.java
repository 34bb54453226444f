/*
 * Routes the result of one grid page request back to its fragment. A non-null paginated list is
 * unpacked into onPageLoaded with its items, offset, total count and limit, and a failure goes to
 * showErrorPage. A null result is ignored, so this class does not clear the fragment's in-flight
 * flag in that case.
 */
package com.melvero.mca.go.common.grid;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PageCallback extends GvpRequestListener
{
	final GridFragment	fragment;
	final GvpRequest	request;

	PageCallback(GridFragment fragment, GvpRequest request)
	{
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public final void onSuccess(Object result)
	{
		GVPPaginatedList list = (GVPPaginatedList)result;

		String tag = GridFragment.logTag;
		String logMessage = "[executeRequest.onGvpRequestSuccess] list[" + list + "]";

		if (list != null)
			fragment.onPageLoaded(list.list, list.offset, list.count, list.limit);
	}

	@Override
	public final void onFailure(NetworkRequestException exception)
	{
		String tag = GridFragment.logTag;
		String logMessage = "[executeRequest.onGvpRequestFailure] " + this.request + " exception[" + exception.getLocalizedMessage() + "]";

		fragment.showErrorPage(exception);
	}
}
