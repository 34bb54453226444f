package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voLog (com.telvinex.OSMPUtils.voLog, not in the tree): its log; messages go to android.util.Log.
 */
public final class voLog {
    private voLog() {
    }

    public static boolean enablePrintLog() {
        return false;
    }

    private static String text(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, text(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, text(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, text(format, args));
    }

    /** Info without a tag of its own. */
    public static void i2(String format, Object... args) {
        android.util.Log.i("voLog", text(format, args));
    }

    public static void v(String tag, String format, Object... args) {
        android.util.Log.v(tag, text(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, text(format, args));
    }
}
