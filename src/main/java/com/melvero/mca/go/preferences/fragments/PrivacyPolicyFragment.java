/*
 * Shows the privacy policy page in a WebView; the URL comes from GvpConfigManager, and page events
 * go to a PrivacyPolicyWebViewClient built with this fragment.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvero.mca.go.common.config.GvpConfigManager;

import pe.movistar.go.R;

public class PrivacyPolicyFragment extends BasePreferenceFragment {

    /**
     * Logging tag.
     */
    private static final String TAG = PrivacyPolicyFragment.class.getSimpleName();

    /**
     * The loading view.
     */
    View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = (WebView) root.findViewById(R.id.webview);
        // Stored in a field before loading starts, so the WebViewClient holding this fragment can
        // reach the loading view.
        loadingView = root.findViewById(R.id.webview_loading);
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        webView.loadUrl(GvpConfigManager.getPrivacyPolicyUrl());

        return root;
    }
}
