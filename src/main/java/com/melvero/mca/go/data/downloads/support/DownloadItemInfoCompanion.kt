/*
 * Declares a singleton object that has no members.
 */
package com.melvero.mca.go.data.downloads.support

object DownloadItemInfoCompanion
