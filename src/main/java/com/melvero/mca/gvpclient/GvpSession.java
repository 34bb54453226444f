package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.auth.RenewRequest;
import com.melvero.mca.gvpclient.registration.ModifyTrustedDeviceRequest;
import com.melvero.mca.gvpclient.registration.RegisterTrustedDeviceRequest;
import com.melvero.mca.gvpclient.registration.RemoveTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.user.GetUserServicesRequest;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.registration2.RegistrationStore;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A GVP user session
 */
public class GvpSession {
    static final String TAG = "u";
    Context context;
    /**
     * Session listener, notified when the session is ready
     */
    SessionListener listener;
    /**
     * GVP client configuration (device id, device type)
     */
    public GvpConfiguration config;
    /**
     * Access token of the session
     */
    public AccessToken accessToken;
    /**
     * PVR service type
     */
    public PvrType pvrType = PvrType.UNKNOWN;
    /**
     * Id of the channel map (if enabled)
     */
    public long userChannelMapId = -1;
    /**
     * Notification token (if enabled)
     */
    public String notificationToken = "";
    /**
     * Advanced TV agreement accepted flag
     */
    public boolean advancedTvAgreementAccepted = false;
    /**
     * Advanced TV enabled for the session (UserService found)
     */
    public boolean advancedTvEnabled = false;
    /**
     * Block TVoD enabled for the session (UserService found)
     */
    public boolean blockTvEnabled = false;
    /**
     * Live TV enabled for the session (UserService found)
     */
    public boolean liveTvEnabled = false;
    /**
     * Id for the advanced TV service, -1 if there is none
     */
    public long advancedTvId = -1;

    /**
     * Creates a new {@link GvpSession} object
     * @param configuration GVP client configuration (device id, device type)
     */
    public GvpSession(Context context, GvpConfiguration configuration) {
        this(context, configuration, null);
    }

    /**
     * All constructors funnel here; the access token starts as an empty AccessToken rather than
     * null, and the notification token is taken from the registration store.
     */
    private GvpSession(Context context, GvpConfiguration configuration, SessionListener sessionListener) {
        this.context = context;
        this.config = configuration;
        this.listener = sessionListener;
        this.accessToken = new AccessToken();
        notificationToken = RegistrationStore.getRegistrationId(context);
    }

    /**
     * Tries to load a {@link GvpSession}.
     * @param configuration GVP client configuration (device id, device type)
     * @param listener Listener to notify when the session is ready
     * @return the loaded session if there was any saved and not expired, or null otherwise
     */
    public static GvpSession loadSession(Context context, GvpConfiguration configuration, SessionListener listener) {
        // Uses the "gvpsession" preferences file with mode 0, the same file saveSession writes and
        // removeSession clears.
        SharedPreferences settings = context.getSharedPreferences("gvpsession", 0);
        GvpSession session = null;
        if (settings != null) {
            String tokenValue = settings.getString("token", null);
            long expiration = settings.getLong("expiration", 0);
            String pvrTypeString = settings.getString("pvr_type", PvrType.UNKNOWN.value());
            boolean advancedTvAgreementAccepted = settings.getBoolean("advancedtv_agreement", false);
            boolean enableAdvancedTv = settings.getBoolean("advancedtv_enabled", false);
            boolean enableBlockTv = settings.getBoolean("blockTVOD_enabled", false);
            boolean enableLiveTv = settings.getBoolean("livetv_enabled", false);
            long advancedTvId = -1;
            long userChannelMapId = -1;
            // Ids are read as long first; if an earlier write stored them as int, getLong throws
            // ClassCastException and the int read is used instead.
            try {
                advancedTvId = settings.getLong("advancedtv_id", -1);
                userChannelMapId = settings.getLong("user_channel_map_id", -1);
            } catch (ClassCastException e) {
                // values may have been stored as int
                advancedTvId = settings.getInt("advancedtv_id", -1);
                userChannelMapId = settings.getInt("user_channel_map_id", -1);
            }

            // A session is restored only when a token and a nonzero expiration were both saved and
            // the token is not expired; otherwise null is returned and the stored data is left as
            // it is.
            if (tokenValue != null && expiration != 0) {
                AccessToken token = new AccessToken();
                token.token = tokenValue;
                token.expiration = expiration;
                if (!token.isExpired()) {
                    session = new GvpSession(context, configuration, listener);
                    // The stored values are applied after construction, so they override the
                    // constructor defaults; the listener passed in is kept for later callbacks.
                    session.setAccessToken(token);
                    session.setPvrType(pvrTypeString);
                    session.advancedTvEnabled = enableAdvancedTv;
                    session.advancedTvAgreementAccepted = advancedTvAgreementAccepted;
                    session.advancedTvId = advancedTvId;
                    session.blockTvEnabled = enableBlockTv;
                    session.liveTvEnabled = enableLiveTv;
                    session.userChannelMapId = userChannelMapId;
                }
            }
        }
        return session;
    }

