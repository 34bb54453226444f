/*
 * A Builder gathers the text, the single-time flag and the dismiss listener into an Overlay, which
 * adds a full-window TextView to the decor view and removes it on a tap.
 */
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/*
 * Stand-in for the Google Cast framework's IntroductoryOverlay (play-services-cast-framework, not served
 * here): a plain overlay over the activity showing the title text, once per install when single-time;
 * a tap dismisses it and tells the listener.
 */

public interface IntroductoryOverlay {

    void show();

    void remove();

    interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    class Builder {
        private final Activity activity;
        private int titleTextId;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        /**
         * The menu item is ignored here, so nothing is highlighted, unlike the Cast framework,
         * whose overlay spotlights that item.
         */
        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
        }

        public Builder(Activity activity, View view) {
            this.activity = activity;
        }

        public Builder setTitleText(int titleTextId) {
            this.titleTextId = titleTextId;
            return this;
        }

        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new Overlay(activity, titleTextId, singleTime, listener);
        }
    }

    final class Overlay implements IntroductoryOverlay {
        private static final String SHOWN_KEY = "cast_introductory_overlay_shown";
        private final Activity activity;
        private final int titleTextId;
        private final boolean singleTime;
        private final OnOverlayDismissedListener listener;
        private TextView view;

        Overlay(Activity activity, int titleTextId, boolean singleTime, OnOverlayDismissedListener listener) {
            this.activity = activity;
            this.titleTextId = titleTextId;
            this.singleTime = singleTime;
            this.listener = listener;
        }

        @Override
        public void show() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            if (view != null || activity.isFinishing() || (singleTime && prefs.getBoolean(SHOWN_KEY, false))) {
                return;
            }
            prefs.edit().putBoolean(SHOWN_KEY, true).apply();
            view = new TextView(activity);
            if (titleTextId != 0) {
                view.setText(titleTextId);
            }
            view.setOnClickListener(v -> {
                remove();
                if (listener != null) {
                    listener.onOverlayDismissed();
                }
            });
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void remove() {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }
}
