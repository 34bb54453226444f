/*
 * Keeps the current CastSession and a list of listeners, each with the session class it accepts;
 * startSession and end step the session through STARTING, STARTED, ENDING and ENDED and move the
 * CastContext's state along.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Google Cast framework's SessionManager (play-services-cast-framework, not served
 * here): keeps the current session with a device and tells its listeners of each step. A session starts
 * through startSession(CastDevice), the stand-in of the user picking that device in the route chooser.
 */

public class SessionManager {
    private final CastContext castContext;
    private final Context context;
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();
    private final List<Class<?>> listenerTypes = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager(CastContext castContext, Context context) {
        this.castContext = castContext;
        this.context = context;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listenerTypes.add(sessionClass);
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            listenerTypes.remove(index);
        }
    }

    /** Connects to the device and starts the receiver application on it (ends the current session first). */
    public CastSession startSession(CastDevice device) {
        // Everything happens within this call, before it returns; in the Cast framework a session
        // starts asynchronously, and the listeners hear of it later on the main thread.
        endCurrentSession(true);
        CastSession session = new CastSession(this, device, castContext.getCastOptions().getReceiverApplicationId(),
                "session-" + (++sessionCount));
        currentSession = session;
        castContext.setCastState(CastState.CONNECTING);
        notifyListeners(session, Step.STARTING, 0);
        session.connectionState = Session.CONNECTED;
        notifyListeners(session, Step.STARTED, 0);
        castContext.setCastState(CastState.CONNECTED);
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        if (currentSession != null) {
            end(currentSession, stopCasting, CastStatusCodes.SUCCESS);
        }
    }

    /** The session ends: by the sender, or by the device when the receiver application stops. */
    void end(CastSession session, boolean stopCasting, int error) {
        if (session != currentSession) {
            return;
        }
        notifyListeners(session, Step.ENDING, 0);
        session.disconnect(stopCasting);
        currentSession = null;
        notifyListeners(session, Step.ENDED, error);
        castContext.setCastState(CastState.NOT_CONNECTED);
    }

    Context getContext() {
        return context;
    }

    private enum Step { STARTING, STARTED, ENDING, ENDED }

    @SuppressWarnings("unchecked")
    private void notifyListeners(CastSession session, Step step, int error) {
        List<SessionManagerListener<?>> targets = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i++) {
            if (listenerTypes.get(i).isInstance(session)) {
                targets.add(listeners.get(i));
            }
        }
        for (SessionManagerListener<?> target : targets) {
            SessionManagerListener<Session> listener = (SessionManagerListener<Session>) target;
            switch (step) {
                case STARTING:
                    listener.onSessionStarting(session);
                    break;
                case STARTED:
                    listener.onSessionStarted(session, session.getSessionId());
                    break;
                case ENDING:
                    listener.onSessionEnding(session);
                    break;
                default:
                    listener.onSessionEnded(session, error);
                    break;
            }
        }
    }
}
