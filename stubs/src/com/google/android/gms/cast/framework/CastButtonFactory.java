package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.app.MediaRouteButton;
import android.view.Menu;
import android.view.MenuItem;

/*
 * Stand-in for the Google Cast framework's CastButtonFactory (play-services-cast-framework, not served
 * here): hands back the Cast button's menu item (its MediaRouteActionProvider is declared in the menu).
 * The stand-in media router needs no route selector: its button asks the CastContext for the session.
 */

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    /**
     * Sets no route selector on the provider, unlike the Cast framework.
     */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null || !(MenuItemCompat.getActionProvider(item) instanceof MediaRouteActionProvider)) {
            throw new IllegalArgumentException("menu item " + menuResourceId + " has no MediaRouteActionProvider");
        }
        return item;
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        // nothing to set up: no route selector in the stand-in media router
    }
}
