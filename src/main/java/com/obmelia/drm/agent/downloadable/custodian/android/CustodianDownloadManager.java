package com.obmelia.drm.agent.downloadable.custodian.android;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback.AcquireRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback.DeleteRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Download Manager API which allows downloading of protected and non-protected media.
 *
 */
public interface CustodianDownloadManager extends CustodianComponent, VOOSMPStreamingDownloader {

	/**
	 * Returns current {@link ContentInfo} object associated with this {@link CustodianDownloadManager} instance.
	 *
	 * @return {@link ContentInfo} object
	 */
    ContentInfo getContentInfo();

    /**
     * Acquires rights asynchronously.
     *
     * @return a {@link Future} with results
     */
    Future<AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback);

    /**
     * Deletes rights asynchronously.
     *
     * @return a {@link Future} with resulting value
     */
    Future<DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback);

	/**
	 * Sets which DRM technologies (and in what order) should be used to protect
	 * the downloaded content.
	 *
	 * A list is returned representing which DRM technologies
	 * actually will end up being used to protect the content.
	 *
	 * @param preferences ordered list of {@link DRMTechnology} DRM preferences
	 * @return a list of {@link DRMTechnology} representing actual DRM technologies that will be used to
	 * protect the downloaded content.
	 */
	List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> preferences);

	/**
	 * @see CustodianPlayer#setNotificationDelegate(NotificationDelegate)
	 */
	void setNotificationDelegate(NotificationDelegate notificationDelegate);

	/**
	 * @see CustodianPlayer#setEntitlementOptions(EntitlementOptions)
	 */
	void setEntitlementOptions(EntitlementOptions options);

	/**
	 * @see CustodianPlayer#addEntitlementHandoffDelegate(EntitlementHandoffDelegate)
	 */
	void addEntitlementHandoffDelegate(EntitlementHandoffDelegate entitlementHandoffDelegate);
}
