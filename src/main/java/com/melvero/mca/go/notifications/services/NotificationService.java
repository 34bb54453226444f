package com.melvero.mca.go.notifications.services;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.go.notifications.model.GcmNotification;
import com.melvero.mca.go.notifications.registration.NotificationRegisterDelegate;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import pe.movistar.go.R;

/**
 * Receives token refreshes and data messages, and turns each message into a system notification
 * with optional image and reminder action.
 */
public class NotificationService extends FirebaseMessagingService {

    /**
     * The Log tag.
     */
    public static final String TAG = "NotificationService";

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        String tag = "[NotificationService.onNewToken]: " + refreshedToken;
        NotificationRegisterDelegate.registerIfNeeded(getApplicationContext(), refreshedToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String tag = "[NotificationService.onMessageReceived]: " + remoteMessage + "; data: " + remoteMessage.getData();
        //parse the extras
        GcmNotification notification = parseExtras(remoteMessage.getData());

        //get the image of the push notification
        Bitmap bitmap = loadBitmap(notification.image);

        // large icon of the notification
        final Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon);

        // The values are stored in default preferences with notification_clicked reset to false,
        // so the activity can tell later whether this notification was opened.
        final long id = notification.productId;
        final int type = notification.productType;
        final long eventStart = notification.eventStart;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("id", id);
            editor.putInt("type", type);
            editor.putLong("eventstart", eventStart);
            editor.putBoolean("notification_clicked", false);
            // Id made of receive time, type and product id, e.g. "1700000000000_3_42".
            editor.putString("notification_id", System.currentTimeMillis() + "_" + type + "_" + id);
            editor.commit();
        }

        // open the app  when user clicks on the push notification
        final PendingIntent openApp = createPendingIntent(notification.productId, notification.productType, notification.eventStart, notification.url, false);

        String title = notification.title == null ? getApplicationContext().getString(R.string.app_name) : notification.title;
        String description = notification.description == null ? "" : notification.description;

        // notification channel, created on Android O and later
        String channelId = "channel-01";
        // The channel id must match the channel created below on Android O and later, or the
        // notification is not shown there.
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_flat_icon)
                        .setAutoCancel(true)
                        .setContentIntent(openApp)
                        .setContentTitle(title)
                        .setContentText(description);

        // Set the builder parameters for adding the image.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bpStyle = new NotificationCompat.BigPictureStyle();
            bpStyle.setBigContentTitle(notification.title);
            bpStyle.setSummaryText(notification.description);

            if (bitmap != null) {
                bpStyle.bigPicture(bitmap);
            }

            bpStyle.bigLargeIcon(largeIcon);
            notificationBuilder.setStyle(bpStyle);
            notificationBuilder.setLargeIcon(bitmap);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(notification.title).bigText(notification.description);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setLargeIcon(largeIcon);
        }

        notificationBuilder.addAction(R.drawable.ic_info_outline_white_24dp, getString(R.string.notifications_see_details), openApp);

        // the reminder action is offered for live programs and upcoming live channel events only
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored flag defaults to true, so the reminder action is offered until
        // calendar_permissions is set false, even without the permissions.
        boolean calendarAllowed = (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                || preferences.getBoolean("calendar_permissions", true);
        // A live program always qualifies; a live channel qualifies only when its event start is
        // later than the server time.
        if (calendarAllowed
                && (notification.productType == ProductType.LIVEPROGRAM.value() ||
                notification.productType == ProductType.LIVECHANNEL.value() && notification.eventStart > GvpConfiguration.getServerTime())
                ) {
            PendingIntent createReminder = createPendingIntent(notification.productId, notification.productType, notification.eventStart, notification.url, true);
            notificationBuilder.addAction(R.drawable.ic_alarm_add_white_24dp, getString(R.string.notifications_create_reminder), createReminder);

        }

        // this notification can be seen in lockscreen with full details
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // mark the notification as a promotion
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_PROMO);

        // Build the notification.
        Notification appNotification = notificationBuilder.build();

        // Create a notification manager from the service's context.
        if (appNotification != null) {
            final NotificationManager nm = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);

            if (nm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                    nm.createNotificationChannel(notificationChannel);
                }

                // Use the ID as the first parameter to pass notifications from
                // the client to the system.
                nm.notify(1, appNotification);
            }
        }
        // track to analytics
        AnalyticsTracker.trackContentMessage(getApplicationContext(), notification.productId, ProductType.fromInt(notification.productType), AnalyticsEvent2.BROWSE_NOTIFICATION_RECEIVED, notification.title);
    }

    /**
     * Parse extras of the notification.
     *
     * @param extras the extras
     * @return the gCM notification
     */
    private static GcmNotification parseExtras(final Map<String, String> extras) {
        String tag = "[parseExtras] -> Extras: " + extras;
        final GcmNotification notification = new GcmNotification();

        if (extras.containsKey("title")) {
            notification.title = extras.get("title");
        }

        if (extras.containsKey("desc")) {
            notification.description = extras.get("desc");
        }

        if (extras.containsKey("img")) {
            notification.image = extras.get("img");
        }
        if (extras.containsKey("url")) {
            notification.url = extras.get("url");
        }

        if (extras.containsKey("id")) {
            try {
                String name = extras.get("id");
                Long id = name != null ? Long.valueOf(name.trim()) : -1;
                notification.productId = id;
            } catch (NumberFormatException e) {
                String errorMsg = "[parseExtras]: NumberFormatException " + e.getMessage();
            }
        }

        if (extras.containsKey("type")) {
            try {
                String name = extras.get("type");
                Integer type = name != null ? Integer.valueOf(name.trim()) : CatalogItemType.UNKNOWN.value();
                notification.productType = type;
            } catch (NumberFormatException e) {
                String errorMsg = "[parseExtras]: NumberFormatException " + e.getMessage();
            }
        }

        if (extras.containsKey("eventstart")) {
            try {
                String eventStart = extras.get("eventstart");
                Long eventStartLong = eventStart != null ? Long.valueOf(eventStart.trim()) : GvpConfiguration.getServerTime();
                notification.eventStart = eventStartLong;
            } catch (NumberFormatException e) {
                String errorMsg = "[parseExtras]: NumberFormatException " + e.getMessage();
            }
        }

        return notification;
    }

    /**
     * Load Bitmap from url of the image.
     *
     * @return the bitmap
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Bitmap loadBitmap(final String url) {
        // Scales the screen width by 0.3 on tablets and 0.8 otherwise before building the image
        // url, e.g. 1080 px becomes 864 on a phone. An empty built url falls back to the raw one;
        // any IO failure yields no image.
        if (null == url)
            return null;
        String imageUrl = url;
        try {
            if (getApplicationContext() != null) {
                int imageWidth = ScreenUtils.getScreenWidth(getApplicationContext());

                // Size Factor depends on the size of the screen type.
                final double sizeFactor = 0.8;
                final double sizeFactorThumb = 0.3;
                final boolean isTablet = ScreenUtils.isTablet(getApplicationContext());
                // The compound assignment truncates the double back to int, e.g. 1080 * 0.3 gives
                // 324.
                imageWidth *= (isTablet) ? (sizeFactorThumb) : (sizeFactor);

                // Renders the notification image
                imageUrl = ImageUrlBuilder.buildRatioUrl(imageUrl, imageWidth, 0);
            }
            if (imageUrl == null || imageUrl.isEmpty())
                imageUrl = url;

            return BitmapFactory.decodeStream((InputStream) FirebasePerfUrlConnection.getContent(new URL(imageUrl)));
        } catch (IOException e) {
            String tag = " [NotificationService.getImage] Error on image: " + e.getMessage();
            return null;
        }
    }


    /**
     * create the pending intent to be launched to open application, detail or login screen
     *
     * @param id the product id
     * @param type the product type
     * @param eventStart the event start time
     * @param url the url to open for other product types
     * @param create whether the intent creates a reminder
     * @return PendingIntent
     */
    private PendingIntent createPendingIntent(long id, int type, long eventStart, String url, boolean create) {
        Intent intent = createIntent(id, type, eventStart, url, create, NotificationActivity.class);
        return PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * create the intent to be launched to open application, detail or login screen
     *
     * @param id the product id
     * @param type the product type
     * @param eventStart the event start time
     * @param url the url to open for other product types
     * @param create whether the intent creates a reminder
     * @param activityClass the activity opened for a logged user
     * @return Intent
     */
    private Intent createIntent(long id, int type, long eventStart, String url, boolean create, Class<?> activityClass) {
        // Logged users open the given activity for catalog types, or a view intent for any other
        // type with a non-empty url; logged-out users always open the splash screen.
        Intent intent;
        final GvpSession session = GVPClient.getSession();

        // check if user is logged
        if (null != session && !session.accessToken.isExpired()) {
            switch (ProductType.fromInt(type)) {
                case LIVECHANNEL:
                case LIVEPROGRAM:
                case MOVIE:
                case SERIE:
                case SEASON:
                    intent = new Intent(getApplicationContext(), activityClass);
                    break;
                default:
                    if (url != null && !url.isEmpty()) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        break;
                    }
                    intent = new Intent(getApplicationContext(), activityClass);
                    break;
            }
        } else // user is not logged, open app
            intent = new Intent(getApplicationContext(), SplashActivity.class);

        // The action distinguishes the reminder button from a normal tap; NotificationActivity
        // reads GCM_NOTIFICATION_REMINDER to set CREATE_REMINDER_ACTION.
        if (create) {
            intent.setAction("GCM_NOTIFICATION_REMINDER");
        } else {
            intent.setAction("GCM_NOTIFICATION");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Action fired with notification tap or click
        intent.putExtra("notification_clicked", true);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("eventstart", eventStart);

        return intent;
    }
}
