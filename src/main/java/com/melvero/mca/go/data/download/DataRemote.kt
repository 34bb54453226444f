/*
 * Sealed, serializable base for remote data entries that carry an index.
 */
package com.melvero.mca.go.data.download

import java.io.Serializable

sealed class DataRemote(val index: Int) : Serializable {

    companion object
}
