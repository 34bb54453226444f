package com.melvero.mca.go.common.widgets.placeholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.melvero.mca.go.common.helpers.FontUtils;
import com.melvero.mca.go.common.widgets.constants.FontStyle;
import com.melvero.mca.go.common.widgets.constants.PlaceholderKind;
import com.melvero.mca.go.common.widgets.text.GradientTextDrawable;

import pe.movistar.go.R;

/**
 * Class to creates a Drawable associated to a specific image placeholder
 */
public final class PlaceholderDrawableFactory {
    
    /**
     * Creates a {@link Drawable} according to resource kind.
     *
     * @param resourceKind The kind of {@link Drawable} we want create.
     * @param context      The current Android {@link Context}.
     * @param text         The given text.
     *
     * @return The {@link Drawable} object that we created, or null for an unsupported kind.
     */
    public static GradientTextDrawable create(int resourceKind, Context context, String text) {
        Resources res = context.getResources();
        Typeface typeface = FontUtils.getFont(context, FontStyle.REGULAR);
        // Text is shown upper-cased; null stays null here so each kind can apply its own default.
        String wrappedText = text != null ? text.toUpperCase() : null;

        GradientTextDrawable gradientTextDrawable = null;
        int transparent = res.getColor(R.color.transparent);
        // Both gradient ends are the same transparent colour, so the drawable shows only the text
        // with no visible gradient.
        int[] gradientColors = { transparent, transparent };

        if (resourceKind == PlaceholderKind.UPCOMING_COVER) {
            if (wrappedText == null) {
                // An upcoming cover with no text gets the generic two-line unavailable-image text.
                wrappedText = res.getString(R.string.unavailable_image_two_lines);
            }

            int textSize = (int) res.getDimension(R.dimen.textsize_unavailable_image_cover_landscape);
            int textColor = res.getColor(R.color.textcolor_unavailable_image_upcoming_cover);
            gradientTextDrawable = new GradientTextDrawable(wrappedText, textSize, textColor, gradientColors[0], gradientColors[1], typeface);
        } else if (resourceKind == PlaceholderKind.CHANNEL) {
            if (wrappedText == null) {
                // A channel with no name gets an empty label rather than a default message.
                wrappedText = "";
            }

            int textSize = (int) res.getDimension(R.dimen.textsize_description_miniguide);
            int textColor = res.getColor(R.color.textcolor_unavailable_image_channel);
            // Channel placeholders use italic instead of the regular typeface loaded above.
            Typeface textTypeface = FontUtils.getFont(context, FontStyle.ITALIC);
            gradientTextDrawable = new GradientTextDrawable(wrappedText, textSize, textColor, gradientColors[0], gradientColors[1], textTypeface);
        }

        // Any other kind leaves this null.
        return gradientTextDrawable;
    }
}
