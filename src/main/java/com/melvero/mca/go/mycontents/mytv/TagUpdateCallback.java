/*
 * Handles the response to an untag request and drives the follow-up steps. A true result for a
 * COMPLETED tag chains a second untag of the same content as WATCHED with a new callback, so the
 * two tags are removed one after the other; a true result for WATCHED, FAVORITE or FOLLOW drops
 * the tag from the cache and the adapter, and shows the empty state once the cached list is empty.
 * A false result shows a message dialog, and a network failure shows an error dialog.
 */
package com.melvero.mca.go.mycontents.mytv;

import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.mycontents.adapters.BaseTagAdapter;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.user.UntagProductRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class TagUpdateCallback extends GvpRequestListener {
	
	/** This class' parent. */
	final TagsFragment fragment;
	final TagType tagType;
	final GvpSession user;
	final UserTag tag;
	final ProductType productType;
	
	TagUpdateCallback(final TagsFragment fragment, final TagType tagType, final GvpSession session, final UserTag tag, final ProductType productType) {
		super();
		this.fragment = fragment;
		this.tagType = tagType;
		this.user = session;
		this.tag = tag;
		this.productType = productType;
	}
	
	@Override
	public final void onSuccess(final Object obj) {
		// The result must be a non-null Boolean for this unboxing to succeed.
		final boolean boolean1 = (Boolean)obj;
		if (boolean1) {
			if (this.tagType == TagType.COMPLETED) {
				if (this.tag != null) {
					final long id = this.tag.taggedContentID;
					final UntagProductRequest untagProductRequest = new UntagProductRequest(this.user, this.productType, id, TagType.WATCHED);
					GVPClient.executeRequestWithListener(untagProductRequest, new TagUpdateCallback(this.fragment, TagType.WATCHED, this.user, this.tag, this.productType));
				}
			}
			else if (this.tagType == TagType.WATCHED || this.tagType == TagType.FAVORITE || this.tagType == TagType.FOLLOW) {
				UserTagCache.removeFromList(this.fragment.tabType, this.tag);
				BaseTagAdapter adapter = this.fragment.adapter;
				// The index is read before removal so that notifyItemRemoved targets the row that
				// held the tag.
				int index = adapter.userTags.indexOf(this.tag);
				adapter.userTags.remove(this.tag);
				adapter.notifyItemRemoved(index);
				// Emptiness is checked on the cache's list for this tab, not on the adapter's
				// list.
				if (UserTagCache.getListForType(this.fragment.tabType).isEmpty()) {
					this.fragment.showEmptyState();
				}
			}
		}
		else {
		    DialogHelper.showMessageDialogByRes(this.fragment.getActivity(), R.string.detail_error_dialog_title, R.string.mytv_error_watched);
		}
	}
	
	@Override
	public final void onFailure(final NetworkRequestException exception) {
	    DialogHelper.showErrorDialog(this.fragment.getActivity(), exception);
	}
}
