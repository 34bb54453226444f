/*
 * Button that styles itself through the shared text helpers. Each constructor runs the same
 * styling step: a font taken from the XML attributes and then text from a resource.
 */
package com.melvero.mca.go.common.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvero.mca.go.common.helpers.TextViewUtils;

public class DecoratorButton extends Button {

    // ------------------------------------------------------------------------
    // CONSTRUCTORS / DESTRUCTOR
    // ------------------------------------------------------------------------

    public DecoratorButton(Context context) {
        super(context);
        applyStyle(context, null);
    }

    public DecoratorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public DecoratorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, attrs);
    }

    /**
     * The code-only constructor passes null attrs, so both helpers must cope with having no XML
     * attributes.
     */
    private void applyStyle(Context context, AttributeSet attrs) {
        // Font
		TextViewUtils.applyFont(this, context, attrs);
		TextViewUtils.applyTextResource(this,attrs);
    }

}
