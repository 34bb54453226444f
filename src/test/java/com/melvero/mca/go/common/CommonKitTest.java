package com.melvero.mca.go.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import pe.movistar.go.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonKitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backendAddressIsTheApiUrlSetting() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("api_url").commit();
        PayTVConfiguration.getInstance().init(app);
        assertEquals(AppConfig.serviceUrl, GVPClient.getConfiguration().apiUrl);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", "http://localhost:4567/service3.0/").commit();
        PayTVConfiguration.getInstance().init(app);
        assertEquals("http://localhost:4567/service3.0/", GVPClient.getConfiguration().apiUrl);
        assertEquals("http://localhost:4567/28/default/es-PE/", GVPClient.getConfiguration().getItaasUrl());
        assertEquals("http://localhost:4567/28/android/v7.1.0/", PayTVConfiguration.getInstance().getBaseUrl(app));
    }

    @Test
    public void rentalExpiryCountsDownWhileShortThenGivesTheDate() {
        long now = 1_700_000_000L;
        String minutes = ScreenUtils.getExpirationText(app, now + 30 * 60, now, false);
        assertTrue(minutes.endsWith(" 30 " + app.getString(R.string.mins)));
        String hours = ScreenUtils.getExpirationText(app, now + 47 * 3600, now, false);
        assertTrue(hours.endsWith(" 47 " + app.getString(R.string.hours)));
        String subscription = ScreenUtils.getExpirationText(app, now + 30 * 60, now, true);
        assertFalse(subscription.contains(app.getString(R.string.mins)));
        assertEquals("", ScreenUtils.getExpirationText(app, now - 60, now, false));
    }

    @Test
    public void liveRowKeepsOnlyProgrammesOnAir() {
        long now = 1_700_000_000L;
        LiveSchedule past = schedule(now - 7200, now - 3600);
        LiveSchedule onAir = schedule(now - 600, now + 600);
        LiveSchedule next = schedule(now + 600, now + 1800);
        List<LiveSchedule> all = Arrays.asList(past, onAir, next);
        assertEquals(Arrays.asList(onAir), ScreenUtils.filterSchedulesByTime(app, all, now));
        assertEquals(Arrays.asList(onAir, next), ScreenUtils.filterSchedules(app, all, now));
    }

    private static LiveSchedule schedule(long start, long end) {
        LiveSchedule schedule = new LiveSchedule();
        schedule.startTime = start;
        schedule.endTime = end;
        return schedule;
    }
}
