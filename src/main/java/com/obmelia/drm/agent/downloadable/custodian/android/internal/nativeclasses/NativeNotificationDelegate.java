/*
 * Turns a NativeNotification into a call on a NotificationDelegate, run asynchronously through the
 * Handler given to the constructor. setNotificationDelegate() installs or replaces the target.
 * notification() reads the error and type, posts a task only when a delegate is currently set, and
 * returns at once. The delegate field is read twice, once at post time and once inside the posted
 * task. So a delegate cleared before the task runs gets nothing, and one replaced in between gets
 * the notification instead.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import android.os.Handler;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

public class NativeNotificationDelegate
{
	/**
	 * The log tag.
	 */
	private static String TAG = "NativeNotificationDelegate";
	
	/**
	 * The notification delegate we will forward the notification to.
     *
     * This member will be set in setNotificationDelegate()
	 */
	NotificationDelegate _notificationDelegate;
	
	/**
	 * The main handler we will post the task on the UI thread to dispatch the
	 * notification.
	 */
	private final Handler _mainHandler;

    public enum NotificationType {
        RIGHTS_ACQUISITION,
        MEDIA_DECRYPTION
    }
	
	final CustodianComponent _custodianComponent;
	
	public NativeNotificationDelegate(Handler mainHandler, CustodianComponent custocomp) {
		_mainHandler = mainHandler;
		_custodianComponent = custocomp;
	}
	
	public void setNotificationDelegate(NotificationDelegate notificationDelegate) {
		_notificationDelegate = notificationDelegate;
	}
	
	/**
	 * Always returns the success code, whether or not a delegate is set or later succeeds; the
	 * caller never learns the delegate's outcome because dispatch happens after this returns.
	 */
	public int notification(NativeNotification notification) {
        final CustodianError custodianError = notification.getCustodianError();
        final NotificationType notificationType = notification.getNotificationType();

        Object[] params = new Object[]{custodianError, notificationType};

		if (_notificationDelegate != null) {
			_mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
					// Read again on the handler's thread, because the field may have changed since
					// the task was posted; a null here simply drops the notification.
					NotificationDelegate localNotificationDelegate = _notificationDelegate;
					if (localNotificationDelegate == null) {
						return;
					}			
					
					try {
						switch (notificationType) {
						case RIGHTS_ACQUISITION:
							localNotificationDelegate.rightsAcquisitionNotification(custodianError);
							break;
						case MEDIA_DECRYPTION:
							localNotificationDelegate.mediaDecryptionNotification(custodianError);
							break;
						default:
							break;
						}
					} catch (Exception e) {
						// Any exception thrown by the delegate is caught here, so it does not
						// escape into the Handler's thread.
						new StringBuilder("Error occurred while dispatching notification: ").append(e.getMessage());
					}
				}
			});
		}
		
		return CustodianError.SUCCESS.getErrorCode();		
	}
}
