/*
 * Trampoline opened from a push notification tap. It records in default shared preferences that a
 * notification was clicked and whether the reminder action was chosen, starts the splash screen
 * only when no other screen of the app sits in its task, and then finishes at once.
 */
package com.melvero.mca.go.notifications.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.melvero.mca.go.login.activities.SplashActivity;

public class NotificationActivity extends Activity {

    /**
     * The Log tag.
     */
    private static String TAG = NotificationActivity.class.getSimpleName();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //save the clicked notification
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("notification_clicked", true);
            // With no intent or no action, the reminder flag keeps its earlier stored value.
            if (getIntent() != null && getIntent().getAction() != null) {
                boolean createReminder = getIntent().getAction().equals("GCM_NOTIFICATION_REMINDER");
                editor.putBoolean("CREATE_REMINDER_ACTION", createReminder);
            }
            editor.commit();
        }

        // When this is not the task root, the app already has screens behind this one, so
        // finishing simply reveals them.
        if (isTaskRoot()) {
            // Invoke App
            Intent appIntent = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(appIntent);
        }
        finish();
    }
}
