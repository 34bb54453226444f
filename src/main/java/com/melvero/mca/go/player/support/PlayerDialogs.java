/*
 * Builds the player's alert dialogs: resume, parental PIN, subscription choice, version update,
 * mobile data, error, cast conflict, download errors and language choice. Each method makes an
 * AlertDialog.Builder on the given context and maps buttons and cancellation to a caller's
 * listener or to a handler class. Most of them also exclude the window from autofill, then show
 * the dialog. Two static fields keep the current error and cast conflict dialogs, so a new request
 * is dropped while one is still showing. The error dialog's own buttons clear that field through
 * dismissErrorDialog. Methods that return the dialog let callers dismiss it later, and
 * showSubscriptionsDialog returns its dialog without showing it.
 */
package com.melvero.mca.go.player.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.cast.MediaInfo;
import com.melvero.mca.go.common.dialog.CustomAlertAudiosAndSubtitlesDialogBuilder;
import com.melvero.mca.go.common.dialog.CustomAlertDialogBuilder;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText;
import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import pe.movistar.go.R;

/**
 * Helper class to show AlertDialogs that need to be shown from the player.
 */
public class PlayerDialogs {

	private static final String TAG = "a";

	// -----------------------------------------------------------------------------------------//
	// Dialogs
	// -----------------------------------------------------------------------------------------//

