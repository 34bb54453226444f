package com.melvero.mca.go.common.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.StreamingType;
import com.melvero.mca.go.utils.StringFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import pe.movistar.go.R;

/**
 * Screen, device, text and list helpers shared by the screens. Times from the backend are in
 * seconds unless a parameter says otherwise.
 */
public final class ScreenUtils {

    /** An http(s) url with a host. */
    public static final Pattern URL_PATTERN = Pattern.compile("^https?://[^\\s/?#]+([/?#][^\\s]*)?$", Pattern.CASE_INSENSITIVE);

    /** The password-change page must be a valid url. */
    public static final Pattern passwordPattern = URL_PATTERN;

    /** The app's version, as the players and analytics report it. */
    static final String APP_VERSION = "7.1.0.3464.0";

    /** Screen size kept by initScreen, used when no context is at hand. */
    private static int screenWidth;
    private static int screenHeight;

    private ScreenUtils() {
    }

    // region screen

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static void initScreen(Context context) {
        DisplayMetrics metrics = metrics(context);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // The size kept by initScreen is used only when there is no context and initScreen has
        // stored a size. Otherwise a null context reads the system's metrics.
        return context == null && screenWidth > 0 ? screenWidth : metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null && screenHeight > 0 ? screenHeight : metrics(context).heightPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    /** The longer side of the screen. */
    public static int getScreenSize(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    /** Large and extra-large screens are tablets. */
    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }

    public static boolean isTabletDevice(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeLayout(Context context) {
        return isTablet(context);
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isLandscape(Context context) {
        // A null context is neither landscape nor portrait.
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Tablets in portrait show the detail as a floating panel. */
    public static boolean isFloatingPortraitSupported(Context context) {
        return isTablet(context) && isPortrait(context);
    }

    /** The EPG's day tabs share the width equally on tablets. */
    public static boolean getEpgDayCount(Context context) {
        return isTablet(context);
    }

    /** The width of a cover in the My TV lists: three (phone) or four (tablet) per row, more in landscape. */
    public static int getItemWidth(int screenWidth, Context context) {
        int columns = isTablet(context) ? 4 : 3;
        if (isLandscape(context)) {
            columns += 2;
        }
        // Integer division, so leftover pixels are dropped. For example, 1080 px on a phone in
        // portrait gives 360; a tablet in landscape has 6 columns.
        return screenWidth / columns;
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which gives a size of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    /** The width of a navigation bar standing at the side (phones in landscape); 0 otherwise. */
    public static int getNavigationBarWidth(Activity activity) {
        // Only phones in landscape with a navigation bar have it at the side; in every other case
        // 0 is returned.
        if (isTablet(activity) || !isLandscape(activity) || !hasNavigationBar(activity)) {
            return 0;
        }
        return systemDimension(activity, "navigation_bar_width");
    }

    /** Devices without hardware keys show an on-screen navigation bar. */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // The system resource wins when present; otherwise a device without a permanent menu key
        // is taken to show a navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /** Empties a page view that leaves a pager: its images and children. */
    public static void releaseView(View view) {
        // An ImageView is not a ViewGroup, so the recursion stops at images and releases every
        // image in the tree.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
    }

    public static Bitmap tintBitmap(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and replaces its colour, so the shape is filled with the
        // given colour. The result is a new ARGB_8888 bitmap and the source is left untouched.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static int getDialogIcon(Context context) {
        return getAppIcon(context);
    }

    // endregion

    // region device

    public static String getDeviceIdentifier() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(GvpConfiguration configuration) {
        return configuration != null ? configuration.deviceId : null;
    }

    public static String getAppVersion(GvpConfiguration configuration) {
        return APP_VERSION;
    }

    public static String getNetworkType(boolean mobile) {
        return mobile ? "MOBILE" : "WIFI";
    }

    public static String getNetworkType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Ethernet counts as WIFI and every other connected type as MOBILE; no info or no
        // connection gives "NONE".
        return getNetworkType(info.getType() != ConnectivityManager.TYPE_WIFI && info.getType() != ConnectivityManager.TYPE_ETHERNET);
    }

    public static boolean isChromecastSupported(Context context) {
        return GvpConfigManager.isChromecastEnabled();
    }

    // endregion

    // region urls

    public static boolean isValidUrl(String url) {
        return url != null && URL_PATTERN.matcher(url).matches();
    }

    /** Opens a url in the app that handles it (the browser). */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing handles the url
        }
    }

    public static void openExternalUrl(String url, Context context) {
        openUrl(url, context);
    }

    public static void open(String url, Context context) {
        if (isValidUrl(url)) {
            openUrl(url, context);
        }
    }

    // endregion

    // region text

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The text with its first letter in upper case. */
    public static String formatName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        // The first char is upper-cased in the device's locale; the rest is kept.
        return name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1);
    }

