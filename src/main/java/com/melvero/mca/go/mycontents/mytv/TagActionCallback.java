/*
 * Session callback that starts removing one tag from a product. The fragment builds it with the
 * tag and the tag and product types chosen for its tab; once the session is ready it sends an
 * untag request for the tag's content id and chains a TagUpdateCallback carrying the same values
 * plus the session.
 */
package com.melvero.mca.go.mycontents.mytv;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.user.UntagProductRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class TagActionCallback implements SessionListener {
	
	/** This class' parent. */
	final TagsFragment fragment;
	final UserTag tag;
	final ProductType productType;
	final TagType tagType;
	
	TagActionCallback(final TagsFragment fragment, final UserTag tag, final ProductType productType, final TagType tagType) {
		super();
		this.fragment = fragment;
		this.tag = tag;
		this.productType = productType;
		this.tagType = tagType;
	}
	
	/**
	 * Session errors go to the hosting activity, which must implement SessionListener or the cast
	 * throws ClassCastException.
	 */
	@Override
	public final void onSessionError(final NetworkRequestException exception) {
		((SessionListener) this.fragment.getActivity()).onSessionError(exception);
	}
	
	@Override
	public final void onSessionReady(final GvpSession session) {
		// A null tag sends no request.
		if (this.tag != null) {
			final long id = this.tag.taggedContentID;
			final UntagProductRequest untagProductRequest = new UntagProductRequest(session, this.productType, id, this.tagType);
			GVPClient.executeRequestWithListener(untagProductRequest, new TagUpdateCallback(this.fragment, this.tagType, session, this.tag, this.productType));
		}
	}
}
