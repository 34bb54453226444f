/*
 * Reports free space on the primary external storage volume in megabytes, using StatFs on its
 * absolute path.
 */
package com.melvero.mca.go.utils.storage

import android.os.Environment
import android.os.StatFs

/**
 * @return Available memory size in MB.
 */
fun getExternalAvailableMemorySize(): Double {
    val path = getExternalPath()
    return getAvailableMemorySize(path)
}

private fun getAvailableMemorySize(path: String): Double {
    val statFs = StatFs(path)
    // 1048576 is 1024 × 1024, so 2097152 bytes give 2.0.
    return statFs.availableBytes / 1048576.0
}

private fun getExternalPath(): String {
    val sdDir = Environment.getExternalStorageDirectory()
    return sdDir.absolutePath
}
