/*
 * Writes analytics events into the analytics content provider and turns cursors over that table
 * back into AnalyticsEvent objects. addEvent resolves its target through getContentUri. That
 * method caches the URI in a static field shared by every instance once an authority is known, and
 * events are skipped until then. readEvents is static and expects _datetime, _eventtype and _data
 * as the first three cursor columns.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.EventCollection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

public class AnalyticsEventStore {

    public final ContentResolver resolver;

    private static Uri contentUri = null;
    /**
     * Keeps the application context rather than the caller's, held weakly, for building the
     * provider authority on demand.
     */
    WeakReference<Context> contextRef;

    public AnalyticsEventStore(Context context) {
        resolver = context.getContentResolver();
        contextRef = new WeakReference<Context>(context.getApplicationContext());
    }

    public final void addEvent(AnalyticsEvent event) {

        if(getContentUri() != null) {
            final ContentValues values = new ContentValues();

            values.put("_eventtype", event.event);
            values.put("_datetime", event.timestamp);
            values.put("_data", event.dataStr);

            resolver.insert(getContentUri(), values);
        }
    }

    public final Uri getContentUri() {

        if (EPGDBProvider.authority == null) {
            EPGDBProvider.buildAuthority(contextRef.get());
        }

        if (contentUri == null && EPGDBProvider.authority != null) {
            // Once set, the static URI is reused by every instance and is never rebuilt.
            contentUri = Uri.parse("content://" + AnalyticsDBProvider.authority + "/" + "analytics");
        }

        return contentUri;
    }

    public static List<AnalyticsEvent> readEvents(Cursor cursor) {
        List<AnalyticsEvent> list = new ArrayList<AnalyticsEvent>();

        // Reads from the cursor's current position to the end and does not close it.
        while(cursor.moveToNext()) {
            String event = cursor.getString(1);
            long datetime = cursor.getLong(0);
            String map = cursor.getString(2);

            HashMap data = null;

            // JSON that cannot be parsed leaves data null, and the event is still added to the
            // list.
            try {
                data = JsonUtils.parse(map, HashMap.class);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            list.add(new AnalyticsEvent(EventCollection.fromString(event), datetime, data));
        }

        return list;

    }
}
