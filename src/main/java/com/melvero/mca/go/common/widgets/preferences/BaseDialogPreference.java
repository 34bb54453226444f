package com.melvero.mca.go.common.widgets.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pe.movistar.go.R;

/**
 * Dialog preference whose title, message and buttons are set by subclasses in setupDialog and
 * addButtons.
 */
public abstract class BaseDialogPreference extends DialogPreference {

    private static final String TAG = "BaseDialogPreference";

    /**
     * -1 means no title; onPrepareDialogBuilder then leaves the builder's title alone.
     */
    protected int titleResId = -1;
    protected String messageText = null;
    protected PreferenceManager preferenceManager;


    /**
     * Setup the preference information
     */
    protected abstract void setupDialog();

    /**
     * Add buttons
     */
    protected abstract void addButtons(AlertDialog.Builder builder);


    /**
     * setupDialog runs from the super constructor path, before subclass constructors finish, so
     * subclass fields set in their constructors are not yet available there.
     */
    public BaseDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setupDialog();
    }

    public BaseDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDialog();
    }

    /**
     * Sets the title of the dialog.
     *
     * @param theResId The title resource ID to set on the dialog.
     */
    @Override
    public void setTitle(int theResId) {
        // Only stored; the title is applied when the dialog builder is prepared, so a change shows
        // the next time the dialog opens.
        this.titleResId = theResId;
    }

    /**
     * Returns the manager set here, not the one the framework attached.
     */
    @Override
    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public void setPreferenceManager(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    /**
     * Sets the message of the dialog.
     * Message is shown at the top of the input field
     *
     * @param theResId The message resource ID to set on the dialog.
     */
    public final void setMessageResource(int theResId) {
        // Stored for the next build and also pushed into the open dialog, if any.
        resolveMessage(theResId);
        if (getDialog() != null) {
            // Assumes the dialog layout has the standard message view; a missing view would throw
            // here.
            TextView messageTextView = (TextView) getDialog().findViewById(android.R.id.message);
            messageTextView.setText(theResId);
        }
    }

    /**
     * Resolves the resource Id and sets it
     */
    public final void resolveMessage(int theResId) {
        messageText = getContext().getString(theResId);
    }

    /**
     * Sets the message of the dialog.
     *
     * @param theMessage The message to display.
     */
    public final void setMessage(String theMessage) {
        // Unlike setMessageResource, this does not update a dialog that is already showing.
        this.messageText = theMessage;
    }

    /**
     * Shows the dialog, styles the positive button and sets whether it is enabled
     */
    public final void configureDialog(boolean setEnable) {

        // The dialog must be shown first, since getDialog and its buttons exist only after that.
        showDialogWithoutAutofill();

        if (getDialog() != null) {
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button btnPos = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

            // Order matters: ColorStateList takes the first matching state set, so enabled
            // precedes disabled, and each color pairs by index with its state set.
            int[][] s = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
            };

            int[] c = new int[]{
                    getContext().getResources().getColor(R.color.accent), // enabled
                    getContext().getResources().getColor(R.color.textcolor_pref_disabled) // disabled
            };

            ColorStateList colorStateList = new ColorStateList(s, c);
            btnPos.setTextColor(colorStateList);
        }

        if (getDialog() != null) {
            // Keeps the soft keyboard open for the input field.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Applied after styling so the button color reflects the requested state.
        setPositiveEnabled(setEnable);
    }

    /**
     * Creates and show the dialog without autofill
     */
    public final void showDialogWithoutAutofill() {
        // Passing null gives showDialog no saved state.
        showDialog(null);

        // NOTE: Only for Android 8.1+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Excludes the whole dialog from autofill; the API guard avoids calling it on older
            // platforms.
            getDialog().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public final void setPositiveEnabled(boolean isEnable) {
        if (getDialog() != null) {
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button btnPos = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

            btnPos.setEnabled(isEnable);
        }
    }

    /**
     * Title and message come from the fields, which the setters may have changed since setup.
     */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        if (titleResId != -1){
            builder.setTitle(titleResId);
        }

        if (messageText != null){
            builder.setMessage(messageText);
        }

        // Buttons are added last, after the title and message.
        addButtons(builder);
    }
}
