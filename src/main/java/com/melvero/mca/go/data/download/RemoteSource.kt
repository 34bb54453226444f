/*
 * Merges the three source roles into the single type factories return.
 */
package com.melvero.mca.go.data.download

interface RemoteSource : RemoteSourceI, WorkingSource, RenewingSource
