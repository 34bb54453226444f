package com.melvero.mca.go.data.downloads.support

/** Pause every download. */
object PauseAction : DownloadItemActions()

/** Resume every download. */
object ResumeAction : DownloadItemActions()

/** Delete this download (content, licence and folder). */
object DeleteAction : DownloadItemActions()

/** Play this downloaded item offline. */
object PlayAction : DownloadItemActions()

/** Renew the expired licence of this download. */
object RenewAction : DownloadItemActions()

/** Retry this failed download. */
object RetryAction : DownloadItemActions()

/** Go to My TV's downloads. */
object GoToAction : DownloadItemActions()

/** Go to the item's detail screen. */
object GoToDetailAction : DownloadItemActions()
