package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * Stand-in for the Google Cast framework's CastSession (play-services-cast-framework, not served here)
 * together with the device it connects to: no device, no network. The device keeps its volume and mute,
 * its media player (getRemoteMediaClient) and the messages the app sends it on each namespace; its
 * receiver application answers a configuration message ("gvpConfig") with READY and closes on a
 * DISCONNECT command. Replies, status and volume changes reach the app on the main thread, as from a
 * real device. receiverSends lets a test make the receiver send a message of its own.
 */

public class CastSession extends Session {
    private final SessionManager sessionManager;
    private final CastDevice castDevice;
    private final ApplicationMetadata applicationMetadata;
    private final RemoteMediaClient remoteMediaClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private final Map<String, List<String>> receivedMessages = new HashMap<>();
    private final List<Cast.Listener> castListeners = new ArrayList<>();
    private double volume = 1.0;
    private boolean mute;

    CastSession(SessionManager sessionManager, CastDevice castDevice, String applicationId, String sessionId) {
        super(sessionId);
        this.sessionManager = sessionManager;
        this.castDevice = castDevice;
        this.applicationMetadata = new ApplicationMetadata(applicationId, "Receiver " + applicationId);
        this.remoteMediaClient = new RemoteMediaClient(this, handler);
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public ApplicationMetadata getApplicationMetadata() {
        return applicationMetadata;
    }

    /** The device's media player; null once the session has ended. */
    public RemoteMediaClient getRemoteMediaClient() {
        return isDisconnected() ? null : remoteMediaClient;
    }

    public boolean isMute() {
        checkConnected();
        return mute;
    }

    public double getVolume() {
        checkConnected();
        return volume;
    }

    public void setMute(boolean mute) throws IOException {
        checkConnected();
        this.mute = mute;
        handler.post(this::notifyVolumeChanged);
    }

    public void setVolume(double volume) throws IOException {
        checkConnected();
        this.volume = Math.max(0.0, Math.min(1.0, volume));
        handler.post(this::notifyVolumeChanged);
    }

    public void addCastListener(Cast.Listener listener) {
        if (listener != null && !castListeners.contains(listener)) {
            castListeners.add(listener);
        }
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        checkConnected();
        messageCallbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        messageCallbacks.remove(namespace);
    }

    /** Sends a message to the receiver application; the result tells whether the device took it. */
    public PendingResult<Status> sendMessage(String namespace, String message) {
        final PostedResult<Status> result = new PostedResult<>();
        final boolean connected = isConnected();
        handler.post(() -> {
            if (!connected) {
                result.set(new Status(CastStatusCodes.NETWORK_ERROR));
                return;
            }
            List<String> messages = receivedMessages.get(namespace);
            if (messages == null) {
                receivedMessages.put(namespace, messages = new ArrayList<>());
            }
            messages.add(message);
            result.set(new Status(CastStatusCodes.SUCCESS));
            // Here the session itself plays the receiver application and keeps the message; the
            // framework only forwards it over the network to the device.
            receiverHandles(namespace, message);
        });
        return result;
    }

    /** The messages the receiver application got on a namespace, oldest first. */
    public List<String> getReceivedMessages(String namespace) {
        List<String> messages = receivedMessages.get(namespace);
        return messages != null ? new ArrayList<>(messages) : new ArrayList<String>();
    }

    /** The receiver application sends the app a message on a namespace. */
    public void receiverSends(final String namespace, final String message) {
        handler.post(() -> {
            Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
            if (isConnected() && callback != null) {
                callback.onMessageReceived(castDevice, namespace, message);
            }
        });
    }

    private void receiverHandles(String namespace, String message) {
        String type;
        try {
            type = new JSONObject(message).optString("type");
        } catch (Exception notJson) {
            return;
        }
        if ("gvpConfig".equals(type)) {
            receiverSends(namespace, "{\"type\":\"READY\"}");
        } else if ("DISCONNECT".equals(type)) {
            remoteMediaClient.stop();
            handler.post(() -> sessionManager.end(this, true, CastStatusCodes.SUCCESS));
        }
    }

    void disconnect(boolean stopCasting) {
        if (stopCasting) {
            remoteMediaClient.stopOnDevice();
        }
        connectionState = DISCONNECTED;
        remoteMediaClient.sessionEnded();
    }

    private void notifyVolumeChanged() {
        if (isConnected()) {
            for (Cast.Listener listener : new ArrayList<>(castListeners)) {
                listener.onVolumeChanged();
            }
        }
    }

    private void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to a device");
        }
    }
}
