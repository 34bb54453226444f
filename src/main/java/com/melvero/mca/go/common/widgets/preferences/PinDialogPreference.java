/*
 * Dialog preference for a masked numeric PIN of up to four digits. setCallback sets the callback
 * and both button labels. addButtons reads those labels when the dialog is built, so setCallback
 * must run before the dialog is shown, or no buttons appear. onBindDialogView sets up the field,
 * its hint and a PinTextWatcher.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.listeners.TextCallback;

import pe.movistar.go.R;

public class PinDialogPreference extends BaseDialogPreference {

    static final String TAG = PinDialogPreference.class.getSimpleName();

    /**
     * Read in onBindDialogView and passed straight to setHint on the PIN field.
     */
    public int hintResId = -1;

    EditText pinField;

    TextCallback callback;

    /**
     * While a label is -1, addButtons adds no button for it, so before setCallback the dialog has
     * neither submit nor cancel.
     */
    private int positiveButtonResId = -1;
    private int negativeButtonResId = -1;

    @Override
    protected final void setupDialog() {
        setPersistent(false);
        setDialogLayoutResource(R.layout.pref_dialog_edittext);
    }

    @Override
    protected final void addButtons(AlertDialog.Builder builder) {
        if (positiveButtonResId != -1) {
            builder.setPositiveButton(positiveButtonResId, new PinOkListener(this));
        }
        if (negativeButtonResId != -1) {
            builder.setNegativeButton(negativeButtonResId, new PinCancelListener(this));
        }
    }

    public PinDialogPreference(Context context) {
        super(context, null);
    }

    /**
     * Sets the callback that will be invoked
     *
     * @param callback to use
     */
    public final void setCallback(TextCallback callback) {
        this.callback = callback;

        // Standard values
        positiveButtonResId = R.string.pref_pin_submit_button;
        negativeButtonResId = R.string.pref_pin_cancel_button;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        pinField = (EditText) view.findViewById(R.id.edit_text);
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        InputFilter[] filterArray = new InputFilter[1];
        // Input stops at four characters; TYPE_CLASS_NUMBER brings up a number keypad, and the
        // password variation masks the digits.
        filterArray[0] = new InputFilter.LengthFilter(4);
        pinField.setFilters(filterArray);
        pinField.setHint(hintResId);

        pinField.addTextChangedListener(new PinTextWatcher(this));
    }
}
