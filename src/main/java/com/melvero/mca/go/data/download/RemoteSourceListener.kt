package com.melvero.mca.go.data.download

/**
 * The download manager's side of its remote sources (see DownloadController).
 */
interface RemoteSourceListener : DownloadController
