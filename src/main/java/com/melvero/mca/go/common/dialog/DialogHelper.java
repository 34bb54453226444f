/*
 * Builds and shows Android alert dialogs for messages, errors and retries. Every public helper
 * ends in buildDialog, which applies a title or message only when it is non-empty and a button or
 * icon only when its resource id is positive, so -1 means "leave it out". The resource-id helpers
 * chain showMessageDialogByRes → showOkDialog → showButtonDialog → showTitledButtonDialog →
 * buildDialog, and the result goes to showOnMainThread. That method posts a DialogShowRunnable to
 * the main looper, so the dialog appears on a later loop pass. showDialog alone calls show() on
 * the calling thread.
 */
package com.melvero.mca.go.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

public final class DialogHelper
{
	/**
	 * Uses the info icon and a Close button, with no negative button, and the dialog stays
	 * cancelable.
	 */
	public static void showDialog(final Context context, final String title, final String message,
	                              final DialogInterface.OnClickListener listener, final DialogInterface.OnCancelListener listenerOnCancel)
	{
		if (context == null)
			return;
		
		// The -1 negative id makes buildDialog skip the second button, because it only adds
		// buttons for ids above zero.
		android.app.AlertDialog.Builder dialogBuilder = (DialogHelper.buildDialog(context, title, message, android.R.drawable.ic_dialog_info,
		        R.string.dialog_button_close, listener,
		        -1, null, true, listenerOnCancel));
		
		if (dialogBuilder != null)
		{
			// Title and message are set again here without buildDialog's empty-string checks, so
			// an empty string is still applied.
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			// Unlike the other helpers, this call is not posted to the main looper.
			dialogBuilder.show();
		}
	}
	
	/**
	 * Returns null only when context is null. Icon and button ids of zero or below are skipped;
	 * for example, negativeButtonText -1 yields a dialog with only the positive button.
	 */
	private static android.app.AlertDialog.Builder buildDialog(final Context context, final String title, final String message,
	                final int icon, final int positiveButtonText, final DialogInterface.OnClickListener onPositiveButtonListener, final int negativeButtonText,
	                final DialogInterface.OnClickListener onNegativeButtonListener, final boolean cancelable, final DialogInterface.OnCancelListener listenerOnCancel)
	{
	
		if (context == null)
			return null;
			
		android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(context);
		
		if (title != null && !title.isEmpty())
		{
			dialogBuilder.setTitle(title);
		}
		
		if (message != null && !message.isEmpty())
		{
			dialogBuilder.setMessage(message);
		}
		
		if (icon > 0 && icon != -1)
		{
			dialogBuilder.setIcon(icon);
		}
		
		if (positiveButtonText > 0)
		{
			dialogBuilder.setPositiveButton(positiveButtonText, onPositiveButtonListener);
		}
		
		if (negativeButtonText > 0)
		{
			dialogBuilder.setNegativeButton(negativeButtonText, onNegativeButtonListener);
		}
		
		dialogBuilder.setCancelable(cancelable);
		
		// The cancel listener is set even when it is null.
		dialogBuilder.setOnCancelListener(listenerOnCancel);
		
		return dialogBuilder;
	}
	
	/**
	 * Passing false here only drops the Cancel button. buildDialog still receives true for
	 * cancelable.
	 */
	public static void showMessageDialog(final Context context, final int title, final String message,
	                                     final DialogInterface.OnClickListener listenerOnPositiveButton, final DialogInterface.OnCancelListener listenerOnCancel)
	{
		showCancelableMessageDialog(context, title, message, false, listenerOnPositiveButton, listenerOnCancel);
	}
	
	public static void showCancelableMessageDialog(final Context context, final int title, final String message, boolean cancelable,
	                final DialogInterface.OnClickListener listenerOnPositiveButton, final DialogInterface.OnCancelListener listenerOnCancel)
	{
		if (context == null)
			return;
			
		// The cancelable flag picks the Cancel button id or -1, while the dialog's own cancelable
		// setting is always true. For example, cancelable=false shows only OK.
		android.app.AlertDialog.Builder dialogBuilder = (DialogHelper.buildDialog(context, context.getString(title), message,
		        ScreenUtils.getDialogIcon(context.getApplicationContext()),
		        R.string.dialog_button_ok, listenerOnPositiveButton,
		        cancelable ? R.string.dialog_button_cancel : -1, null, true, listenerOnCancel));
		        
		showOnMainThread(dialogBuilder, context);
	}
	
