/*
 * Reports whether the app currently holds calendar write, calendar read or phone-state permission
 * by comparing ContextCompat.checkSelfPermission with PERMISSION_GRANTED.
 */
package com.melvero.mca.go.common.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
	/**
	 * Only checks status and requests nothing; denied and never-asked both give false.
	 */
	public static boolean hasWriteCalendarPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
	}
	
	public static boolean hasReadCalendarPermission(Context context){
		return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
	}
	
	public static boolean hasReadPhoneStatePermission(Context context){
		return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}
}
