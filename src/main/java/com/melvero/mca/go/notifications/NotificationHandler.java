/*
 * Turns a tapped push notification, whose data was saved in default SharedPreferences, into
 * navigation. processNotificationIntent reads the saved id, type and start time, skips a
 * notification id equal to the last one handled, and dispatches by product type: live types are
 * resolved from the local EPG database or a remote request and opened through openLiveDetail,
 * while VOD types sign in and continue through VodNotificationCallback. Other types set a flag
 * that consumeOpenHomeFlag reads and clears later.
 */
package com.melvero.mca.go.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.common.helpers.PreferencesUtils;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;

import java.util.List;

/**
 * Clase que procesará los intents en función del contenido de SharedPreferences
 */
public class NotificationHandler {

	protected static String TAG = "f";


	/**
	 * Returns the open-home flag left by the last processed notification and resets it to false,
	 * so each flag is read only once.
	 */
	public static boolean consumeOpenHomeFlag(Context context) {
		SharedPreferences sharedPreferencesFirst = PreferenceManager.getDefaultSharedPreferences(context);
		boolean openHome = sharedPreferencesFirst.getBoolean("notification_opens_home", false);
		PreferencesUtils.setBooleanPreference(context, "notification_opens_home", false);
		return openHome;
	}

	public static void processNotificationIntent(Intent intent) {

		String logStr = "[processNotificationIntent] " + intent;
		Context context = PayTVApplication.getAppContext();

		SharedPreferences sharedPreferencesFirst = PreferenceManager.getDefaultSharedPreferences(context);
		logStr = "[processNotificationIntent] " + sharedPreferencesFirst;
		if(sharedPreferencesFirst != null){

			boolean openHome = false;
			// Nothing happens unless notification_clicked is true; absent values default to -1 for
			// id, type and start, and to an empty notification id.
			boolean noticeNull = sharedPreferencesFirst.getBoolean("notification_clicked", false);
			if(noticeNull){
				long id = sharedPreferencesFirst.getLong("id", -1);
				int type = sharedPreferencesFirst.getInt("type", -1);
				long eventStart = sharedPreferencesFirst.getLong("eventstart", -1);
				String notificationId = sharedPreferencesFirst.getString("notification_id","");

				boolean reminderAction;
				// With no intent action the saved CREATE_REMINDER_ACTION flag decides; otherwise
				// only the GCM_NOTIFICATION_REMINDER action counts as a reminder.
				if (intent.getAction() == null)
					reminderAction = sharedPreferencesFirst.getBoolean("CREATE_REMINDER_ACTION", false);
				else
					reminderAction = intent.getAction().equals("GCM_NOTIFICATION_REMINDER");

				logStr = "[processNotificationIntent] action[" + intent.getAction() + "] reminderAction["+reminderAction+"]";

				String lastId = null;

				if (context != null) {
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
					if (sp != null) {
						lastId = sp.getString("NOTIFICATION.HOME.LAST_ID", null);
					}
				}

				logStr = "[processNotificationIntent] "+notificationId + "!=" + lastId;
				// solo se procesa una notificación distinta de la última procesada
				if (lastId == null || !lastId.equals(notificationId)) {
					// The id is committed synchronously before dispatching, so a second intent
					// carrying the same notification_id is ignored.
					if (context != null) {
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
						if (sp != null) {
							SharedPreferences.Editor spEditor = sp.edit();
							spEditor.putString("NOTIFICATION.HOME.LAST_ID", notificationId);
							spEditor.commit();
						}
					}

					// Channel notifications pass the id as the second handleLiveReminder argument
					// and program notifications as the first; MOVIE, SERIE and SEASON sign in
					// before fetching; any other type asks for the home screen.
					switch (ProductType.fromInt(type)) {
						case LIVECHANNEL:
							handleLiveReminder(-1, id, reminderAction, eventStart, context);
							break;
						case LIVEPROGRAM:
							handleLiveReminder(id, -1, reminderAction, eventStart, context);
							break;
						case MOVIE:
						case SERIE:
						case SEASON:
							GVPClient.signInTrustedDevice(context, new VodNotificationCallback(id, type));
							break;
						default:
							openHome = true;
							break;
					}
					// Stored for a later consumeOpenHomeFlag call; it stays false for each handled
					// type.
					PreferencesUtils.setBooleanPreference(context, "notification_opens_home", openHome);

					((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
				}
			}
		}
	}

	/**
	 * Resolves a live schedule from the local EPG database first and falls back to a remote
	 * request when none is found; id1 is looked up as a program schedule, id2 as a channel, and -1
	 * marks the unused one. Without a database it returns and opens nothing.
	 */
	private static void handleLiveReminder(long id1, long id2, boolean reminderAction, long eventStart, Context context){

		EpgDataSource mEpgDataSource = EpgManager.getInstance(context).getDatabase();
		if(mEpgDataSource == null)
			return;

		if(id1 > -1){

			LiveSchedule schedule = mEpgDataSource.getScheduleForProgram(id1);

			if(schedule == null){

				addLiveChannelReminder(id1, reminderAction, context);
			}
			else{
				openLiveDetail(schedule, reminderAction);
			}
		} else if(id2 > -1){

			LiveSchedule schedule = null;

			// A start already reached by server time selects the channel's current program; a
			// future start takes the first result of getProgramsBetween, e.g. start 1000 with
			// server time 1200 uses the current program.
			if(eventStart <= GvpConfiguration.getServerTime()){

				schedule = mEpgDataSource.getCurrentProgram(id2);
			}
			else{

				List<LiveSchedule> schedules = mEpgDataSource.getProgramsBetween(id2, eventStart);

				if(schedules != null && schedules.size() > 0){

					schedule = schedules.get(0);
				}
			}

			if(schedule == null)
				addLiveProgramReminder(id2, eventStart, reminderAction, context);
			else{
				openLiveDetail(schedule, reminderAction);
			}
		}
	}

	/**
	 * Remote lookup of one schedule by id; the callback opens it, using reminderAction as
	 * startPlayback.
	 */
	private static void addLiveChannelReminder(long scheduleId, final boolean startPlayback, final Context context){

		EpgManager mEpgManager = EpgManager.getInstance(context);
		mEpgManager.getScheduleById(scheduleId, createLiveCallback(startPlayback));
	}

	/**
	 * Remote lookup of the channel's schedules from startDate, opened through the same callback.
	 */
	private static void addLiveProgramReminder(long liveId, long startDate, final boolean startPlayback, final Context context){

		EpgManager mEpgManager = EpgManager.getInstance(context);
		mEpgManager.getSchedulesForRange(liveId, startDate, createLiveCallback(startPlayback));
	}

	private static GvpRequestListener<LiveSchedule> createLiveCallback(boolean startPlayback){

		return new LiveScheduleCallback(startPlayback);
	}

	/**
	 * Package-visible so LiveScheduleCallback can reuse it; posts a live-detail event tagged for
	 * notification analytics, and for reminder actions also posts the schedule info event.
	 */
	static void openLiveDetail(LiveSchedule liveSchedule, boolean reminderAction) {

		if (liveSchedule != null) {
			ContentEventPoster.postLiveSchedule(liveSchedule, liveSchedule.getTrackID(),
					AnalyticsTracker.NULL_VALUE, AnalyticsEvent2.BROWSE_NOTIFICATION_LIVE_DETAIL,
					-1, ContentType.UNKNOWN);

			if (reminderAction) {
				EventPoster.postLiveScheduleInfo(liveSchedule);
			}
		}
	}
}