    public static String formatTitle(String title) {
        return formatName(title);
    }

    public static String formatLanguageName(String name) {
        return formatName(name);
    }

    public static String getSerieName(SerieItem item, Context context) {
        if (item == null) {
            return "";
        }
        String name = item.getSerieName();
        // A null or empty series name falls back to the title.
        return name != null && !name.isEmpty() ? name : item.getTitle();
    }

    /** "Season 2 - 5": the season and the episode number of an episode; empty for an item without a season (a series). */
    public static String getEpisodeLabel(Context context, SerieItem item) {
        // A season of 0 or less gives ""; an episode number of 0 or less leaves just the season:
        // season 2 episode 5 gives "<season> 2 - 5", episode 0 gives "<season> 2".
        if (item == null || item.getSeasonNumber() <= 0) {
            return "";
        }
        String label = context.getString(R.string.season) + " " + item.getSeasonNumber();
        return item.getOrderEpisode() > 0 ? label + " - " + item.getOrderEpisode() : label;
    }

    /** The series name with the season (and episode) of a season or an episode. */
    public static String getDisplayTitle(SerieItem item, Context context) {
        String serie = getSerieName(item, context);
        if (item.getMovieType() == MovieType.SEASON) {
            return serie + " - " + context.getString(R.string.season) + " " + item.getSeasonNumber();
        }
        return serie + " - " + getEpisodeLabel(context, item);
    }

    // endregion

    // region languages

    /** A track's language code in lower case, without its region ("es-ES" gives "es"). */
    public static String normalizeLanguageCode(String code) {
        if (code == null) {
            return null;
        }
        String result = code.trim().toLowerCase(Locale.US);
        // A hyphen is looked for before an underscore: "pt_BR" gives "pt". A separator at index 0
        // keeps the whole code.
        int separator = result.indexOf('-') >= 0 ? result.indexOf('-') : result.indexOf('_');
        return separator > 0 ? result.substring(0, separator) : result;
    }

    /** The name of a language code in the device's language, or null for no code. */
    public static String getLanguageName(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        String normalized = normalizeLanguageCode(code);
        String name = new Locale(normalized).getDisplayLanguage();
        // The normalized code itself is used when the locale has no display name for it.
        return formatName(name != null && !name.isEmpty() ? name : normalized);
    }

    public static String normalizeLanguage(String code) {
        return getLanguageName(code);
    }

    /** Of a configured language's codes ("es|spa"), the three-letter one, else the first. */
    public static String getPreferredLanguage(List<String> codes) {
        if (codes == null || codes.isEmpty()) {
            return null;
        }
        for (String code : codes) {
            // Codes are compared trimmed. Without a three-letter code, the first code is returned
            // as it stands (untrimmed, possibly null).
            if (code != null && code.trim().length() == 3) {
                return code.trim();
            }
        }
        return codes.get(0);
    }

    // endregion

    // region dates and times (seconds)

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The day of a time in seconds, "dd/MM/yyyy". */
    public static String formatDate(long seconds) {
        // Seconds become milliseconds in long arithmetic; the day is formatted in the device's
        // time zone and locale.
        return format("dd/MM/yyyy", seconds * 1000L);
    }

    public static String formatDate(LiveSchedule schedule) {
        return schedule != null ? formatDate(schedule.startTime) : "";
    }

    /** The clock time of a time in seconds, "HH:mm". */
    public static String formatTime(long seconds) {
        return format("HH:mm", seconds * 1000L);
    }

    /** A duration ("H:mm:ss") when asked, else the clock time of a time in seconds. */
    public static String formatTime(long seconds, boolean isDuration) {
        return isDuration ? formatDuration(seconds, false) : formatTime(seconds);
    }

