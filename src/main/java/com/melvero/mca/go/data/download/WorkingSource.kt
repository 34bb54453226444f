/*
 * A single-query contract that answers whether a source is currently working.
 */
package com.melvero.mca.go.data.download

interface WorkingSource {
    fun isWorking(): Boolean
}
