/*
 * Extends the support-library text input layout so that showing an error also restyles the error
 * label. After the base class sets the message, the label is looked up by the design library's id
 * and given a dark, error-tinted background, the full parent width and fixed padding.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pe.movistar.go.R;

public class LoginTextInputLayout extends TextInputLayout {

    public LoginTextInputLayout(Context context) {
        super(context);
    }

    public LoginTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);

        TextView textViewError = (TextView) findViewById(R.id.textinput_error);

        // The lookup can return null when the label is not in the hierarchy; styling is then
        // skipped and only the base behaviour applies.
        if (textViewError != null) {
            int colorBlack = ContextCompat.getColor(getContext(), R.color.black);
            int colorError = ContextCompat.getColor(getContext(), R.color.background_activity_login_error);
            // The blend ratio is 0.2, so the result is 80% black and 20% error color: a dark tint,
            // not an alpha-transparent color.
            int colorErrorTransparent = ColorUtils.blendARGB(colorBlack, colorError, 0.2f);

            textViewError.setBackgroundColor(colorErrorTransparent);

            ViewGroup.LayoutParams params = textViewError.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Padding values are raw pixels (20 left and right, 15 top and bottom), so they are
            // not scaled by screen density.
            textViewError.setPadding(20, 15, 20, 15);
            textViewError.setLayoutParams(params);
        }
    }
}
