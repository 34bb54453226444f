/*
 * An EditText that, from each constructor, hands itself and its XML attributes to TextViewUtils to
 * set a font and then a text resource; the one-argument constructor passes null attributes.
 */
package com.melvero.mca.go.common.widgets.edittexts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melvero.mca.go.common.helpers.TextViewUtils;

public class DecoratorEditText extends EditText {

    public DecoratorEditText(Context context) {
        super(context);
        initDecorators(context, null);
    }

    /**
     * Runs after the superclass constructor in all three constructors, so the helpers see a fully
     * built EditText.
     */
    private void initDecorators(Context context, AttributeSet attributeSet) {

        TextViewUtils.applyFont(this, context, attributeSet);
        TextViewUtils.applyTextResource(this, attributeSet);
    }

    public DecoratorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDecorators(context, attrs);
    }

    public DecoratorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDecorators(context, attrs);
    }

}
