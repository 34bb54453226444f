/*
 * Builds the download layer's dependencies: local source, permission manager and the app's native
 * library folder. It also holds a process-wide mutable DownloadManager reference that callers set
 * and read.
 */
package com.melvero.mca.go.data.download

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.melvero.mca.go.data.persistence.DownloadDatabase
import com.melvero.mca.go.data.persistence.LocalSourceImpl
import com.melvero.mca.go.data.persistence.dispatcher.CoroutineContexts
import com.melvero.mca.go.utils.permission.PermissionManagerImpl
import java.io.File

object DownloadManagerInjector {
    /**
     * Creates a new LocalSourceImpl on every call, using the background dispatcher.
     */
    fun getLocalSource(context: Context) =
        LocalSourceImpl(
            DownloadDatabase.getDownloadDatabase(context),
            CoroutineContexts.bgDispatcher
        )

    @SuppressLint("NewApi")
    fun getUserNativeLibPath(context: Context): String {
        var libPath =
            "/data/data/" + context.packageName + "/lib/"

        try {
            // Replaces the hardcoded fallback when the package lookup succeeds.
            libPath = context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo.dataDir + "/lib/"

        } catch (e: PackageManager.NameNotFoundException) {
            // Keeps the default data path
        }

        try {
            // If the lib folder is missing or cannot be listed, nativeLibraryDir is used instead;
            // the result always ends with a slash.
            if (!File(libPath).exists() || File(libPath).listFiles() == null) {

                libPath = "${context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo.nativeLibraryDir}/"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Keeps the previously resolved path
        }

        return libPath
    }

    /**
     * Starts null until some caller assigns it.
     */
    var downloadManager: DownloadManager? = null

    fun getPermissionManager(context: Context) = PermissionManagerImpl(context)
}
