/*
 * Carries the outcome of a device integrity check as public flags, each set when one check failed,
 * plus a SafetyNet status and a raw root-check report. isSecureDevice folds the flags and status
 * into one verdict, while equals, hashCode and toString cover every field, report bytes included.
 */
package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Arrays;

public class DeviceIntegrityCheckResult {

	public boolean mPropertyCheckFailed;
	public boolean mFileSystemCheckFailed;
	public boolean mExecutableCheckFailed;
	public boolean mDirectoryPermissionCheckFailed;
	public boolean mPackagesAndApksCheckFailed;
	public boolean mMemoryCheckFailed;
	public SafetyNetCheckResult mSafetyNetCheckStatus;
	public byte[] mRootCheckReport;

	/**
	 * Starts the status at UNKNOWN rather than null, so with all flags false by default a fresh
	 * result already counts as secure.
	 */
	public DeviceIntegrityCheckResult() {
		mSafetyNetCheckStatus = SafetyNetCheckResult.UNKNOWN;
	}

	/**
	 * True only when no failure flag is set and the SafetyNet status is not INSECURE, so UNKNOWN
	 * passes and the root-check report plays no part; the non-short-circuit & evaluates every
	 * term, which on plain booleans gives the same result as &&.
	 */
	public boolean isSecureDevice() {
		return !mPropertyCheckFailed
				& !mFileSystemCheckFailed
				& !mExecutableCheckFailed
				& !mDirectoryPermissionCheckFailed
				& !mMemoryCheckFailed
				& !mPackagesAndApksCheckFailed
				& mSafetyNetCheckStatus != SafetyNetCheckResult.INSECURE;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DeviceIntegrityCheckResult)) return false;
		DeviceIntegrityCheckResult that = (DeviceIntegrityCheckResult) o;
		if (mPropertyCheckFailed != that.mPropertyCheckFailed) return false;
		if (mFileSystemCheckFailed != that.mFileSystemCheckFailed) return false;
		if (mExecutableCheckFailed != that.mExecutableCheckFailed) return false;
		if (mDirectoryPermissionCheckFailed != that.mDirectoryPermissionCheckFailed) return false;
		if (mPackagesAndApksCheckFailed != that.mPackagesAndApksCheckFailed) return false;
		if (mMemoryCheckFailed != that.mMemoryCheckFailed) return false;
		if (mSafetyNetCheckStatus != that.mSafetyNetCheckStatus) return false;
		// Arrays.equals compares report contents and treats two null reports as equal.
		return Arrays.equals(mRootCheckReport, that.mRootCheckReport);

	}

	@Override
	public int hashCode() {
		int result = (mPropertyCheckFailed ? 1 : 0);
		result = 31 * result + (mFileSystemCheckFailed ? 1 : 0);
		result = 31 * result + (mExecutableCheckFailed ? 1 : 0);
		result = 31 * result + (mDirectoryPermissionCheckFailed ? 1 : 0);
		result = 31 * result + (mPackagesAndApksCheckFailed ? 1 : 0);
		result = 31 * result + (mMemoryCheckFailed ? 1 : 0);
		// A null status hashes to 0, so hashCode still works after a caller clears the public
		// field.
		result = 31 * result + (mSafetyNetCheckStatus != null ? mSafetyNetCheckStatus.hashCode() : 0);
		result = 31 * result + Arrays.hashCode(mRootCheckReport);
		return result;
	}

	@Override
	public String toString() {
		return "DeviceIntegrityCheckResult{" +
				"mPropertyCheckFailed=" + mPropertyCheckFailed +
				", mFileSystemCheckFailed=" + mFileSystemCheckFailed +
				", mExecutableCheckFailed=" + mExecutableCheckFailed +
				", mDirectoryPermissionCheckFailed=" + mDirectoryPermissionCheckFailed +
				", mPackagesAndApksCheckFailed=" + mPackagesAndApksCheckFailed +
				", mMemoryCheckFailed=" + mMemoryCheckFailed +
				", mSafetyNetCheckStatus=" + mSafetyNetCheckStatus +
				", mRootCheckReport=" + Arrays.toString(mRootCheckReport) +
				'}';
	}

	public enum SafetyNetCheckResult {
		UNKNOWN, SECURE, INSECURE
	}
}