    @Override
    public String toString() {
        return "GVPSession{" +
                "mSessionListener=" + listener +
                ", mAccessToken=" + accessToken +
                ", mPvrServiceType=" + pvrType +
                ", mUserChannelMapId=" + userChannelMapId +
                ", mNotificationToken='" + notificationToken + '\'' +
                ", mAdvancedTVAgreementAccepted=" + advancedTvAgreementAccepted +
                ", mAdvancedTVEnabled=" + advancedTvEnabled +
                ", mAdvancedTVId=" + advancedTvId +
                ", mBlockTVEnabled=" + blockTvEnabled +
                ", mLiveTVEnabled=" + liveTvEnabled +
                '}';
    }

    /**
     * Determines if PVR is enabled in the UserService response
     * @return PVR enabled or not
     */
    public final boolean isPvrEnabled() {
        // Only NPVR and RPVR count as PVR; UNKNOWN and any other type return false.
        return pvrType.equals(PvrType.NPVR) || pvrType.equals(PvrType.RPVR);
    }

    /**
     * Sets the service type
     * @param serviceType Service type value
     */
    private void setPvrType(String serviceType) {
        this.pvrType = PvrType.fromString(serviceType);
    }

    /**
     * Returns the {@link AccessToken} of this session
     * @return AccessToken object
     */
    public final AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Sets the {@link AccessToken} of this session
     * @param accessToken the token, ignored if null
     */
    public final void setAccessToken(AccessToken accessToken) {
        // A null token is ignored, so the session keeps its previous token and accessToken stays
        // non-null after construction.
        if (accessToken != null) {
            this.accessToken = accessToken;
        }
    }

    /**
     * Sends a trusted device modification request with this session's device data
     * @param listener callback to receive the response
     */
    public final void refreshConfig(SessionListener listener) {
        sendSessionRequest(config.deviceId, config.getEncodedName(), notificationToken, listener);
    }

    /**
     * Sends a {@link ModifyTrustedDeviceRequest} for this session
     * @param listener callback to receive the response
     */
    private void sendSessionRequest(String deviceId, String deviceName, String notificationToken, SessionListener listener) {
        ModifyTrustedDeviceRequest request = new ModifyTrustedDeviceRequest(this,
                String.valueOf(config.deviceType),
                deviceId,
                deviceName,
                notificationToken);
        // The same session is passed as both the strong and the weak reference of the callback.
        GVPClient.executeRequestWithListener(request, new SessionCallback(this, this, listener));
    }

    public final GvpConfiguration getConfig() {
        return config;
    }

    /**
     * Sends a {@link RemoveTrustedDeviceRequest} for this session's device
     * @param listener callback to receive the response
     */
    public final void fetchChannelMap(SessionListener listener) {
        // Despite the method name, this sends a RemoveTrustedDeviceRequest for the configured
        // device.
        GVPClient.executeRequestWithListener(new RemoveTrustedDeviceRequest(this, String.valueOf(config.deviceType), config.deviceId),
                new SessionSignInCallback(this, this, listener));
    }

    /**
     * Sends a {@link RenewRequest} for this session
     * @param listener callback to receive the response
     */
    public final void logout(SessionListener listener) {
        // Despite the method name, this sends a RenewRequest; the AccessTokenCallback handles the
        // response.
        RenewRequest request = new RenewRequest(this);
        GVPClient.executeRequestWithListener(request,
                new AccessTokenCallback(this, this, listener));
    }

    protected final void closeSession() {
        String message = "[close] remove session " + this;
        removeSession();
    }

    /**
     * Removes the current session information from disk
     */
    final void removeSession() {
        String message = "[removeSession] " + this;
        // commit() writes synchronously, so the preferences are cleared before the registration is
        // removed.
        context.getSharedPreferences("gvpsession", 0).edit().clear().commit();
        RegistrationStore.clearRegistration(context);
    }

