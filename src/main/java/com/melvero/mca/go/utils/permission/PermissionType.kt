package com.melvero.mca.go.utils.permission

import android.Manifest

/**
 * The runtime permissions the app asks for, with the request code their answer comes back with.
 */
enum class PermissionType(@JvmField val code: Int, @JvmField val permissionName: String) {
    /**
     * 4 is the request code; an answer that carries another code is not for this permission.
     */
    STORAGE(4, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
