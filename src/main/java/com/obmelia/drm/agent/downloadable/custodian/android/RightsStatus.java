package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Status of rights for a piece of content; UNKNOWN is the neutral default.
 */
public enum RightsStatus
{
	// The status of the rights is unknown
	UNKNOWN,
	// The rights are valid for playback/rendition
	VALID,
	// The rights are expired
	EXPIRED,
	// The rights are not present on the device and need to be acquired
	NO_RIGHTS,
	// The rights are not yet valid (valid in future)
	IN_FUTURE,
	// The rights are acquired on demand
	ON_DEMAND,
	// The device time is untrusted
	UNTRUSTED_TIME
}
