/*
 * Resolves Open Sans typefaces for views. getFontFromAttributes reads the android:fontFamily
 * resource id from XML attributes and maps it to a FontStyle. getFont then turns that style,
 * through FontSwitchMap, into a typeface that is loaded on first use and cached in a static field.
 * getFloatingPortraitWidth separately scales the screen width by a resource fraction when
 * ScreenUtils reports floating portrait support.
 */
package com.melvero.mca.go.common.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;

import com.melvero.mca.go.common.widgets.constants.FontStyle;

import pe.movistar.go.R;

public class FontUtils {

    /**
     * Cached typefaces, null until getFont first asks for that style; shared by all callers of
     * this class.
     */
    private static Typeface LIGHT_TYPEFACE;
    private static Typeface REGULAR_TYPEFACE;
    private static Typeface EXTRABOLD_TYPEFACE;
    private static Typeface ITALIC_TYPEFACE;
    private static Typeface SEMIBOLD_TYPEFACE;

    private static final String TAG = "i";

    public static Typeface getFontFromAttributes(Context context, AttributeSet attributeSet){
        if (attributeSet != null){
            try {
                // A missing fontFamily attribute yields the light font id as default, so it
                // reaches the LIGHT branch; any font id not listed below does too.
                int fontResource = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "fontFamily", R.font.opensans_light);
                switch (fontResource) {
                    case R.font.opensans_extrabold:
                        return FontUtils.getFont(context, FontStyle.EXTRABOLD);
                    case R.font.opensans_italic:
                        return FontUtils.getFont(context, FontStyle.ITALIC);
                    case R.font.opensans_regular:
                        return FontUtils.getFont(context, FontStyle.REGULAR);
                    case R.font.opensans_semibold:
                        return FontUtils.getFont(context, FontStyle.SEMIBOLD);
                    default:
                        return FontUtils.getFont(context, FontStyle.LIGHT);
                }

            } catch (Exception e) {
                // Any failure reading the attribute or loading the font gives null, which
                // TextViewUtils.applyFont treats as keeping the current typeface.
                String message = "getFont: " + e.getMessage();
                return null;
            }
        }
        // Null attributes also give null rather than a default font.
        return null;
    }

    public static Typeface getFont(Context context, int fontStyle) {
        Typeface typefaceToSet;

        // fontStyle is 1-based: style 0, or one past the table, throws
        // ArrayIndexOutOfBoundsException. Map values 0 (unset) and 6 (DEFAULT) both fall to the
        // light branch.
        switch (FontSwitchMap.FONT_STYLE_INDEX_MAP[fontStyle - 1]) {
            case 1:   //Extrabold
                // Loaded only on the first call for this style; later calls reuse the cached
                // typeface whatever context they pass.
                if (EXTRABOLD_TYPEFACE == null) {
                    EXTRABOLD_TYPEFACE = ResourcesCompat.getFont(context, R.font.opensans_extrabold);
                }
                typefaceToSet = EXTRABOLD_TYPEFACE;
                break;

            case 4:   //Semibold
                if (SEMIBOLD_TYPEFACE == null) {
                    SEMIBOLD_TYPEFACE = ResourcesCompat.getFont(context, R.font.opensans_semibold);
                }
                typefaceToSet = SEMIBOLD_TYPEFACE;
                break;
            case 3:   //Italic
                if (ITALIC_TYPEFACE == null) {
                    ITALIC_TYPEFACE = ResourcesCompat.getFont(context, R.font.opensans_italic);
                }
                typefaceToSet = ITALIC_TYPEFACE;
                break;
            case 2:   //Regular
                if (REGULAR_TYPEFACE == null) {
                    REGULAR_TYPEFACE = ResourcesCompat.getFont(context, R.font.opensans_regular);
                }
                typefaceToSet = REGULAR_TYPEFACE;
                break;
            default:            //Light
                if (LIGHT_TYPEFACE == null) {
                    LIGHT_TYPEFACE = ResourcesCompat.getFont(context, R.font.opensans_light);
                }
                typefaceToSet = LIGHT_TYPEFACE;
        }
        return typefaceToSet;
    }

    /**
     * Get floating portrait width
     *
     * @param context Activity context
     * @return Floating portrait width
     */
    public static int getFloatingPortraitWidth(Context context) {
        // -1 tells callers that floating portrait is not supported.
        int width = -1;

        if (ScreenUtils.isFloatingPortraitSupported(context)) {
            // getFraction with base 1 returns the fraction as a plain multiplier, e.g. 50% on a
            // 1080 px screen gives 540; the cast truncates any remainder.
            width = (int) (ScreenUtils.getScreenWidth(context) *
                    context.getResources().getFraction(R.fraction.percent_width_floating_portrait, 1, 1));
        }

        return width;
    }
}
