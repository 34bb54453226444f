/*
 * Holds one inspection: one flag per local check that failed, plus the SafetyNet status, which
 * starts as UNKNOWN. equals and hashCode both cover all eight fields, so two results with the same
 * outcome compare equal and hash alike.
 */
package com.obmelia.dasland;

/**
 * Holds the results of the device inspection.
 */
public final class SecureDeviceResult {
    /**
     * Each flag defaults to false and is set only when inspectDevice finds the matching bit in the
     * native bitmask.
     */
    public boolean propertyCheckFailed;
    public boolean fileSystemCheckFailed;
    public boolean executableCheckFailed;
    public boolean directoryPermissionCheckFailed;
    public boolean packagesAndApksCheckFailed;
    public boolean memoryCheckFailed;
    public boolean emulatorCheckFailed;
    public CompatibilityStatus safetyNetStatus = CompatibilityStatus.UNKNOWN;

    @Override
    public final boolean equals(Object o) {
        // Same reference short-circuits; instanceof also rejects null before the field-by-field
        // comparison.
        if (this == o) return true;
        if (!(o instanceof SecureDeviceResult)) return false;

        SecureDeviceResult that = (SecureDeviceResult) o;
        return propertyCheckFailed == that.propertyCheckFailed
                && fileSystemCheckFailed == that.fileSystemCheckFailed
                && executableCheckFailed == that.executableCheckFailed
                && directoryPermissionCheckFailed == that.directoryPermissionCheckFailed
                && memoryCheckFailed == that.memoryCheckFailed
                && packagesAndApksCheckFailed == that.packagesAndApksCheckFailed
                && emulatorCheckFailed == that.emulatorCheckFailed
                && safetyNetStatus == that.safetyNetStatus;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as 31 times the running value plus its own value, with booleans
        // counting as 1 or 0 and the status using its enum hash. With only propertyCheckFailed
        // set, the first five steps give 1, 31, 961, 29791 and 923521 before the status hash
        // joins.
        int result = (propertyCheckFailed ? 1 : 0);
        result = 31 * result + (fileSystemCheckFailed ? 1 : 0);
        result = 31 * result + (executableCheckFailed ? 1 : 0);
        result = 31 * result + (directoryPermissionCheckFailed ? 1 : 0);
        result = 31 * result + (packagesAndApksCheckFailed ? 1 : 0);
        result = 31 * result + (safetyNetStatus != null ? safetyNetStatus.hashCode() : 0);
        result = 31 * result + (memoryCheckFailed ? 1 : 0);
        result = 31 * result + (emulatorCheckFailed ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The labels use an m prefix and call the status mSafetyNetCheckStatus, so they differ
        // from the public field names.
        return "SecureDeviceResult{"
                + "mPropertyCheckFailed=" + propertyCheckFailed
                + ", mFileSystemCheckFailed=" + fileSystemCheckFailed
                + ", mExecutableCheckFailed=" + executableCheckFailed
                + ", mDirectoryPermissionCheckFailed=" + directoryPermissionCheckFailed
                + ", mPackagesAndApksCheckFailed=" + packagesAndApksCheckFailed
                + ", mMemoryCheckFailed=" + memoryCheckFailed
                + ", mEmulatorCheckFailed=" + emulatorCheckFailed
                + ", mSafetyNetCheckStatus=" + safetyNetStatus
                + '}';
    }
}
