/*
 * Runnable that deletes its file through ManifestPathResolver.deleteFile when it is run.
 */
package com.melvero.mca.go.files

import java.io.File

internal class FileDeleteTask(private val file: File) : Runnable {

    override fun run() {
        ManifestPathResolver.deleteFile(file)
    }

}
