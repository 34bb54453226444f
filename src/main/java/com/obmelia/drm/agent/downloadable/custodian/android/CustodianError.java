package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Maps each outcome to a fixed integer code; only SUCCESS is zero and every error is negative, so
 * callers can test the sign. Codes are grouped in hundreds: general from -1000, remote fetch from
 * -1100, DRM from -1200.
 */
public enum CustodianError {

	/*
	  ALL COMMON ERROR CODES
	  ALL ERROR CODES EXCEPT SUCCESS ARE NEGATIVE
   */
	// Success
	SUCCESS(0),
	// Operation was cancelled
	OPERATION_CANCELLED(-1000),
	// Feature is not implemented
	NOT_IMPLEMENTED(-1001),
	// An invalid argument passed to a method
	INVALID_ARGUMENT(-1002),
	// An invalid state
	INVALID_STATE(-1003),
	// Media or metadata not found
	NOT_FOUND(-1004),
	// Out of memory
	OUT_OF_MEMORY(-1005),
	// I/O error
	IO_ERROR(-1006),
	// Feature requires a set delegate but it is missing
	MISSING_DELEGATE(-1007),
	// Feature is not allowed
	FEATURE_NOT_ALLOWED(-1008),
	NOT_INITIALIZED(-1009),
	/*
	  REMOTE DATA FETCH
     */
	// Error occurred while fetching remote data
	REMOTE_FETCH_ERROR(-1100),
	// Error occurred while parsing remote data
	DATA_PARSING_ERROR(-1101),
	/*
	  DRM-SDK RELATED
     */
	// DRM-SDK error which is not categorized
	GENERAL_DRM_ERROR(-1200),
	DRM_INITIALIZATION_FAILED(-1201),
	LICENSE_STORE_KEY_MISMATCH(-1202),
	NO_RIGHTS(-1203),
	CONTENT_NOT_PROTECTED(-1204),
	UNTRUSTED_TIME(-1205),
	EXTERNAL_VIDEO_OUTPUT_NOT_ALLOWED(-1206),
	DOMAIN_REQUIRED(-1207),
	LICENSE_ERROR(-1208),
	PAYLOAD_PARSING_ERROR(-1209),
	CONSTRAINT_NOT_UNDERSTOOD(-1210),
	CRYPTO_ERROR(-1211),
	EMBEDDED_LICENSE_STORE_NOT_UPDATED(-1212),
	BLACKOUT_PERIOD_IN_PROGRESS(-1213),
	INVALID_DECRYPTION_KEY(-1214),
	PKI_PROVISIONING_ERROR(-1215),
	WATERMARKING_FAILED(-1216),
	DEVICE_INTEGRITY_CHECK_FAILED(-1217),
	KEY_ACQUISITION_PENDING(-1218),
	ROOT_LICENSE_NOT_FOUND(-1219),
	SCREEN_INTEGRITY_CHECK_FAILED(-1220),
	CHECKSUM_INTEGRITY_CHECK_FAILED(-1221);

	/**
	 * The integer is passed across the native boundary, so changing an existing value breaks
	 * agreement with codes already in use.
	 */
	private int _nativeErrorCode;

	private CustodianError(int nativeErrorCode) {

		_nativeErrorCode = nativeErrorCode;
	}

	/**
	 * Returns the integer code, for example 0 for SUCCESS and -1203 for NO_RIGHTS.
	 */
	public final int getErrorCode() {

		return _nativeErrorCode;
	}

}
