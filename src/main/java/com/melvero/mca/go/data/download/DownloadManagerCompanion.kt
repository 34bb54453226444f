/*
 * Declares an empty internal singleton object that has no members or state.
 */
package com.melvero.mca.go.data.download

internal object DownloadManagerCompanion
