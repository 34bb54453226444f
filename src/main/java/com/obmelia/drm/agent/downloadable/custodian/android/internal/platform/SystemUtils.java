/*
 * Static helpers for the custodian layer: mapping integer result codes to CustodianError, hex
 * encoding and decoding, SHA-1 hex digests, building a VersionInfo from build constants and native
 * data, and gathering device details. initialize stores memory info and native version info in
 * static fields and then calls logDeviceInfo, which reads both. logDeviceInfo therefore needs
 * initialize to have run first, while getVersionInfo without it leaves the core fields null.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import android.app.ActivityManager;
import android.os.Build;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeVersionInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class SystemUtils {

  static final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
  public static final int sdkVersion = Build.VERSION.SDK_INT;
  private static final char[] hexDigits = "0123456789abcdef".toCharArray();
  private static ActivityManager.MemoryInfo memoryInfo;
  private static NativeVersionInfo nativeVersionInfo;

  /**
   * Scans the constants in declaration order and returns the first one whose error code matches;
   * an unknown code throws IllegalStateException instead of returning null.
   */
  public static CustodianError errorFromCode(int code) {
    for (int i = 0; i < CustodianError.values().length; i++) {
      CustodianError err = CustodianError.values()[i];
      if (err.getErrorCode() == code) {
        return err;
      }
    }
    throw new IllegalStateException("Unsupported custodian result: " + code);
  }

  public static void initialize(ActivityManager.MemoryInfo mi, NativeVersionInfo nvi) {
    memoryInfo = mi;
    nativeVersionInfo = nvi;

    logDeviceInfo();
  }

  public static byte[] hexToBytes(String hex) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The index advances twice per pass, once in charAt(i++) and once in the loop, so each pass
    // consumes two characters: "0aFF" gives 0x0a then 0xff. With an odd length the last character
    // is ignored, so "abc" gives only 0xab. A non-hex pair throws NumberFormatException.
    for (int i = 0; i < hex.length() - 1; i++) {
      char msb = hex.charAt(i++);
      char lsb = hex.charAt(i);
      String byteStr = "" + msb + lsb;
      int byteVal = Integer.parseInt(byteStr, 16);
      baos.write(byteVal);
    }
    return baos.toByteArray();
  }

  public static VersionInfo getVersionInfo() {
    VersionInfo result = new VersionInfo();
    result.apiBuildRevision = com.obmelia.drm.agent.downloadable.custodian.android.internal.BuildInfo.commitHash;
    result.apiVersion = com.obmelia.drm.agent.downloadable.custodian.android.internal.BuildInfo.version;
    result.apiBuildDate = com.obmelia.drm.agent.downloadable.custodian.android.internal.BuildInfo.buildTimestamp;

    if (nativeVersionInfo != null) {
      result.coreApiVersion = nativeVersionInfo.mCoreAPIVersion;
      result.coreApiBuildRevision = nativeVersionInfo.mCoreAPIBuildRevision;
      result.coreApiBuildDate = nativeVersionInfo.mCoreAPIBuildDate;
    }
    return result;
  }

  public static void logDeviceInfo() {
    VersionInfo versionInfo = getVersionInfo();

    String cpuInfo = readCpuInfo();

    // When the first key is absent from the CPU listing a second key is tried, and the result
    // stays null if neither is present or the file could not be read.
    String cpuName = findCpuInfoValue(cpuInfo, "model name");
    if (cpuName == null) {
      cpuName = findCpuInfoValue(cpuInfo, "Processor");
    }

    String cpuVendor = findCpuInfoValue(cpuInfo, "vendor_id");
    if (cpuVendor == null) {
      cpuVendor = findCpuInfoValue(cpuInfo, "Hardware");
    }

    new StringBuilder()
        .append("||     API Version:          v")
        .append(versionInfo.apiVersion)
        .append(" built on ")
        .append(versionInfo.apiBuildDate)
        .append(" (")
        .append(versionInfo.apiBuildRevision)
        .append(")");

    new StringBuilder()
        .append("||     Core API Version:     v")
        .append(versionInfo.coreApiVersion)
        .append(" built on ")
        .append(versionInfo.coreApiBuildDate)
        .append(" (")
        .append(versionInfo.coreApiBuildRevision)
        .append(")");

    new StringBuilder()
        .append("||     Platform Information: ")
        .append(Build.MODEL)
        .append("/")
        .append(Build.PRODUCT)
        .append("/")
        .append(Build.VERSION.SDK_INT)
        .append("/")
        .append(Build.MANUFACTURER);

    new StringBuilder()
        .append("||     OS Information:       ")
        .append(Build.VERSION.RELEASE)
        .append(" (")
        .append(Build.VERSION.SDK_INT)
        .append(") - ")
        .append(System.getProperty("os.name")).append("/")
        .append(System.getProperty("os.version")).append("/")
        .append(System.getProperty("os.arch"))
    ;

    String totalMem = "Not Available";

    // MemoryInfo.totalMem exists only from API 16, so older devices keep the placeholder text.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      totalMem = formatBytes(memoryInfo.totalMem);
    }

    // memoryInfo must already have been set by initialize, or these reads throw
    // NullPointerException.
    Object[] memParams = new Object[]{formatBytes(memoryInfo.availMem), totalMem};

    Object[] memParamsX = new Object[]{formatBytes(memoryInfo.threshold), memoryInfo.lowMemory ? "yes" : "no"};

  }

  private static String readCpuInfo() {
    File f = new File("/proc/cpuinfo");

    String cpuInfo = "";
    if (f.exists()) {
      try {
        // Each line is re-joined with a trailing newline, so findCpuInfoValue always finds a
        // newline marking where a matched value ends.
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/cpuinfo")), Charset.forName("UTF-8")));
        try {
          String str;
          while ((str = br.readLine()) != null) {
            cpuInfo += str + "\n";
          }
        } finally {
          br.close();
        }
      } catch (IOException e) {
        new StringBuilder().append("Error while extracting CPU information: ").append(e.getMessage());
      }
    }
    return cpuInfo;
  }

  private static String findCpuInfoValue(String cpuInfo, String key) {
    // Two layouts are matched: the key followed by tab, colon and space anywhere in the text, or
    // the key followed by colon and space right after a newline. For a line "Processor", tab, ":
    // abc" the result is abc.
    String infoKey = key + "\t: ";
    int offset = cpuInfo.indexOf(infoKey);
    if (offset < 0) {
      infoKey = "\n" + key + ": ";
      offset = cpuInfo.indexOf(infoKey);
    }

    if (offset >= 0) {
      offset += infoKey.length();
      int endOffset = cpuInfo.indexOf("\n", offset);
      return cpuInfo.substring(offset, endOffset);
    }

    return null;
  }

  private static String formatBytes(long bytes) {
    // Zero or negative sizes return "0" with no unit, which also keeps log10 away from
    // non-positive input.
    if (bytes <= 0) {
      return "0";
    }
    // Computes floor(log base 1024 of bytes). For 1536 the ratio is about 1.06, so 1, and 1536 /
    // 1024 prints as "1.5 KB"; 1023 gives 0 and "1,023 B".
    int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
    // Locale.ROOT fixes the grouping comma and the decimal point whatever the device locale is,
    // and the pattern keeps at most one fraction digit.
    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ROOT);
    df.applyPattern("#,##0.#");

    return df.format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
  }

  public static String toHex(byte[] bytes) {
    char[] hexChars = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and is written as "ff",
      // high nibble first.
      int v = bytes[j] & 0xFF;
      hexChars[j * 2] = hexDigits[v >>> 4];
      hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
    }
    return new String(hexChars);
  }


  public static String sha1Hex(byte[] hashedBytes) {
    try {
      // The digest is 20 bytes, so the result is 40 lowercase hex characters; a missing SHA1
      // provider becomes CRYPTO_ERROR.
      MessageDigest digest = MessageDigest.getInstance("SHA1");
      digest.update(hashedBytes);
      final byte[] messageDigest = digest.digest();
      return toHex(messageDigest);
    } catch (NoSuchAlgorithmException e) {
      throw new CustodianException("No SHA1 available", CustodianError.CRYPTO_ERROR);
    }
  }
}
