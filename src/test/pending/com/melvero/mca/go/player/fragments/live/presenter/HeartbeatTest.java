package com.melvero.mca.go.player.fragments.live.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.services.PayTVSpiceService;
import com.melvero.mca.go.player.eventbus.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The live heartbeat as the live player starts it: one beat for the channel playing, the next one
 * after the instance's interval; when the backend answers false the player is told to stop
 * (HeartBeatKickOutEvent, which the live presenter turns into the kick-out error).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatTest {
    private BackendServer backend;
    private int kickOuts;

    @Subscribe
    public void onKickOut(HeartBeatKickOutEvent event) {
        kickOuts++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        HeartbeatManager.peekInstance().stopHeartbeat();
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void beatsWhilePlayingAndTheBackendCanKickOut() throws Exception {
        backend = BackendServer.start(0);
        BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", backend.getApiUrl()).commit();
        PayTVSpiceService service = Robolectric.setupService(PayTVSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PayTVSpiceService.class), service.onBind(new Intent(app, PayTVSpiceService.class)));
        PayTVConfiguration.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GvpSession[] session = new GvpSession[1];
        GVPClient.signInAsUser(app, new SessionListener() {
            @Override
            public void onSessionReady(GvpSession s) {
                session[0] = s;
            }

            @Override
            public void onSessionError(NetworkRequestException e) {
                throw new AssertionError(e);
            }
        }, "demo@example.com", "Demo1234");
        await(() -> session[0] != null);
        GvpConfiguration.getSettings().playbackHeartbeatInterval = 30;
        EventBus.getDefault().register(this);

        LiveEpgInfo playing = new LiveEpgInfo();
        playing.channel = new LiveChannel();
        playing.channel.id = 3;
        playing.channel.callLetter = "C3";
        HeartbeatManager.getInstance(activity).playbackState = playing;
        HeartbeatManager.getInstance(activity).startHeartbeat();
        await(() -> BackendServer.receivedHeartbeats().size() == 1);
        assertEquals("3", BackendServer.receivedHeartbeats().get(0).get("channelid"));
        assertEquals(0, kickOuts);

        BackendServer.setHeartbeatKickOut(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the next beat, after the interval
        await(() -> kickOuts == 1);
        assertEquals(2, BackendServer.receivedHeartbeats().size());
    }
}
