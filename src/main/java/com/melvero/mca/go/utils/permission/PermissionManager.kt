/*
 * Puts the storage permission check behind an interface. The implementation asks the context on
 * every call, so the answer follows runtime grants and revocations.
 */
package com.melvero.mca.go.utils.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

/**
 * Tells whether the app holds the permissions downloads need.
 */
interface PermissionManager {
    fun hasStoragePermission(): Boolean
}

class PermissionManagerImpl(private val context: Context) : PermissionManager {

    /**
     * Any result other than PERMISSION_GRANTED counts as not held.
     */
    override fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
