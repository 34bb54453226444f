package com.melvero.mca.go.preferences.fragments;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Callback que oculta la vista de "cargando" cuando la página
 * termina de presentarse.
 */
final class PrivacyPolicyWebViewClient extends WebViewClient {

	final PrivacyPolicyFragment fragment;

	PrivacyPolicyWebViewClient(PrivacyPolicyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Called once per finished page, redirects included; the loading view is only ever hidden.
		fragment.loadingView.setVisibility(View.GONE);
	}
}
