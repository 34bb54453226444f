/*
 * Decides which DRM capabilities are registered when DrmCapability.filter builds the technology
 * set. A capability passes only if the configuration enables it. If it does not use the platform
 * implementation, the native library must also report that it supports the technology in software.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability.CapabilityFilter;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability;

public final class EnabledTechnologyFilter implements CapabilityFilter {
	private Custodian.Initialization initialization;

	public EnabledTechnologyFilter(Custodian.Initialization initialization) {
		this.initialization=initialization;
	}

	@Override
	public final boolean accept(DrmCapability capability) {
		// Filter out technologies that are disabled by the user
		if (initialization != null && !initialization.getEnabledDRMTechnologies().contains(capability.drmTechnology)) {
			Object[] logArgs = {capability.drmTechnology, initialization.getEnabledDRMTechnologies()};
			return false;
		}

		// Technologies not using the native implementation must be supported in software by the native layer
		if (!capability.usingNative) {
			// A native call, so the shared library must already be loaded; with a null
			// initialization the enabled-list check above is skipped.
			boolean softwareOnlySupported = CustodianContextDelegate.nIsDRMTechnologyEnabled(capability.drmTechnology.ordinal());
			new StringBuilder("Native layer supports ").append(capability.drmTechnology).append(" in software: ").append(softwareOnlySupported ? "Yes" : "No");
			return softwareOnlySupported;
		}

		return true;
	}
}
