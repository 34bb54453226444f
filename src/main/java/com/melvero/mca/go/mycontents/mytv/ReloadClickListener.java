/*
 * Retry handler for a tag tab: it reads the fragment's cache and current tab type, marks that type
 * as changed, then signs in a trusted device and passes the result to a TypedCallback for the same
 * type.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.go.mycontents.cache.TypedCallback;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;

final class ReloadClickListener implements View.OnClickListener {
	
	/** This class' dad. */
	final TagsFragment fragment;
	
	ReloadClickListener(TagsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		UserTagCache presenter = this.fragment.presenter;
		MyContentType type = this.fragment.tabType;
		presenter.notifyTypeChanged(type);
		GVPClient.signInTrustedDevice(presenter.context, new TypedCallback(presenter, type));
	}
}
