// Stand-in for the jalverix player-analytics library's Session (the library's core is not in the
// tree): the state of one monitored view (started, joined, paused, buffering, seeking, ad break),
// its chronometers, the pinger and the playhead monitors. Requests are logged and sent nowhere.
package com.jalverix.lib.core.session;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalverix.lib.core.view.ViewCode;

import java.util.HashMap;
import java.util.Map;

public class Session {
    public final PluginConfig config;
    public final ViewCode viewCode = new ViewCode();

    public boolean started, joined, paused, seeking, buffering, inAdBreak, rendered, adStarted;
    public boolean monitorBuffer, monitorSeek, monitorAds;
    public double lastPlayhead, lastAdPlayhead;
    public Number duration;

    public final Chrono joinChrono = new Chrono(), pauseChrono = new Chrono(), resumeChrono = new Chrono(),
            seekChrono = new Chrono(), bufferChrono = new Chrono(), adChrono = new Chrono();
    public final ResourceParser resourceParser = new ResourceParser();
    public final Timer pinger;
    public final Timer playheadMonitor;
    public final Timer adPlayheadMonitor;

    public Session(PluginConfig config) {
        this.config = config;
        pinger = new Timer(viewCode.pingTime * 1000L, new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pingTime", viewCode.pingTime);
                params.put("playhead", Session.this.config.plugin.getPlayhead());
                params.put("bitrate", Session.this.config.plugin.getBitrate());
                sendRequest("/ping", params);
            }
        });
        playheadMonitor = new Timer(800, new Runnable() {
            @Override
            public void run() {
                checkPlayhead();
            }
        });
        adPlayheadMonitor = new Timer(800, new Runnable() {
            @Override
            public void run() {
                Double playhead = Session.this.config.plugin.getPlayhead();
                if (playhead != null) {
                    lastAdPlayhead = playhead;
                }
            }
        });
    }

    public boolean isDisabled() {
        return !Boolean.TRUE.equals(config.options.get("enabled"));
    }

    public void join() {
        if (!isDisabled() && started && !joined) {
            joined = true;
            rendered = true;
            Map<String, Object> params = new HashMap<>();
            params.put("time", joinChrono.getDeltaTime(true));
            sendRequest("/joinTime", params);
            if (monitorBuffer || monitorSeek) {
                lastPlayhead = 0.0;
                playheadMonitor.start();
            }
        }
    }

    public void startBuffer() {
        if (!isDisabled() && joined && !buffering && !seeking && !paused && !inAdBreak) {
            buffering = true;
            bufferChrono.start();
        }
    }

    public void endBuffer() {
        if (!isDisabled() && joined && buffering) {
            buffering = false;
            Map<String, Object> params = new HashMap<>();
            params.put("duration", bufferChrono.getDeltaTime(true));
            sendRequest("/bufferUnderrun", params);
        }
    }

    public void startSeek() {
        if (!isDisabled() && joined && !seeking && !inAdBreak) {
            seeking = true;
            seekChrono.start();
        }
    }

    public void endSeek() {
        if (!isDisabled() && joined && seeking) {
            seeking = false;
            Map<String, Object> params = new HashMap<>();
            params.put("duration", seekChrono.getDeltaTime(true));
            sendRequest("/seek", params);
        }
    }

    public void sendError(Map params) {
        if (isDisabled()) {
            return;
        }
        // An error before /start carries the start parameters, so the view can still be told.
        if (!started) {
            params = config.buildParams(params);
        }
        sendRequest("/error", params);
    }

    public void stop() {
        if (started) {
            Map<String, Object> params = new HashMap<>();
            params.put("playhead", config.plugin.getPlayhead());
            sendRequest("/stop", params);
        }
        started = joined = paused = seeking = buffering = inAdBreak = rendered = adStarted = false;
        pinger.stop();
        playheadMonitor.stop();
        adPlayheadMonitor.stop();
    }

    /** The app went to the background: the timers stop until it comes back. */
    public void handleBackground() {
        pinger.stop();
        playheadMonitor.stop();
        adPlayheadMonitor.stop();
    }

    @SuppressWarnings("unchecked")
    public void sendRequest(String service, Map params) {
        params.put("code", viewCode.code);
        params.put("timemark", System.currentTimeMillis());
        Log.i("PluginSession", service + " " + params);
    }

    void checkPlayhead() {
        Double playhead = config.plugin.getPlayhead();
        if (playhead == null) {
            return;
        }
        double delta = playhead - lastPlayhead;
        if (monitorSeek && Math.abs(delta) > 2.0) {
            startSeek();
            endSeek();
        } else if (monitorBuffer && !paused) {
            if (delta == 0) {
                startBuffer();
            } else {
                endBuffer();
            }
        }
        lastPlayhead = playhead;
    }

    /** Measures one span of time in milliseconds. */
    public static class Chrono {
        public long startTime;
        public Long stopTime;

        public void start() {
            startTime = now();
            stopTime = null;
        }

        public void stop() {
            stopTime = now();
        }

        public long getDeltaTime(boolean stop) {
            if (stop && stopTime == null) {
                stopTime = now();
            }
            return (stopTime != null ? stopTime : now()) - startTime;
        }

        private static long now() {
            return System.nanoTime() / 1000000;
        }
    }

    /** Runs its task every interval on the main thread while started. */
    public static class Timer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long interval;
        private final Runnable tick;
        private boolean running;

        Timer(long interval, final Runnable task) {
            this.interval = interval;
            this.tick = new Runnable() {
                @Override
                public void run() {
                    if (running) {
                        task.run();
                        handler.postDelayed(this, Timer.this.interval);
                    }
                }
            };
        }

        public void start() {
            stop();
            running = true;
            handler.postDelayed(tick, interval);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    /** The CDN node of the monitored resource, taken from its URL. */
    public class ResourceParser {
        public String nodeHost;
        public String nodeType;

        public void parse() {
            Object media = config.options.get("media");
            Object resource = media instanceof Map ? ((Map) media).get("resource") : null;
            if (resource == null) {
                resource = config.plugin.getResource();
            }
            if (resource != null) {
                nodeHost = Uri.parse(resource.toString()).getHost();
            }
        }
    }
}
