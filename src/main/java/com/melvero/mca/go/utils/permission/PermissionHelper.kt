/*
 * Asks the system to show the permission dialog for several permission types at once.
 */
@file:JvmName("PermissionRequester")

package com.melvero.mca.go.utils.permission

import android.app.Activity
import android.support.v4.app.ActivityCompat

/**
 * Invoca al diálogo para pedir permiso
 */
fun Activity.requestPermission(requestCode: Int, vararg permissions: PermissionType) {
    // Each type contributes its permission name, and all of them share one request code.
    ActivityCompat.requestPermissions(this, permissions.map { it.permissionName }.toTypedArray(), requestCode)
}
