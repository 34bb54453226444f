/*
 * Adds a live schedule to the device calendar as an event with a 15-minute alert.
 * createEventWithReminder does nothing unless both the read and write calendar permissions are
 * granted. It then picks a calendar id from the calendar provider, inserts the event, and uses the
 * new event's row id to insert the reminder. All provider calls run on the caller's thread through
 * the context's content resolver.
 */
package com.melvero.mca.go.notifications.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.melvero.mca.go.common.helpers.PermissionUtils;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.TimeZone;

import pe.movistar.go.R;

public class CalendarHelper {
    private static String TAG = CalendarHelper.class.getSimpleName();

    /**
     * The column order here fixes the cursor indexes read below: 0 is the id, 1 the display name
     * and 2 the primary flag.
     */
    private static final String[] CALENDAR_PROJECTION = new String[]{
            Calendars._ID,
            Calendars.CALENDAR_DISPLAY_NAME,
            Calendars.IS_PRIMARY
    };

    public static void createEventWithReminder(Context context, LiveSchedule liveSchedule) {
        final String eventLocation = context.getString(R.string.app_name);
        long startTime = liveSchedule.startTime;
        long endTime = liveSchedule.endTime;
        String title = liveSchedule.name;
        String description = liveSchedule.shortDescription;

        if (PermissionUtils.hasReadCalendarPermission(context)
                && PermissionUtils.hasWriteCalendarPermission(context)) {

            ContentResolver mContentResolver = context.getContentResolver();

            // setup default calendar ID
            int calendarID = 1;

            // obtain a list of calendars from the calendar content provider
            Uri calendarCursorUri = Calendars.CONTENT_URI;
            Cursor cursor = mContentResolver.query(calendarCursorUri, CALENDAR_PROJECTION, "", new String[]{}, "");
            // If the query yields null or no rows, calendarID keeps its default of 1.
            if (null != cursor && cursor.moveToFirst()) {

                // use the primary calendar, or the last one listed if none is primary
                do {

                    String name = cursor.getString(1);
                    calendarID = (int) cursor.getLong(0);

                    String primary = cursor.getString(2);

                    String logMessage = "Calendar Id :  " + calendarID + " : " + name + " : " + primary;

                    // A null IS_PRIMARY value counts as not primary.
                    if ("1".equals(primary)) {
                        break;
                    }

                } while (cursor.moveToNext());

                cursor.close();
            }

            // create calendar event
            ContentValues calValues = new ContentValues();
            // CALENDAR_ID links the event to the chosen calendar, and HAS_ALARM is set because a
            // reminder row follows.
            calValues.put(Events.CALENDAR_ID, calendarID);
            calValues.put(Events.TITLE, title);
            calValues.put(Events.DESCRIPTION, description);
            calValues.put(Events.EVENT_LOCATION, eventLocation);
            // Schedule times are multiplied by 1000 into milliseconds, so for example 3600 becomes
            // 3,600,000.
            calValues.put(Events.DTSTART, startTime * 1000);
            calValues.put(Events.DTEND, endTime * 1000);
            calValues.put(Events.ALL_DAY, 0);   // 0 for false, 1 for true
            calValues.put(Events.HAS_ALARM, 1); // 0 for false, 1 for true
            calValues.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            String logMessage = "[createEvent] " + calValues;

            Uri eventUri = mContentResolver.insert(Events.CONTENT_URI, calValues);
            // A rejected insert returns a null uri, and then no reminder is written.
            if (eventUri == null) {
                return;
            }
            // The new row id is the URI's last path segment, so for example .../events/42 gives
            // 42.
            long eventID = Long.parseLong(eventUri.getLastPathSegment());

            // create calendar reminder
            ContentValues reminderValues = new ContentValues();
            // The alert fires 15 minutes before DTSTART, and METHOD_ALERT asks for an on-device
            // alert.
            reminderValues.put(Reminders.MINUTES, "15");
            reminderValues.put(Reminders.EVENT_ID, eventID);
            reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);


            mContentResolver.insert(Reminders.CONTENT_URI, reminderValues);
        }
    }
}
