/*
 * An AppCompatEditText whose constructors each install PayTVActionModeCallback on API 27, so that
 * the insertion menu there shows no autofill item.
 */
package com.melvero.mca.go.common.widgets.edittexts;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PayTVEditText extends AppCompatEditText {
    public PayTVEditText(Context context) {
        super(context);
        installActionModeWorkaround();
    }

    public PayTVEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        installActionModeWorkaround();
    }

    public PayTVEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        installActionModeWorkaround();
    }

    private void installActionModeWorkaround() {
        // Exact match on O_MR1 (API 27); every other version keeps the default insertion menu.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setCustomInsertionActionModeCallback(new PayTVActionModeCallback(this));
        }
    }
}
