/*
 * Declares a sealed base type that has no members of its own.
 */
package com.melvero.mca.go.data.downloads.support

sealed class DownloadItemActions
