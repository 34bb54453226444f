/*
 * Holds one notification received from native code. initialize() converts the integer result code
 * into a CustodianError through SystemUtils and converts the integer type into a NotificationType
 * by ordinal. The getters return null until initialize() has run.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeNotificationDelegate.NotificationType;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.SystemUtils;

public class NativeNotification {
	private CustodianError _custodianError;
	private NotificationType _notificationType;
	
	public void initialize(int result, int notificationType) {
		_custodianError = SystemUtils.errorFromCode(result); 
		// The type is used as an ordinal index, so 0 gives RIGHTS_ACQUISITION and 1 gives
		// MEDIA_DECRYPTION; any other value throws ArrayIndexOutOfBoundsException.
		_notificationType = NotificationType.values()[notificationType];
	}
	
	public CustodianError getCustodianError() {
		return _custodianError;
	}

	public NotificationType getNotificationType() {
		return _notificationType;
	}
}
