/*
 * Lets custom text views apply XML attributes by hand: applyFont sets the typeface FontUtils
 * derives from android:fontFamily. applyTextResource resolves android:text, or android:hint for an
 * EditText, from its resource id. getUnderlinedText builds a fully underlined span from a string
 * resource.
 */
package com.melvero.mca.go.common.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public final class TextViewUtils {

    public static void applyFont(TextView textView, Context context, AttributeSet attrs){
        Typeface typeFace = FontUtils.getFontFromAttributes(context, attrs);

        // A null typeface, from missing attributes or a load failure, leaves the view's current
        // font.
        if(typeFace!=null) {
            textView.setTypeface(typeFace);
        }
    }
    
    public static void applyTextResource(TextView textView, AttributeSet attrs) {
    	if(attrs != null){
    		// EditText is a TextView, so this check must come first; for an EditText only the hint
    		// is read.
    		if(textView instanceof EditText){
    			int hintResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", -1);
    			// -1 is the default returned when the attribute is absent or holds a literal
    			// rather than a resource reference.
    			if(hintResource != -1){
    				textView.setHint(textView.getResources().getString(hintResource));
    			}
    		} else {
    			int textResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
    			if(textResource != -1){
    				textView.setText(textView.getResources().getString(textResource));
    			}
    		}
    	}
    }

    public static SpannableString getUnderlinedText(Context context, int resourceId){
        SpannableString spannable = null;

        // Returns null for a null context or a negative id.
        if ((context!= null) && (resourceId >= 0)) {
            String text = context.getString(resourceId);
            spannable = new SpannableString(text);
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        }

        return spannable;
    }
}
