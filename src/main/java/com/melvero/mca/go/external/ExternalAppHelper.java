package com.melvero.mca.go.external;

import android.app.Activity;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

/**
 * Content that another app plays: the catalogue names it with an external catch-up URN, and its
 * address is opened in the app that handles it.
 */
public final class ExternalAppHelper {

    /**
     * Only static helpers; no instances.
     */
    private ExternalAppHelper() {
    }

    /**
     * True when the item carries an external catch-up URN.
     */
    public static boolean isExternalContent(ItaasVodCatalogItem item) {
        // An empty URN counts as not external, the same as null.
        return item != null && item.externalCatchupUrn != null && !item.externalCatchupUrn.isEmpty();
    }

    /**
     * Opens the content's address in the app that handles it; nothing happens without an activity
     * or an address.
     */
    public static void openContent(Activity activity, String url) {
        // A null activity, a null url or an empty url returns without calling openUrl.
        if (activity != null && url != null && !url.isEmpty()) {
            ScreenUtils.openUrl(url, activity);
        }
    }
}
