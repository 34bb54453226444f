/*
 * Drives a login as a state machine: each onSessionReady call handles the step named by
 * currentState, moves currentState on and starts the next call, passing this listener where the
 * call takes one. A normal run goes from time sync through key values and instance settings, then
 * into the sign-in branch chosen by initialState, then instance parameters and user services. A
 * cached run and a password-recovery run each finish in one step. The caller's callback is cleared
 * after its first notification, so it receives at most one outcome.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;
import android.util.Log;

import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.catalog.ItaasCatalog;
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache;
import com.melvero.mca.gvpclient.catalog.PricingModelCache;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.user.GetUserServicesRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

public final class SessionFlowListener implements SessionListener {
    private final SessionRequestState initialState;
    private final String username;
    private final AccessToken autoLoginToken;
    final GVPClient manager;
    private String password;
    private GvpSession session;
    private SessionListener callback;
    private SessionRequestState currentState;
    private Context context;

    /**
     * Only an initialState of GET_CACHED_SESSION skips ahead. Every other initial state starts at
     * time sync and is used later, in GET_INSTANCE_SETTINGS, to choose the sign-in route.
     */
    public SessionFlowListener(GVPClient manager, Context context, SessionListener callback, SessionRequestState intialState, String username, String password, AccessToken autoLoginToken) {
        this.manager = manager;
        this.callback = callback;
        this.session = null;
        this.initialState = intialState;
        this.context = context;

        if (this.initialState == SessionRequestState.GET_CACHED_SESSION) {
            this.currentState = SessionRequestState.GET_CACHED_SESSION;
        } else {
            this.currentState = SessionRequestState.SYNC_TIME_WITH_SERVER;
        }

        this.username = username;
        this.password = password;
        this.autoLoginToken = autoLoginToken;
    }

    /**
     * Used for password recovery: the flow starts at RECOVER_PASSWORD, and context and password
     * stay null because that state's handler uses neither.
     */
    public SessionFlowListener(GVPClient manager, SessionListener callback, SessionRequestState initialState, String username) {
        this.manager = manager;
        this.callback = callback;
        this.session = null;
        this.currentState = SessionRequestState.RECOVER_PASSWORD;
        this.initialState = initialState;
        this.username = username;
        this.autoLoginToken = null;
    }

    @Override
    public final void onSessionError(NetworkRequestException requestException) {
        // The session is closed unless the failure is a transport failure or isStatusCode95
        // matches the error code. The caller is then notified and dropped, so a later outcome does
        // not reach it.
        if (!requestException.isTransportFailure() && !GVPClient.isStatusCode95(requestException.getCode())) {
            GVPClient.closeSessionSilently(this.session);
        }

        if (this.callback != null) {
            this.callback.onSessionError(requestException);
            this.callback = null;
        }
    }

    @Override
    public final void onSessionReady(GvpSession session) {

        this.session = session;

        String message = "[GVPClientListener.onSessionRequestSuccess] " + this.currentState + " ";

        switch (this.currentState) {

            case SIGN_IN_AS_USER:
            case SIGN_IN_AUTOLOGIN: {
                Log.d(GVPClient.TAG, message + "logged in as user, invoke trusted device");

                // With a null session nothing happens and the state stays unchanged.
                if (this.session != null) {
                    currentState = SessionRequestState.SIGN_IN_TRUSTED_DEVICE;
                    GVPClient.refreshAccessToken(this.context, this);
                }
            }
            break;

            case GET_INSTANCE_PARAMETERS: {
                Log.d(GVPClient.TAG, message + "instance params... get the user services...");

                GVPClient.updateSession(session);

                currentState = SessionRequestState.USER_SERVICES;
                // A null session ends the flow through onSessionError, which the caller receives
                // as the outcome.
                if (this.session != null) {
                    GVPClient.executeRequest(new GetUserServicesRequest(session), new ServicesCallback(this.session), 3600000L);
                } else {
                    onSessionError(new NetworkRequestException("Session error"));
                }

                Log.d(GVPClient.TAG, message + "logged in!!!, getting user services......");
                // The password is dropped here because no later state signs in with it.
                this.password = null;
            }
            break;

            case SIGN_IN_AS_ANONYMOUS:
            case SIGN_IN_TRUSTED_DEVICE: {
                Log.d(GVPClient.TAG, message + "logged in... get the parameters...");

                if (this.session != null) {
                    currentState = SessionRequestState.GET_INSTANCE_PARAMETERS;
                    // Making this the session's listener routes what the session reports back into
                    // the flow, where the state now reads GET_INSTANCE_PARAMETERS.
                    session.listener = this;
                    session.fetchGvpValues(GvpStrings.isTablet(context));
                }

            }
            break;

            case GET_INSTANCE_SETTINGS: {
                Log.d(GVPClient.TAG, message + "got the IS ... lets login...");

                // The flow resumes at the state it was created for, and the branch below picks how
                // to sign in.
                currentState = initialState;
                switch (initialState) {
                    case SIGN_IN_AS_USER:
                        GVPClient.loginWithCredentials(this.context, this, this.username, this.password);
                        break;
                    case SIGN_IN_AS_ANONYMOUS:
                        GVPClient.loadInitialData(this.context, this);
                        break;
                    case SIGN_IN_TRUSTED_DEVICE:
                        GVPClient.refreshAccessToken(this.context, this);
                        break;
                    case SIGN_IN_AUTOLOGIN:
                        // Autologin builds a session from the supplied token, saves it and
                        // refreshes it with this listener attached, while the state reads
                        // SIGN_IN_AUTOLOGIN.
                        GvpSession autoLoginSession = new GvpSession(this.context, GVPClient.configuration);
                        autoLoginSession.listener = this;
                        autoLoginSession.setAccessToken(this.autoLoginToken);
                        autoLoginSession.saveSession();
                        autoLoginSession.refreshSession();

                }
            }
            break;

            case SYNC_TIME_WITH_SERVER: {
                Log.d(GVPClient.TAG, message + "sync'd with server... lets get the IS...");
                // KeyValuesCallback only stores the reply and never advances the flow, so the flow
                // does not depend on this request.
                GVPClient.getKeyValues(GVPClient.getConfiguration(), GvpStrings.isTablet(context), 60000L, new KeyValuesCallback(this), true);

                // The state is advanced before refreshSession, which receives this listener, so
                // the result it reports is handled as GET_INSTANCE_SETTINGS.
                this.currentState = SessionRequestState.GET_INSTANCE_SETTINGS;
                GVPClient.refreshSession(null, this, false, GvpStrings.isTablet(context));

                GenreCache.load(GVPClient.configuration);
                ItaasCatalog.fetchAllServices(GVPClient.configuration);

                ItaasCompanyProducerCache.loadCompanyProducers(GVPClient.configuration);
                DistributorCache.fetchDistributors(GVPClient.configuration);
                PricingModelCache.loadPricingModels(GVPClient.configuration);
            }
            break;

            case USER_SERVICES: {
                Log.d(GVPClient.TAG, message + "got user services... returning the session... to " + this.callback);
                // The flow ends here, and the caller gets the signed-in session.
                notifyCaller(this.session);
            }
            break;

            case RECOVER_PASSWORD: {
                Log.d(GVPClient.TAG, message + "Password recovered...");
                notifyCaller(null);
            }
            break;

            case GET_CACHED_SESSION: {
                GenreCache.load(GVPClient.configuration);

                ItaasCatalog.fetchAllServices(GVPClient.configuration);

                ItaasCompanyProducerCache.loadCompanyProducers(GVPClient.configuration);
                DistributorCache.fetchDistributors(GVPClient.configuration);
                PricingModelCache.loadPricingModels(GVPClient.configuration);

                // The cached session is passed to GVPClient.updateSession before the caller
                // receives it.
                GVPClient.updateSession(session);
                Log.d(GVPClient.TAG, message + "returning the cached session... for " + session.config.getApiUrl() + " instance " + session.config.instanceId);
                Log.d(GVPClient.TAG, message + "returning the cached session..." + session);

                notifyCaller(this.session);
            }
            break;

            default:
                // States with no handler here, such as UNKNOWN, are only logged and the caller is
                // not notified.
                Log.d(GVPClient.TAG, message + "invalid internal state " + this.currentState);
                break;
        }
    }

    /**
     * Delivers success at most once. The callback is cleared after use, and once it is null, for
     * example after an error, this call does nothing.
     */
    private void notifyCaller(GvpSession gvpSession) {
        if (callback != null) {
            callback.onSessionReady(gvpSession);
            callback = null;
        }
    }
}