    /**
     * Sends a trusted device registration request for this session
     */
    protected final void refreshSession() {
        requestTokenRefresh(config.deviceId, config.getEncodedName(), notificationToken);
    }

    private void requestTokenRefresh(String deviceId, String deviceName, String notificationToken) {
        RegisterTrustedDeviceRequest request = new RegisterTrustedDeviceRequest(this,
                String.valueOf(config.deviceType),
                deviceId,
                deviceName,
                notificationToken);
        // Failures with codes 51 or 115 fall back to refreshConfig in RefreshCallback; other
        // failures clear the stored session.
        GVPClient.executeRequestWithListener(request, new RefreshCallback(this, this));
    }

    /**
     * Applies {@link UserService} from a response
     * @param userServices UserServices to apply to the session
     */
    public final void applyServices(List<UserService> userServices) {
        // Services are only switched on here, never off; flags from earlier calls or a loaded
        // session stay set. An empty list changes nothing.
        for (UserService userService : userServices) {
            if (userService.isPVRService()) {
                setPvrType(userService.serviceTypeName);
                saveSession();
            }
            if (userService.isAdvancedTVService()) {
                advancedTvEnabled = true;
                // When no agreement is required, the agreement counts as accepted.
                advancedTvAgreementAccepted = userService.requiresUserAgreement ? userService.agreementAccepted : true;
                advancedTvId = userService.id;
                saveSession();
            }
            if (userService.isBlockTVoDService()) {
                blockTvEnabled = true;
                saveSession();
            }
            if (userService.isLiveTVService()) {
                liveTvEnabled = true;
                saveSession();
            }
        }
    }

    /**
     * Saves the session to disk
     */
    protected final void saveSession() {
        String message = "[saveSession] " + this + " " + pvrType.value();
        // Nothing is saved without a context or token; apply() writes asynchronously, unlike the
        // commit() in removeSession.
        if (accessToken != null && context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gvpsession", 0).edit();
            editor.putString("config", config.toString());
            editor.putString("token", accessToken.token);
            editor.putLong("expiration", accessToken.expiration);
            editor.putString("pvr_type", pvrType.value());
            editor.putBoolean("advancedtv_agreement", advancedTvAgreementAccepted);
            editor.putBoolean("advancedtv_enabled", advancedTvEnabled);
            editor.putBoolean("blockTVOD_enabled", blockTvEnabled);
            editor.putBoolean("livetv_enabled", liveTvEnabled);
            // Ids are written as long, which matches the first read attempt in loadSession.
            editor.putLong("advancedtv_id", advancedTvId);
            editor.putLong("user_channel_map_id", userChannelMapId);
            editor.apply();
        }
    }

    /**
     * Fetch the user service list
     * @param requestListener callback to receive the services
     */
    public final void fetchUserServices(GvpRequestListener<List<UserService>> requestListener) {
        GetUserServicesRequest request = new GetUserServicesRequest(this);
        // The last argument is one hour in milliseconds, 3,600,000.
        GVPClient.executeRequest(request, requestListener, TimeUnit.HOURS.toMillis(1));
    }

    /**
     * Fetches GVP config values
     * @param forceRefresh whether to force the request
     */
    protected final void fetchGvpValues(boolean forceRefresh) {
        if (accessToken != null) {
            String message = "[getGvpValues] force=" + false;
            if (accessToken != null) {
                // The value passed is two minutes in milliseconds, 120,000.
                GVPClient.getKeyValues(config, forceRefresh, TimeUnit.MINUTES.toMillis(2), new ConfigCallback(this, this), false);
            } else {
                listener.onSessionError(new NetworkRequestException(context.getString(GVPResourceIds.error_no_token)));
            }
        } else {
            // The listener is used without a null check, so a session built with the public
            // constructor, which has a null listener, fails here.
            listener.onSessionError(new NetworkRequestException(context.getString(GVPResourceIds.error_no_token)));
        }
    }

    /**
     * Check if the current session is an anonymous session. If token starts with 'AN_' prefix
     *
     * @return true if the current token starts with 'AN_' prefix
     */
    public final boolean isAnonymousSession() {
        // The token field of the access token is assumed non-null; the session holds a fresh
        // AccessToken until one is set.
        boolean result = accessToken != null ? accessToken.token.startsWith("AN_") : false;
        String message = "[isAnonymousSession]" + result;
        return result;
    }
}
