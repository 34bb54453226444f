package com.obmelia.drm.agent.downloadable.custodian.android;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback.AcquireRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOCommonPlayer;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Interface representing Player component instance.
 *
 */
public interface CustodianPlayer extends CustodianComponent, VOCommonPlayer  {
	/**
	 * Returns current {@link ContentInfo} object associated with this {@link CustodianPlayer} instance.
	 *
	 * @return {@link ContentInfo} object
	 */
	ContentInfo getContentInfo();

	/**
	 * Sets which DRM technologies (and in what order) should be applied to the content
	 * when rights are being acquired.
	 *
	 * A list is returned representing which DRM technologies
	 * will actually be used.
	 *
	 * @param preferences ordered list of {@link DRMTechnology} DRM preferences
	 * @return a list of {@link DRMTechnology} representing actual DRM technologies
	 * that will be used
	 */
	List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> preferences);

	/**
	 * Sets a {@link NotificationDelegate} instance which is used
	 * to deliver notifications to the application.
	 *
	 * @param notificationDelegate NotificationDelegate instance
	 */
	void setNotificationDelegate(NotificationDelegate notificationDelegate);

	/**
	 * Acquires rights asynchronously.
	 *
	 * @return a {@link Future} with resulting value
	 */
	Future<AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback);

	/**
	 * Sets the {@link EntitlementOptions} to be used.
	 *
	 * @see EntitlementOptions
	 * @param entitlementOptions entitlement options
	 */
	void setEntitlementOptions(EntitlementOptions entitlementOptions);

	/**
	 * Adds an instance of {@link EntitlementHandoffDelegate} used to hand off entitlement requests
	 * to application logic.
	 *
	 * @param entitlementHandoffDelegate delegate implementation
	 */
	void addEntitlementHandoffDelegate(EntitlementHandoffDelegate entitlementHandoffDelegate);
}
