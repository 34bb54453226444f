package com.melvero.mca.go.data.download

/**
 * A source that reports whether it is currently working.
 */
internal interface WorkingSource {
    val isWorking: Boolean
}
