/*
 * A TextInputEditText that applies a text resource from its XML attributes, forces the extra-bold
 * font from FontUtils, and on API 27 alone installs NovumActionModeCallback so the insertion menu
 * shows no autofill item. Every constructor runs these same steps in this order after the
 * superclass constructor.
 */
package com.melvero.mca.go.common.widgets.edittexts;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

import com.melvero.mca.go.common.helpers.FontUtils;
import com.melvero.mca.go.common.helpers.TextViewUtils;
import com.melvero.mca.go.common.widgets.constants.FontStyle;

public class NovumInputEditText extends TextInputEditText {
    public NovumInputEditText(Context context) {
        super(context);
        initAttributes(context, null);
        installActionModeWorkaround();
    }

    public NovumInputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
        installActionModeWorkaround();
    }

    public NovumInputEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
        installActionModeWorkaround();
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        TextViewUtils.applyTextResource(this, attrs);
        // Because this runs after the superclass constructor, it replaces any typeface the XML
        // attributes set.
        setTypeface(FontUtils.getFont(context, FontStyle.EXTRABOLD));
    }

    private void installActionModeWorkaround() {
        // The check is an exact match, so API 26 and API 28 and later keep the default insertion
        // menu.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setCustomInsertionActionModeCallback(new NovumActionModeCallback(this));
        }
    }
}
