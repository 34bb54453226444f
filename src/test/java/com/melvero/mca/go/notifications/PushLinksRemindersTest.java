/*
 * Robolectric tests for push-token registration and calendar reminders. The first test signs in,
 * asks for a token, and replays each started service through NotificationService until the stored
 * registration id matches the current Firebase token; it then checks that the logout path clears
 * it. The second test writes a programme reminder through CalendarHelper into the Calendars
 * provider below, first without and then with calendar permissions. It then checks the values of
 * the inserted event and reminder.
 */
package com.melvero.mca.go.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.provider.FirebaseInitProvider;
import com.melvero.mca.go.notifications.calendar.CalendarHelper;
import com.melvero.mca.go.notifications.registration.NotificationRegisterDelegate;
import com.melvero.mca.go.notifications.services.NotificationService;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.registration2.RegistrationStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Push token registration, programme reminders and the links out (external channel, share). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushLinksRemindersTest {

    @Test
    public void pushTokenIsRegisteredAfterLoginAndDroppedOnLogout() throws Exception {
        Application app = EpgTestSupport.signIn();
        // the platform creates the manifest's providers at process start; Robolectric only on first use
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // Starts with no stored registration, so the wait below can only succeed on a newly stored
        // token.
        RegistrationStore.clearRegistration(app);

        // after login (ShowNotificationRunnable): a new token is asked for the "CustomApp" project
        NotificationRegisterDelegate.updateRegister(app, true);
        // the push service hands each new token to the app's messaging service (the regeneration
        // deletes the first one in the background), which registers it with the session
        final Intent[] delivered = {null};
        // Each pass drains the started-service queue and runs every intent through a new
        // NotificationService. It then compares the stored id with the token Firebase currently
        // reports for "CustomApp"; delivered keeps the last intent seen.
        EpgTestSupport.await(() -> {
            for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
                delivered[0] = next;
                Robolectric.buildService(NotificationService.class, next).create().startCommand(0, 1);
            }
            String stored = RegistrationStore.getRegistrationId(app);
            return stored != null && stored.equals(FirebaseWrapper.getInstanceId(app, "CustomApp").getInstanceId()
                    .getResult().getToken());
        });
        // The last intent delivered must be the new-token action addressed to NotificationService.
        assertEquals(FirebaseMessagingService.ACTION_NEW_TOKEN, delivered[0].getAction());
        assertEquals(NotificationService.class.getName(), delivered[0].getComponent().getClassName());
        // The session has to carry the same token that was stored.
        assertEquals(RegistrationStore.getRegistrationId(app), GVPClient.getSession().notificationToken);

        // logout
        NotificationRegisterDelegate.registerInBackground(app);
        // After the logout path, the stored registration id is an empty string.
        assertEquals("", RegistrationStore.getRegistrationId(app));
    }

    @Test
    public void reminderWritesTheProgrammeWithAFifteenMinuteAlertOnceAllowed() {
        // No sign-in is needed here; the plain test application is enough for calendar writes.
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // Registers the fake under the calendar authority, so CalendarHelper's calendar queries
        // and inserts reach it.
        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        LiveSchedule programme = new LiveSchedule();
        programme.name = "Evening news";
        programme.shortDescription = "The day's news";
        // Times are in epoch seconds. The end is 1800 s (thirty minutes) after the start.
        programme.startTime = 1700000000L;
        programme.endTime = 1700001800L;

        CalendarHelper.createEventWithReminder(app, programme);
        assertTrue("nothing is written without the calendar permissions", calendars.inserted.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarHelper.createEventWithReminder(app, programme);
        // Two inserts are expected, in order: the event, then its reminder.
        assertEquals(2, calendars.inserted.size());
        ContentValues event = calendars.inserted.get(0);
        // 7 is the second row returned by Calendars.query, the one whose third column is "1". The
        // first row (3) is not chosen.
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Evening news", event.getAsString(CalendarContract.Events.TITLE));
        // Seconds become milliseconds: 1700000000 × 1000 = 1700000000000.
        assertEquals(1700000000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(1700001800000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
        ContentValues reminder = calendars.inserted.get(1);
        assertEquals("15", reminder.getAsString(CalendarContract.Reminders.MINUTES));
        // Event id 1 comes from the Uri returned by the first insert, which ends in the insert
        // count after that insert, 1.
        assertEquals(1L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) reminder.getAsInteger(CalendarContract.Reminders.METHOD));
    }

    /** The device calendar: one primary calendar (id 7); inserts are kept and numbered. */
    public static final class Calendars extends ContentProvider {
        /**
         * Every inserted ContentValues in insert order; the list's size numbers the returned Uris.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor needs each row to hold as many values as projection has columns, so a
            // query must ask for exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {3, "Work", "0"});
            cursor.addRow(new Object[] {7, "Personal", "1"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Appends the count after this insert, so the first insert returns uri/1 and the
            // second uri/2.
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
