/*
 * Keeps the version string as given and compares it on demand. greaterThanOrEquals splits both
 * strings into numbers and walks them, padding the shorter one with zeros. toString returns the
 * stored string.
 */
package com.melvero.mca.gvpclient.model;

/**
 * A dotted app version such as "3.2.0", compared number by number; missing or non-numeric parts
 * count as 0, so "3.2" equals "3.2.0".
 */
public class Version {

    private final String version;

    public Version(String version) {
        this.version = version;
    }

    public boolean greaterThanOrEquals(Version other) {
        int[] mine = parts(version);
        int[] theirs = parts(other != null ? other.version : null);
        // For example, "3.10.1" against "3.9": 3 equals 3, then 10 beats 9, so the result is true,
        // because the parts are compared as numbers, not as text.
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? mine[i] : 0;
            int b = i < theirs.length ? theirs[i] : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Every part is equal, which includes two null or blank versions.
        return true;
    }

    private static int[] parts(String version) {
        // A null or blank version has no parts, so it compares as all zeros.
        if (version == null || version.trim().isEmpty()) {
            return new int[0];
        }
        String[] texts = version.trim().split("\\.");
        int[] numbers = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // Keeps only each part's leading digits, so "2beta" gives 2 and "rc1" gives 0.
            String digits = texts[i].replaceAll("\\D.*$", "");
            numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return numbers;
    }

    @Override
    public String toString() {
        return String.valueOf(version);
    }
}