	public static void showResumeDialog(Context context, int position, final ResumeListener listener) {
		// The three outcomes map to three callbacks: Resume gives onResumeSelected, Restart gives
		// onRestart, and the back key or a touch outside gives onResumeCancelled. Button presses
		// don't fire the cancel listener, so exactly one callback is called per dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		String res = context.getResources().getString(R.string.dialog_message_player_resume_time);
		String message = StringFormatter.format(res, ScreenUtils.formatTime(position, true));

		builder.setMessage(message);
		builder.setPositiveButton(R.string.dialog_button_resume, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onResumeSelected();
			}
		});
		builder.setNegativeButton(R.string.dialog_button_restart, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onRestart();
			}
		});
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onResumeCancelled();
			}
		});

		AlertDialog dialog = builder.create();
		disableAutofill(dialog);
		dialog.show();
	}

	/**
	 * From API 27 (O_MR1) on, the decor view and all of its children are marked not important for
	 * autofill, so autofill ignores fields such as the PIN input. On older versions it does
	 * nothing. It needs a created dialog, because it reads getWindow.
	 */
	public static void disableAutofill(Dialog dialog) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			dialog.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}
	}

	/**
	 * There is no negative button, so OK (onConfirmed) and cancelling by back key or outside touch
	 * (onDismissed) are the only two outcomes.
	 */
	public static void showPinNotConfiguredDialog(Context context, final PinNotConfiguredListener pinNotConfiguredListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title_player_parental_pin_never_configured);
		builder.setMessage(R.string.dialog_message_player_parental_pin_never_configured);

		builder.setPositiveButton(R.string.dialog_button_ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pinNotConfiguredListener.onConfirmed();
			}
		});

		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				pinNotConfiguredListener.onDismissed();
			}
		});

		AlertDialog dialog = builder.create();
		disableAutofill(dialog);
		dialog.show();
	}


	public static void showPinDialog(Context context, int attempt, final PinListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title_player_parental_pin);

		// The attempt count picks the message: 0 gives the first prompt, values below 3 give the
		// retry text, and 3 or more give the final retry text. For example, attempt 2 shows retry
		// and attempt 3 shows retry again, while a negative count also shows retry.
		if (attempt == 0) {
			builder.setMessage(R.string.dialog_message_player_parental_pin);
		} else if (attempt < 3) {
			builder.setMessage(R.string.dialog_message_player_parental_pin_retry);
		} else {
			builder.setMessage(R.string.dialog_message_player_parental_pin_retry_again);
		}

		// Numeric password input capped at four characters by LengthFilter. Shorter or empty input
		// isn't blocked, and the text is passed to onPinEntered exactly as typed.
		final EditText input = new PayTVEditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(4);
		input.setFilters(FilterArray);
		builder.setView(input);

		builder.setPositiveButton(R.string.dialog_button_ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String pin = input.getText().toString();
				listener.onPinEntered(pin);
			}
		});
		// The Cancel button and cancelling through ParentalPinCancelListener both end in
		// onPinCancelled, so callers see one cancel path.
		builder.setNegativeButton(R.string.dialog_button_cancel, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onPinCancelled();
			}
		});

		builder.setOnCancelListener(new ParentalPinCancelListener(listener));

		AlertDialog dialog = builder.create();
		disableAutofill(dialog);
		dialog.show();
	}

	/**
	 * Returns a created but unshown dialog that the caller must show. One radio button is added
	 * per subscription, so an empty list gives a group with no options. Autofill is not disabled
	 * here.
	 */
	public static AlertDialog showSubscriptionsDialog(Context context, List<ItaasSubscription> subscriptionList) {
		View layout = View.inflate(context, R.layout.dialog_subscriptions_choice, null);
		final RadioGroup radio_group = (RadioGroup) layout.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);

		builder.setView(layout);

		final AlertDialog alert = builder.create();

		for(ItaasSubscription subscription : subscriptionList){
			int margin = context.getResources().getDimensionPixelOffset(R.dimen.spacing_mid);
			int fontSize = context.getResources().getDimensionPixelSize(R.dimen.textsize_large);

			RadioButton radioButton = new RadioButton(context);
			// The button id is the subscription id narrowed to int, so the group's checked id
			// leads back to the subscription.
			radioButton.setId((int)subscription.getId());
			radioButton.setText(subscription.title);
			// The size is read in pixels and applied with COMPLEX_UNIT_PX, so it isn't scaled a
			// second time. The spacing dimension is used as bottom padding between options.
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			radioButton.setPadding(0, 0, 0, margin);
			radio_group.addView(radioButton);
		}

		// The button is set on the created dialog, not on the builder, because
		// DismissClickListener needs the AlertDialog instance, which exists only after create().
		alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_subscriptions_choice_select).toUpperCase(), new DismissClickListener(alert));

		return alert;
	}

	/**
	 * Returns at once when the don't-ask-again preference is set.
	 */
	public static void showUpdateAvailableDialog(Context context) {
		if(AppPreferences.isDontAskAgain(context)) {
			return;
		}

		View layout = View.inflate(context, R.layout.dialog_version_update_available, null);
		final CheckBox show_for_next_updates = (CheckBox) layout.findViewById(R.id.checkbox_dialog_update_available_dont_ask_me_again);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the back key doesn't close it, only the buttons do. The dismiss
		// listener gets the checkbox and context and runs on every dismissal, whichever button
		// caused it.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.dialog_version_update_button, new StorageGrantClickListener(context));
		builder.setNegativeButton(R.string.dialog_button_cancel, new DismissNegativeListener());
		builder.setOnDismissListener(new CheckBoxDismissListener(show_for_next_updates, context));
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		disableAutofill(alert);
		alert.show();
	}

	/**
	 * No buttons and not cancelable, so key events go to BackKeyListener. That is the only place
	 * the VersionListener is handed to the dialog.
	 */
	public static void showVersionIncompatibleDialog(Context context, final VersionListener listener) {
		View layout = View.inflate(context, R.layout.dialog_version_incompatible_device, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnKeyListener(new BackKeyListener(listener));
		builder.setCancelable(false);
		builder.setView(layout);
		AlertDialog alert = builder.create();
		disableAutofill(alert);
		alert.show();
	}

	/**
	 * Like the incompatible-version dialog, but the action view in the layout also gets a click
	 * handler built from the context.
	 */
	public static void showVersionMandatoryDialog(Context context, final VersionListener listener) {
		View layout = View.inflate(context, R.layout.dialog_version_mandatory_update, null);
		View text_dialog_version_mandatory_update_action = layout.findViewById(R.id.text_dialog_version_mandatory_update_action);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnKeyListener(new BackKeyDialogListener(listener));
		builder.setCancelable(false);
		builder.setView(layout);
		text_dialog_version_mandatory_update_action.setOnClickListener(new StorageViewClickListener(context));
		AlertDialog alert = builder.create();
		disableAutofill(alert);
		alert.show();
	}

	/**
	 * The checkbox comes from its own layout and is placed under the message. Its change handler,
	 * both buttons and the cancel handler are each built around the caller's listener. The dialog
	 * is returned for later dismissal.
	 */
	public static AlertDialog showMobileConnectionDialog(Context context, final MobileConnectionListener listener) {
		View checkBoxView = View.inflate(context, R.layout.checkbox, null);
		CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new QualityAlertCheckListener(context));
		checkBox.setText(R.string.dialog_message_player_mobile_connection_checkbox);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.dialog_message_player_mobile_connection_warning).setView(checkBoxView)
				.setPositiveButton(R.string.dialog_button_ok, new AdNegativeListener(listener))
				.setNegativeButton(R.string.dialog_button_cancel, new AdPositiveListener(listener));

		builder.setOnCancelListener(new AdCancelListener(listener));

		AlertDialog dialog = builder.create();
		dialog.show();
		disableAutofill(dialog);
		return dialog;
	}

	/**
	 * Shared by showErrorDialog and dismissErrorDialog. While it is non-null and showing, a new
	 * error request is dropped, not queued: a second error arriving while the first is on screen
	 * is lost.
	 */
	static AlertDialog errorDialog = null;
	public static void showErrorDialog(Context context, String errorTitle, String errorMessage, final ErrorDialogListener listener) {
		// If the field is set but not showing, for example after a back-key cancel that nothing
		// cleared, a new dialog replaces it.
		if (errorDialog != null && errorDialog.isShowing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(errorTitle);
		builder.setMessage(errorMessage);

		// OK clears the field and then calls onOk, while Cancel only clears it. There is no cancel
		// listener, so a back-key cancel leaves the field set but not showing.
		builder.setPositiveButton(R.string.dialog_button_ok, new FormClickListener(listener));
		builder.setNegativeButton(R.string.dialog_button_cancel, new StaticActionClickListener());
		errorDialog = builder.create();
		disableAutofill(errorDialog);
		errorDialog.show();
	}

	// Dismisses the error dialog, ignoring any failure, and forgets it
	static void dismissErrorDialog() {
		// The field is nulled even when dismiss throws, so the next showErrorDialog call is never
		// blocked by a dialog that failed to close.
		if (errorDialog != null) {
			try {
				errorDialog.dismiss();
			} catch (Exception ignore) {}
			errorDialog = null;
		}
	}


	/*
	 * Chromecast Related - to warn that chromecast is already playing a different content (Releated to ccl)
	 */
	private static AlertDialog castConflictDialog = null;

	public static void showCastConflictDialog(Context context, MediaInfo mediaInfo, final CastConflictListener listener){

		String mi = "[onCastPlaying]: Media inf" + mediaInfo.getCustomData();

		// The title, id and type come from the cast media's custom data through JsonUtils, so
		// missing keys become "UNKNOWN" or -1 instead of throwing.
		JSONObject customData = mediaInfo.getCustomData();
		String assetType = JsonUtils.getString(customData, "type");
		String assetTitle = JsonUtils.getString(customData, "title");
		int assetId = JsonUtils.getInt(customData, "id");


		// A new dialog is built only when none is showing. A dismissed one is replaced: isShowing
		// is false, so the field gets the new dialog.
		boolean isCastConflictDialogShowing = (castConflictDialog != null && castConflictDialog.isShowing() ? true : false);

		if( !isCastConflictDialogShowing ) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.ccl_cc_is_playing_another_content);

			builder.setPositiveButton(R.string.dialog_button_ok, new ControllerClickListener(listener));
			// Only the negative button and cancel handlers get the asset's title, id and type; the
			// positive handler gets the listener alone.
			builder.setNegativeButton(R.string.dialog_button_cancel, new ControllerPositiveListener(listener, assetTitle,
					assetId, assetType));
			builder.setOnCancelListener(new ControllerCancelListener(listener, assetTitle,
					assetId, assetType));

			castConflictDialog = builder.create();
			disableAutofill(castConflictDialog);
			castConflictDialog.show();
		}

	}


	// -----------------------------------------------------------------------------------------//
	// Downloads
	// -----------------------------------------------------------------------------------------//

	public static void showNoSpaceDialog(Context context) {
		// The download error dialogs aren't stored or excluded from autofill, and each call shows
		// a new one.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.downloads_error_no_space);
		builder.setPositiveButton(R.string.dialog_button_ok, new DismissPositiveListener());
		builder.create().show();
	}

	public static void showNoConnectionDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.downloads_error_no_connection);
		builder.setPositiveButton(R.string.dialog_button_ok, new DismissNegativeListener());
		builder.create().show();
	}

	/**
	 * The caller's listener runs on the Delete button, and Cancel uses a separate handler.
	 */
	public static void showNoLicenceDialog(Context context, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.downloads_error_no_licence);
		builder.setNegativeButton(R.string.dialog_button_cancel, new DismissNeutralListener());
		builder.setPositiveButton(R.string.dialog_button_delete, listener);
		builder.create().show();
	}

	/**
	 * Hands the whole dialog to CustomAlertDialogBuilder with Kotlin callbacks for a pick and a
	 * cancel, and returns what its show() returns.
	 */
	public static AlertDialog showSingleChoiceDialog(Activity context,
													 String title,
													 List<LanguageDataRemote> elements,
													 final Function1<LanguageDataRemote, Unit> doOnClick,
													 final Function0<Unit> doOnCancel) {
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context, title, elements, doOnClick, doOnCancel);

		return builder.show();
	}

	/**
	 * Multi-choice variant: starts from initialSelected, and its click callback receives two
	 * LanguageDataRemote values.
	 */
	public static AlertDialog showMultiChoiceDialog(Activity context,
													String title,
													List<LanguageDataRemote> elements,
													List<LanguageDataRemote> initialSelected,
													final Function2<LanguageDataRemote, LanguageDataRemote, Unit> doOnClick,
													final Function0<Unit> doOnCancel) {
		CustomAlertAudiosAndSubtitlesDialogBuilder builder = new CustomAlertAudiosAndSubtitlesDialogBuilder(context, title, elements, initialSelected, doOnClick, doOnCancel);

		return builder.show();
	}

	// -----------------------------------------------------------------------------------------//
	// Classes
	// -----------------------------------------------------------------------------------------//

	private static final class StaticActionClickListener implements DialogInterface.OnClickListener {
		/**
		 * Error dialog Cancel handler: only clears the stored dialog, without notifying the
		 * caller.
		 */
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dismissErrorDialog();
		}
	}

	private static final class FormClickListener implements DialogInterface.OnClickListener {
		private final ErrorDialogListener mListener;

		FormClickListener(ErrorDialogListener listener) {
			mListener = listener;
		}

		/**
		 * The field is cleared before onOk runs, because the dialog is still showing during the
		 * click. If onOk calls showErrorDialog again, the guard finds a null field and the new
		 * dialog appears; with the steps swapped, it would be dropped.
		 */
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dismissErrorDialog();
			mListener.onOk();
		}
	}
}
