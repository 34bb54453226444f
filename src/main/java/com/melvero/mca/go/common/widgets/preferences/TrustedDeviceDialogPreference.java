/*
 * Dialog preference that shows one Device: its friendly name, its formatted creation date, an
 * image chosen by device type, an optional warning and a button whose clicks go to
 * TrustedDeviceClickListener. device must be set before the dialog view is bound, because
 * onBindDialogView reads it with no null check. addButtons sets the title and clears the standard
 * buttons. The class keeps its own PreferenceManager field.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.preferences.listeners.DeviceListener;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.model.type.DeviceType;

import pe.movistar.go.R;

public class TrustedDeviceDialogPreference extends BaseDialogPreference {

    private static final String TAG9 = TrustedDeviceDialogPreference.class.getSimpleName();

    public Device device;
    /**
     * When true, onBindDialogView makes the warning view visible; when false, the view keeps the
     * visibility set by the layout.
     */
    public boolean showWarning;

    public DeviceListener callback;

    @Override
    protected final void setupDialog() {
        setPersistent(false);
        setDialogLayoutResource(R.layout.pref_dialog_trusted_device);
    }

    /**
     * getPreferenceManager and setPreferenceManager use this field instead of the base class's, so
     * the base field stays unset through these overrides.
     */
    private PreferenceManager preferenceManager2;

    @Override
    public PreferenceManager getPreferenceManager() {
        return preferenceManager2;
    }

    @Override
    public final void setPreferenceManager(PreferenceManager preferenceManager2) {
        this.preferenceManager2 = preferenceManager2;
    }

    @Override
    protected final void addButtons(AlertDialog.Builder builder) {
        // setupDialog leaves titleResId at -1, so onPrepareDialogBuilder sets no title of its own
        // and this title is the one shown.
        builder.setTitle(R.string.pref_device_info_title);

        // Replaces the buttons the base preference set with null text, which AlertDialog does not
        // show, so the dialog's only action is the button in its layout.
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
    }

    /* Trusted device dialog showing device info */
    public TrustedDeviceDialogPreference(Context context) {
        super(context, null);
        // The base constructor already ran setupDialog; this second call sets the same values
        // again.
        setupDialog();
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        TextView deviceText = (TextView) view.findViewById(R.id.trusted_device_text);
        deviceText.setText(device.friendlyName);
        deviceText.setTextColor(getContext().getResources().getColor(R.color.textcolor_pref_dialog_secondary));

        // Add more device details here :
        TextView activationDateText = (TextView) view.findViewById(R.id.trusted_device_activation_date);
        activationDateText.setText(getContext().getResources().getString(R.string.pref_device_info_activation_date) + ": " + ScreenUtils.formatDate(device.creationDate));

        GvpConfigManager.getCountryConfiguration();

        // Show the warning if requested
        if (showWarning) {
            View devWarning = view.findViewById(R.id.trusted_device_warning);
            devWarning.setVisibility(View.VISIBLE);
        }

        // Device button and listener
        Button removeButton = (Button) view.findViewById(R.id.trusted_device_button);
        // The layout's button text is upper-cased next, in the default locale.
        removeButton.setOnClickListener(new TrustedDeviceClickListener(this));

        // Show button uppercase
        removeButton.setText(removeButton.getText().toString().toUpperCase());

        // Show device picture
        ImageView deviceImage = (ImageView) view.findViewById(R.id.trusted_device_image);
        // Check which selection it is
        switch (DeviceType.fromInt(device.deviceTypeId)) {
            case PC:
                deviceImage.setImageResource(R.drawable.ic_laptop);
                break;
            case MOBILE_PHONE_IOS:
            case MOBILE_PHONE_ANDROID:
                deviceImage.setImageResource(R.drawable.ic_mobile);
                break;
            case MOBILE_TABLET_IOS:
            case MOBILE_TABLET_ANDROID:
                deviceImage.setImageResource(R.drawable.ic_tablet);
                break;
            case SMARTTV_LG_302:
            case SMARTTV_LG_702:
            case SMARTTV_LG_703:
            case SMARTTV_SAMSUNG_301:
            case SMARTTV_SAMSUNG_701:
                deviceImage.setImageResource(R.drawable.ic_tv);
                break;
            // Any type without a case here hides the image with INVISIBLE, which keeps its space
            // in the layout.
            default:
                deviceImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
