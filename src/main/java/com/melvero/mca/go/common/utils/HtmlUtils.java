package com.melvero.mca.go.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Texts of the app's resources that hold HTML markup (links, bold).
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    public static Spanned fromHtml(Context context, int textId) {
        String html = context.getString(textId);
        // On API 24 and up, FROM_HTML_MODE_LEGACY parses as the one-argument overload does below
        // it, so every API level gets the same output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
