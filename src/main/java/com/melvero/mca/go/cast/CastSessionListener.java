/*
 * Relays Cast session lifecycle callbacks to the CastManager. A started or resumed session goes to
 * onApplicationConnected with the session. An ended session passes its raw status code to
 * onApplicationDisconnected. A failed start is shown through showError as the code's readable
 * string. The other callbacks (ending, resume failed, resuming, starting, suspended) only build a
 * local log string and do not call the manager, so the listener keeps no state beyond the manager
 * reference set at construction.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Listener para el tratamiento de eventos relacionados con las sesiones de
 * Cast.
 * 
 */
public final class CastSessionListener implements SessionManagerListener<CastSession> {
	
	/** Instancia al controlador */
	final CastManager castController;

	/**
	 * The manager given here is used without a null check by the connect, disconnect and error
	 * callbacks, so it must be non-null before the listener is registered.
	 */
	CastSessionListener(CastManager manager) {
		super();
		this.castController = manager;
	}

	/** Constructor accesible desde el controlador; el segundo parámetro no se usa. */
	CastSessionListener(CastManager manager, byte ignored) {
		// The byte argument only selects this overload; delegating keeps castController set in
		// exactly one place.
		this(manager);
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionEnded(com.google.android.gms.cast.framework.Session, int)
	 */
	@Override
	public final void onSessionEnded(final CastSession session, final int error) {
		String myLog;
		myLog = "[onSessionEnded]: session[" + session + "] error[" + CastStatusCodes.getStatusCodeString(error) + "]";
		// The code is passed through as an int, unlike onSessionStartFailed, which turns it into
		// text before handing it on.
		castController.onApplicationDisconnected(error);
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionEnding(com.google.android.gms.cast.framework.Session)
	 */
	@Override
	public final void onSessionEnding(final CastSession session) {
		String myLog;
		myLog = "[onSessionEnding]: session[" + session + "] ";
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionResumed(com.google.android.gms.cast.framework.Session, boolean)
	 */
	@Override
	public final void onSessionResumed(final CastSession session, final boolean wasSuspended) {
		String myLog;
		myLog = "[onSessionResumed]: session[" + session + "] wasSuspended[" + wasSuspended + "]";
		// A resume is handled exactly like a fresh start: wasSuspended is only logged, so the
		// manager cannot tell the two apart.
		castController.onApplicationConnected(session);
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionResumeFailed(com.google.android.gms.cast.framework.Session, int)
	 */
	@Override
	public final void onSessionResumeFailed(final CastSession session, final int error) {
		String myLog;
		// A failed resume only reaches the log string; the manager is not told and no error is
		// shown.
		myLog = "[onSessionResumeFailed]: session[" + session + "] error[" + CastStatusCodes.getStatusCodeString(error) + "]";
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionResuming(com.google.android.gms.cast.framework.Session, java.lang.String)
	 */
	@Override
	public final void onSessionResuming(final CastSession session, final String sessionId) {
		String myLog;
		myLog = "[onSessionResuming]: session[" + session + "] sessionId[" + sessionId + "]";
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionStartFailed(com.google.android.gms.cast.framework.Session, int)
	 */
	@Override
	public final void onSessionStartFailed(final CastSession session, final int error) {
		String myLog;
		myLog = "[onSessionStartFailed]: session[" + session + "] error[" + error + "]";
		
		// Only a readable message reaches the manager here, for example the text for a timeout
		// code, and no disconnect handling runs.
		castController.showError(CastStatusCodes.getStatusCodeString(error));
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionStarted(com.google.android.gms.cast.framework.Session, java.lang.String)
	 */
	@Override
	public final void onSessionStarted(final CastSession session, final String sessionId) {
		String myLog;
		myLog = "[onSessionStarted]: session[" + session + "] sessionId[" + sessionId + "]";
		
		// The sessionId is only logged; the manager works from the session object itself.
		castController.onApplicationConnected(session);
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionStarting(com.google.android.gms.cast.framework.Session)
	 */
	@Override
	public final void onSessionStarting(final CastSession session) {
		String myLog;
		myLog = "[onSessionStarting]: session[" + session + "]";
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.cast.framework.SessionManagerListener#onSessionSuspended(com.google.android.gms.cast.framework.Session, int)
	 */
	@Override
	public final void onSessionSuspended(final CastSession session, final int reason) {
		String myLog;
		myLog = "[onSessionSuspended]: session[" + session + "] reason[" + reason + "]";
	}

}