	/**
	 * Context must be non-null, because getApplicationContext is called before any null check
	 * further down the chain.
	 */
	public static void showMessageDialogByRes(final Context context, final int messageTitle, final int messageBody)
	{
		showOkDialog(context, messageTitle, context.getApplicationContext().getString(messageBody), false);
	}
	
	public static void showOkDialog(final Context context, final int messageTitle, final String messageBody, boolean hideIcon)
	{
		showButtonDialog(context, messageTitle, messageBody, R.string.dialog_button_ok, null, hideIcon);
	}
	
	public static void showButtonDialog(final Context context, final int messageTitle, final String messageBody,
	                                    final int positiveTextButton, final DialogInterface.OnClickListener listenerOnPositiveButton, boolean hideIcon)
	{
		// The icon comes from ScreenUtils using the application context, so a null context fails
		// here before showTitledButtonDialog checks it.
		showTitledButtonDialog(context, ScreenUtils.getDialogIcon(context.getApplicationContext()), messageTitle, messageBody,
		                       positiveTextButton, listenerOnPositiveButton, hideIcon);
	}
	
	public static void showTitledButtonDialog(final Context context, final int icon, final int messageTitle, final String messageBody,
	                final int positiveTextButton, final DialogInterface.OnClickListener listenerOnPositiveButton, boolean hideIcon)
	{
		if (context == null)
			return;
			
		// hideIcon reaches buildDialog as its cancelable argument, and no cancel listener is
		// attached.
		android.app.AlertDialog.Builder dialogBuilder = DialogHelper.buildDialog(context, context.getString(messageTitle), messageBody, icon, positiveTextButton, listenerOnPositiveButton,
		        -1, null, hideIcon, null);
		        
		showOnMainThread(dialogBuilder, context);
	}
	
	public static void showRetryDialog(final Context context, final String title, final String message,
	                                   final DialogInterface.OnClickListener listenerOnPositiveButton, final DialogInterface.OnClickListener listenerOnNegativeButton,
	                                   final DialogInterface.OnCancelListener listenerOnCancel)
	{
		// There is no null check on context, and it is dereferenced to fetch the icon. Retry is
		// the positive button and Cancel is the negative one.
		android.app.AlertDialog.Builder dialogBuilder = (DialogHelper.buildDialog(context, title, message,
		        ScreenUtils.getDialogIcon(context.getApplicationContext()),
		        R.string.dialog_button_retry, listenerOnPositiveButton,
		        R.string.dialog_button_cancel, listenerOnNegativeButton, true, listenerOnCancel));
		        
		showOnMainThread(dialogBuilder, context);
	}
	
	public static void showOnMainThread(android.app.AlertDialog.Builder dialog, final Context context)
	{
		// A Handler on the main looper defers show() to the UI thread, even when the caller is
		// already on it.
		android.os.Handler mainThread = new android.os.Handler(android.os.Looper.getMainLooper());
		mainThread.post(new DialogShowRunnable(dialog, context));
	}
	
	public static void showErrorDialog(final Context context, final NetworkRequestException exception)
	{
		// A null exception message reaches buildDialog as null, so the dialog has no body text.
		DialogHelper.showOkDialog(context, R.string.detail_error_dialog_title, exception.getMessage(), false);
	}
	
	public static void showLoginErrorDialog(final Context context)
	{
		String generalErrorMessage = context.getApplicationContext().getString(R.string.generic_error_message);
		// The body is the generic error string, resolved through the application context.
		showOkDialog(context, R.string.login_error_dialog_title, generalErrorMessage, false);
	}
	
	public static void showConnectionErrorDialog(Context context)
	{
		String message = context.getApplicationContext().getString(R.string.dialog_connection_text);
		// It shares the login error title with showLoginErrorDialog and differs only in the body
		// string.
		showOkDialog(context, R.string.login_error_dialog_title, message, false);
	}
	
	/**
	 * Shows a button dialog with a message provided in a given resource Id
	 */
	public static void showResourceButtonDialog(final Context context, final int messageTitle, final int messageBody,
	                final int positiveTextButton, final DialogInterface.OnClickListener listenerOnPositiveButton, boolean hideIcon)
	{
		// The string is resolved before showButtonDialog runs, so context must be non-null here.
		String message = context.getApplicationContext().getString(messageBody);
		showButtonDialog(context, messageTitle, message, positiveTextButton, listenerOnPositiveButton, hideIcon);
	}
}