    /** A duration as "H:mm:ss". */
    public static String formatDuration(long value, boolean inMillis) {
        long seconds = inMillis ? value / 1000L : value;
        // Hours do not wrap and millis are truncated to whole seconds. For example, 3725 s gives
        // "1:02:05" and 90000 s gives "25:00:00".
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** The clock time ("H:mm:ss") of a time in milliseconds, or the default for none. */
    public static String formatTimeOrDefault(long millis, String defaultText) {
        // Zero or negative millis give the default text.
        return millis > 0 ? format("H:mm:ss", millis) : defaultText;
    }

    public static String formatTimeValue(int value) {
        // Padded to at least two digits: 7 gives "07", 123 stays "123".
        return String.format(Locale.US, "%02d", value);
    }

    public static String formatTimeRange(long startMillis, long endMillis) {
        return format("HH:mm", startMillis) + " - " + format("HH:mm", endMillis);
    }

    public static String formatScheduleStart(LiveSchedule schedule) {
        return schedule != null ? formatTime(schedule.startTime) : "";
    }

    public static String formatScheduleEnd(LiveSchedule schedule) {
        return schedule != null ? formatTime(schedule.endTime) : "";
    }

    public static String getStartTimeText(LiveSchedule schedule) {
        return formatScheduleStart(schedule);
    }

    public static String getEndTimeText(LiveSchedule schedule) {
        return formatScheduleEnd(schedule);
    }

    public static String formatExpiration(long seconds) {
        return formatTime(seconds);
    }

    /** "Today", "Tomorrow", "In 2 days"...: a day in milliseconds against now. */
    public static String formatRelativeDay(Context context, long millis, long nowMillis) {
        // Both times are moved to the start of their local day, so the day difference does not
        // depend on the hour. For example, 23:50 today against 00:10 tomorrow is still "Tomorrow".
        return DateUtils.getRelativeTimeSpanString(startOfDay(millis), startOfDay(nowMillis), DateUtils.DAY_IN_MILLIS).toString();
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** When an item was released, relative to the server's day. */
    public static String formatReleaseDate(Context context, long releaseSeconds, long serverSeconds) {
        return formatRelativeDay(context, releaseSeconds * 1000L, serverSeconds * 1000L);
    }

    /** "HH:mm - HH:mm", with the day in front when asked and the programme is not today. */
    public static String getEpgTimeText(Context context, LiveSchedule schedule, long serverSeconds, boolean withDay) {
        String range = formatTimeRange(schedule.startTime * 1000L, schedule.endTime * 1000L);
        // The day is prefixed only when asked for and the programme starts on another local day
        // than the server time.
        if (withDay && startOfDay(schedule.startTime * 1000L) != startOfDay(serverSeconds * 1000L)) {
            return formatRelativeDay(context, schedule.startTime * 1000L, serverSeconds * 1000L) + " " + range;
        }
        return range;
    }

    /** The time left to watch: minutes, hours or "2 days" while short for a rental, else the date. */
    public static String getExpirationText(Context context, long expirationSeconds, long serverSeconds, boolean showDate) {
        // Whole minutes left, rounded down: 59 seconds left gives 0, so "" is returned.
        long minutes = (expirationSeconds - serverSeconds) / 60;
        if (minutes <= 0) {
            return "";
        }
        if (!showDate) {
            String prefix = context.getString(R.string.on_now_transactional_expiration) + " ";
            if (minutes < 60) {
                return prefix + minutes + " " + context.getString(R.string.mins);
            }
            long hours = minutes / 60;
            // Up to 48 hours are shown as hours (120 minutes gives "2 hours"). From 49 to 59 hours
            // "2 days" is shown, and from 60 hours on the date is shown. With showDate the date is
            // always shown once at least a minute is left.
            if (hours <= 48) {
                return prefix + hours + " " + context.getString(R.string.hours);
            }
            if (hours < 60) {
                return prefix + "2 " + context.getString(R.string.days);
            }
        }
        return StringFormatter.format(context.getString(R.string.transactional_expiration_date), formatDate(expirationSeconds));
    }

    /** The date the licence ends, while it has not. */
    public static String getLicenseEndText(Context context, long licenseEndSeconds, long serverSeconds) {
        return getExpirationText(context, licenseEndSeconds, serverSeconds, true);
    }

    /** The selected time (ms) is "now" when within five minutes of the server time (ms). */
    public static boolean isLive(long millis, long serverMillis) {
        // Strictly less than 5 minutes (300000 ms) in either direction: 299999 ms apart is live,
        // 300000 ms is not.
        return Math.abs(millis - serverMillis) < TimeUnit.MINUTES.toMillis(5);
    }

    public static boolean isLiveTime(long millis, long serverMillis) {
        return isLive(millis, serverMillis);
    }

    /** The start of the programmes to read from the EPG store, or -1 when it holds none past it. */
    public static long computeStartTime(long startTime, long maxEndTime) {
        // A maxEndTime of 0 or less means the store holds no programmes.
        return maxEndTime <= 0 || startTime >= maxEndTime ? -1 : startTime;
    }

    // endregion

    // region lists

    public static boolean equalLists(List<?> first, List<?> second) {
        if (first == second) {
            return true;
        }
        // Both null counts as equal, one null as unequal; otherwise List.equals compares the
        // elements in order.
        return first != null && second != null && first.equals(second);
    }

    public static boolean areListsEqual(List<?> first, List<?> second) {
        return equalLists(first, second);
    }

    public static <T> List<T> takeFirst(List<T> items, int count) {
        if (items == null) {
            return new ArrayList<>();
        }
        // A copy of at most count items; a count larger than the list takes all of them. A null
        // list gives a new empty list.
        return new ArrayList<>(items.subList(0, Math.min(count, items.size())));
    }

    public static <T> List<T> limitItems(List<T> items, int count) {
        return takeFirst(items, count);
    }

    /** A list with items, all of the given class. */
    public static boolean isListOfType(List<?> list, Class<?> type) {
        // An empty list gives false; a null element also fails, since isInstance(null) is false.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Object item : list) {
            if (!type.isInstance(item)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isTypedList(List<?> list, Class<?> type) {
        return isListOfType(list, type);
    }

    /** Catalogue items available at the server time: started (or dateless) and not ended. */
    public static <T extends LiveSchedule> List<T> filterItems(Context context, List<T> items, long serverSeconds) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                // startTime 0 always passes, and an endTime of 0 or less means the item never
                // ends. An item ending exactly at the server time is dropped.
                if (item != null && item.startTime <= serverSeconds && (item.endTime <= 0 || item.endTime > serverSeconds)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <T extends LiveSchedule> List<T> filterItems(Context context, List<T> items) {
        return filterItems(context, items, GvpConfiguration.getServerTime());
    }

    public static <T extends LiveSchedule> List<T> filterAvailableItems(Context context, List<T> items, long serverSeconds) {
        return filterItems(context, items, serverSeconds);
    }

    /** Schedules not ended at the server time. */
    public static <T extends LiveSchedule> List<T> filterSchedules(Context context, List<T> schedules, long serverSeconds) {
        List<T> result = new ArrayList<>();
        if (schedules != null) {
            for (T schedule : schedules) {
                // Unlike filterItems, a schedule with endTime 0 or less counts as ended and is
                // dropped.
                if (schedule != null && schedule.endTime > serverSeconds) {
                    result.add(schedule);
                }
            }
        }
        return result;
    }

    public static <T extends LiveSchedule> List<T> filterSchedules(Context context, List<T> schedules) {
        return filterSchedules(context, schedules, GvpConfiguration.getServerTime());
    }

    /** Schedules on air at the server time. */
    public static <T extends LiveSchedule> List<T> filterSchedulesByTime(Context context, List<T> schedules, long serverSeconds) {
        List<T> result = new ArrayList<>();
        for (T schedule : filterSchedules(context, schedules, serverSeconds)) {
            // Together with the end check this keeps start <= now < end.
            if (schedule.startTime <= serverSeconds) {
                result.add(schedule);
            }
        }
        return result;
    }

    /** The media the players can stream: DASH with Widevine, or Smooth Streaming with PlayReady. */
    public static List<Media> filterStreamableMedias(List<Media> medias) {
        List<Media> result = new ArrayList<>();
        if (medias != null) {
            for (Media media : medias) {
                // Both the stream type and the DRM must match one of the two pairs; DASH with
                // PlayReady, for example, is dropped.
                boolean dash = media.playType == StreamingType.DASHAVC.value() && media.drm == DrmType.DASH_WIDEVINE.value();
                boolean smooth = media.playType == StreamingType.SS.value() && media.drm == DrmType.PLAYREADY.value();
                if (dash || smooth) {
                    result.add(media);
                }
            }
        }
        return result;
    }

    // endregion
}
