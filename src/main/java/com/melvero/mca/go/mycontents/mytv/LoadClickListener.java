/*
 * Retry handler for the transactional tab: it marks the transactional type as changed in the
 * fragment's UserTagCache, then signs in a trusted device and hands the outcome to a
 * TransactionCallback bound to that cache.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.go.mycontents.cache.TransactionCallback;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;

final class LoadClickListener implements View.OnClickListener {
	
	/** This class' dad. */
	final TransactionalFragment owner;
	
	LoadClickListener(TransactionalFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		UserTagCache presenter = this.owner.presenter;
		presenter.notifyTypeChanged(MyContentType.TRANSACTIONAL);
		GVPClient.signInTrustedDevice(presenter.context, new TransactionCallback(presenter));
	}
}
