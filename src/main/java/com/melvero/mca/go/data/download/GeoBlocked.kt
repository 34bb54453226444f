/*
 * Contract for components that can refresh their geoblocking state.
 */
package com.melvero.mca.go.data.download

interface GeoBlocked {
    fun updateGeoblocking()
}
