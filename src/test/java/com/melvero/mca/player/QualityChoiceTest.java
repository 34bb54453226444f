/*
 * Checks which index MediaPlayerController.selectVideoForNetwork picks from a three-item quality
 * list. The test sets the active network type through Robolectric's ConnectivityManager shadow and
 * calls the method by reflection. The controller's quality index fields are set directly between
 * calls, so each assertion depends on the fields set above it.
 */
package com.melvero.mca.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvero.mca.model.LiveVodMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** The quality played: the user's choice, else the preferred one on Wi-Fi and the fallback on mobile data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QualityChoiceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MediaPlayerController controller = new MediaPlayerController(activity, null, 5, 7, 90000L, LiveVodMode.VOD_AND_LIVE, null);
    private final List<String> qualities = Arrays.asList("sd.m3u8", "hd.m3u8", "fullhd.m3u8");

    /**
     * Marks a connected network of the given type as active, then calls the selector.
     * setAccessible lets the test call it whatever its access.
     */
    private int chosen(int networkType) throws Exception {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        Method select = MediaPlayerController.class.getDeclaredMethod("selectVideoForNetwork", List.class);
        select.setAccessible(true);
        return (Integer) select.invoke(controller, qualities);
    }

    @Test
    public void networkDecidesUnlessTheUserChose() throws Exception {
        // With preferred 2 and fallback 0, Wi-Fi should give 2 and mobile data 0.
        controller.preferredQualityIndex = 2;
        controller.fallbackQualityIndex = 0;
        assertEquals(2, chosen(ConnectivityManager.TYPE_WIFI));
        assertEquals(0, chosen(ConnectivityManager.TYPE_MOBILE));

        // an unknown preference plays the last quality; a fallback past the list the first one
        controller.preferredQualityIndex = -1;
        controller.fallbackQualityIndex = 5;
        assertEquals(2, chosen(ConnectivityManager.TYPE_WIFI));
        assertEquals(0, chosen(ConnectivityManager.TYPE_MOBILE));

        // A user choice of 1 wins over the network, so mobile data gives 1 instead of the
        // fallback.
        controller.userQualityIndex = 1;
        assertEquals(1, chosen(ConnectivityManager.TYPE_MOBILE));
        // A user index of 9 is past the three qualities, yet on Wi-Fi the result is still a valid
        // index, 2.
        controller.userQualityIndex = 9;
        assertEquals(2, chosen(ConnectivityManager.TYPE_WIFI));
    }
}
