/*
 * Button with a fixed preference look. Every constructor applies the same text resource, size,
 * colour, centring, horizontal padding and background, overriding values given in XML.
 */
package com.melvero.mca.go.common.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.melvero.mca.go.common.helpers.TextViewUtils;

import pe.movistar.go.R;

public class DecoratorPreferenceButton extends Button {

    // ------------------------------------------------------------------------
    // CONSTRUCTORS / DESTRUCTOR
    // ------------------------------------------------------------------------

    public DecoratorPreferenceButton(Context context) {
        super(context);
        applyStyle(context, null);
    }

    public DecoratorPreferenceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public DecoratorPreferenceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, attrs);
    }

    private void applyStyle(Context context, AttributeSet attrs) {
		TextViewUtils.applyTextResource(this,attrs);

        // The dimension is already resolved to pixels, so the PX unit keeps it from being scaled a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textsize_small));
        setTextColor(context.getResources().getColor(R.color.textcolor_pref_button));
        setClickable(true);
        setGravity(Gravity.CENTER);

        // Set padding
        int rightPadding = 80;
        // These paddings are raw pixels, not density-independent units, so the inset looks smaller
        // on denser screens.
        int leftPadding = 80;
        int bottomPadding = 0;
        int topPadding = 0;
        this.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        // If this drawable defines its own padding, setting it after the padding call can replace
        // the padding set above.
        setBackgroundResource(R.drawable.background_pref_button);
    }

}
