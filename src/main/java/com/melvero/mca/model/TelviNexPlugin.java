/*
 * Reports playback analytics for a TelviNex player through the shared Plugin base. startMonitoring
 * sends the view's options and attaches the player, and from then on handleEvent turns TelviNex
 * callbacks into start, join, seek, buffer, playing and stop reports. The getters read position,
 * bitrate, track and version from the attached VOCommonPlayer and fall back to values set by hand
 * (setBitrate, rendition) or to the base class. detachPlayer clears the inherited session, and the
 * event table is built once and then shared by every instance through a static field.
 */
package com.melvero.mca.model;

import com.jalverix.lib.plugin.Plugin;
import com.melvero.mca.error.TrackInfo;
import com.melvero.mca.media.model.type.TrackType;
import com.melvero.mca.player.TelviNexPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics plugin for a TelviNex player. Every reporting call is dropped until a session exists,
 * and TelviNex callback events are turned into plugin calls through a fixed code table.
 */
public class   TelviNexPlugin extends Plugin {
    private static final String TAG = "a";
    /**
     * Checked only by startMonitoring, so changing it affects the next view and not one already
     * being monitored.
     */
    public LiveVodMode monitorMode = LiveVodMode.VOD_AND_LIVE;
    /**
     * Static and read only in initialize, so a new value reaches only plugins initialized after
     * setAccountCode runs.
     */
    private static String accountCode = "movistargo";
    /**
     * Bitrate set by hand through setBitrate. getBitrate uses it only when the decoder reports
     * nothing positive, and startMonitoring and sendStop reset it to 0.
     */
    private int bitrate = 0;
    /**
     * Rendition fallback for getResource. Zero means unset, and startMonitoring resets it to 0 for
     * each new view.
     */
    public int rendition = 0;

    /**
     * Cache for buildEventCodeMap, indexed by the event's ordinal. It stays null until the first
     * handleEvent call.
     */
    static private int[] eventCodes = null;

    /**
     * Updates the static value for every instance but sends nothing itself. Options already sent
     * by earlier initialize calls keep the old account code.
     */
    static public void setAccountCode(String c){
        accountCode = c;
    }

    @Override
    public final void initialize() {
        // The base initialization runs first so the name, version and options set below are
        // applied on top of it.
        super.initialize();
        this.pluginName = "MCA-VO";
        // Example: with pluginName "MCA-VO" this yields "5.4.4-301040-MCA-VO". That is why the
        // name must be assigned before this line.
        this.pluginVersion = "5.4.4" + "-" + "301040" + "-" + this.pluginName;
        Map<String, Object> data = new HashMap<>();
        data.put("accountCode", accountCode);
        data.put("haltOnError", false);
        data.put("httpSecure", true);
        // The options go out as a single map. haltOnError is false, so the base is told not to
        // stop on errors.
        sendEvent(data);
    }

    @Override
    public final void detachPlayer(){
        // Only runs when a session exists. A second detach, or a detach before monitoring starts,
        // does nothing.
        if (this.isPlayerReady()) {
            super.detachPlayer();
            // Nulling the session after the base detach makes every guarded send and app-state
            // call below a no-op until a session is set again.
            this.session = null;
        }
    }

    /**
     * The readiness test is only whether the inherited session is present. It does not query the
     * player itself.
     */
    private boolean isPlayerReady(){
        return this.session != null;
    }


    @Override
    public final void sendStart() {
        // Every reporting override in this class uses the same guard, so with no session the call
        // is silently dropped rather than forwarded.
        if (this.isPlayerReady()) {
            super.sendStart();
        }
    }

    @Override
    public final void sendJoin() {
        if (this.isPlayerReady()) {
            super.sendJoin();
        }
    }

    @Override
    public final void sendPause() {
        if (this.isPlayerReady()) {
            super.sendPause();
        }
    }

    @Override
    public final void sendResume() {
        if (this.isPlayerReady()) {
            super.sendResume();
        }
    }

    @Override
    public final void sendStop() {
        if (this.isPlayerReady()) {
            // Cleared on stop, so a bitrate set by hand for an earlier stage does not outlive the
            // view. getBitrate then depends on the decoder report.
            this.bitrate = 0;
            super.sendStop();
        }
    }

    @Override
    public final void onAppBackground() {
        // App lifecycle notifications are dropped while no session exists, just like the playback
        // reports.
        if (this.isPlayerReady()) {
            super.onAppBackground();
        }
    }

    @Override
    public final void onAppForeground() {
        if (this.isPlayerReady()) {
            super.onAppForeground();
        }
    }

    @Override
    public final void sendError(String msg) {
        // The three error overloads apply the same session guard and pass their arguments through
        // to the base unchanged.
        if (this.isPlayerReady()) {
            String logLine = "[errorHandler] msg=" + msg;
            super.sendError(msg);
        }
    }

    @Override
    public final void sendErrorWithCode(String msg, String code) {
        if (this.isPlayerReady()) {
            String logLine = "[errorHandler] msg=" + msg + " code=" + code;
            super.sendErrorWithCode(msg, code);
        }
    }

    @Override
    public final void sendErrorWithMetadata(String msg, String code, String metadata) {
        if (this.isPlayerReady()) {
            String logLine = "[errorHandler] msg=" + msg + " code=" + code + " metadata=" + metadata;
            super.sendErrorWithMetadata(msg, code, metadata);
        }
    }

    @Override
    public final void sendEnd() {
        if (this.isPlayerReady()) {
            super.sendEnd();
        }
    }

    @Override
    public final void sendBufferEnd() {
        if (this.isPlayerReady()) {
            super.sendBufferEnd();
        }
    }

    @Override
    public final void sendSeekStart() {
        if (this.isPlayerReady()) {
            super.sendSeekStart();
        }
    }

    @Override
    public final void sendPlaying() {
        if (this.isPlayerReady()) {
            super.sendPlaying();
        }
    }

    @Override
    public final void sendGenericAdStart() {
        if (this.isPlayerReady()) {
            super.sendGenericAdStart();
        }
    }

    @Override
    public final void sendGenericAdEnd() {
        if (this.isPlayerReady()) {
            super.sendGenericAdEnd();
        }
    }

    @Override
    public final Double getPlayhead() {
        // With no player attached, this returns 0.0 instead of failing.
        VOCommonPlayer p = (VOCommonPlayer)this.player;
        // Otherwise it returns the player's getPosition value divided by 1000. Example: 12500
        // becomes 12.5.
        return p != null ? p.getPosition() * 1.0 / 1000.0 : 0;
    }

    @Override
    public final Double getDroppedFrames() {
        VOCommonPlayer p = (VOCommonPlayer)this.player;
        // Uses the same conversion as getPlayhead, applied to the value of getDuration. It returns
        // 0.0 with no player.
        return p != null ? p.getDuration() * 1.0 / 1000.0 : 0;
    }

    @Override
    public final String getResource() {
        // Tries three sources in order: the bitrate of the currently playing video track, then the
        // rendition field, then the base resource.
        String r = null;
        VOCommonPlayer p = (VOCommonPlayer)this.player;
        if(p != null){
            // The index of the video track now playing selects which video property is parsed
            // below.
            int current = p.getPlayingAsset().getVideoIndex();
            // parseTrack may return null, and then the player-derived value is skipped.
            TrackInfo t = TelviNexPlayer.parseTrack(p.getVideoProperty(current), current, TrackType.VIDEO);
            if(t != null)
                r = String.valueOf(t.bitrate);
        }
        // Falls back only when the player gave nothing. Example: with no player and rendition
        // 1500000, the result is "1500000"; with rendition 0, the base result is returned.
        if(r == null){
            if(this.rendition != 0){
                r = String.valueOf(this.rendition);
            }
            else{
                r = super.getResource();
            }
        }
        return r;
    }

    @Override
    public final Double getBitrate() {
        // Starts from the value set by hand so that it is used when the decoder has no positive
        // reading.
        int b = bitrate;
        VOCommonPlayer p = (VOCommonPlayer)this.player;
        if(p != null){
            int[] b1;
            // Only the first element of the decoder array is used, and only if it is positive.
            // Example: with bitrate 800000 and a decoder report of {2500000}, the result is
            // 2500000.0.
            if((b1 = p.getVideoDecodingBitrate()) != null && b1.length > 0 && b1[0] > 0){
                b = b1[0];
            }
        }
        String logLine = "[getBitrate] " + b;
        // Zero is reported as null instead of 0.0. Example: with nothing set and a null decoder
        // array, the result is null.
        return b == 0 ? null : (double)b;
    }

    /**
     * The value set here holds until sendStop or the next startMonitoring, and a positive decoder
     * reading overrides it.
     */
    public final void setBitrate(int b){
        String logLine = "[setBitrate] " + b;
        this.bitrate = b;
    }

    @Override
    public final Double getFramesPerSecond() {
        // Delegates to the base unchanged. Being final, it cannot be overridden below this class.
        return super.getFramesPerSecond();
    }

    @Override
    public final String getPlayerName() {
        VOCommonPlayer p = (VOCommonPlayer)this.player;
        // Reports the SDK module version string of the attached player as the player name. It
        // returns an empty string when no player is attached.
        if(p != null) return p.getVersion(VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK);
        return "";
    }

    public final void startMonitoring(Object player, boolean isLive, String transactionCode, SessionInfo session) {
        // Gating by mode. DISABLED always returns, VOD_AND_LIVE always proceeds, ONLY_LIVE
        // proceeds only when isLive, and ONLY_VOD only when it is not. Any other value, including
        // null, also returns, because every equals call is made on a constant.
        if (LiveVodMode.DISABLED.equals(this.monitorMode) || !(LiveVodMode.VOD_AND_LIVE.equals(this.monitorMode)
                || LiveVodMode.ONLY_LIVE.equals(this.monitorMode) && isLive
                || LiveVodMode.ONLY_VOD.equals(this.monitorMode) && !isLive)) {
            return;
        }
        // The session argument is dereferenced from here on, so a null session throws once the
        // mode check has passed.
        String startLine = "[startMonitoring]: isLive[" + isLive + "] user["+session.user+"] transaction["+transactionCode+"]";
        // Clears the rendition and bitrate from the previous view before the new one is reported.
        rendition = 0;
        bitrate = 0;
        // data
        Map<String,Object> data = new HashMap<>();
        data.put("username", session.user);
        data.put("transactionCode", transactionCode);
        // data.properties
        Map<String,Object> properties = new HashMap<>();
        properties.put("contentId", session.contentId);
        properties.put("sessionId", session.sessionId);
        data.put("properties", properties);

        Map<String,Object> _media = new HashMap<>();
        _media.put("title", session.title);
        _media.put("resource", session.resource);
        _media.put("isLive", isLive);

        data.put("media", _media);

        Map<String,Object> deviceMap = new HashMap<>();
        deviceMap.put("type", session.type);
        deviceMap.put("system", session.system);
        deviceMap.put("model", session.model);
        // The device map is placed under properties and not at the top level of data.
        properties.put("device", deviceMap);

        Map<String,Object> extra = new HashMap<>();
        // The seven session values are placed in order under the positional keys param1 to param7.
        extra.put("param1", session.instanceId);
        extra.put("param2", session.quality);
        extra.put("param3", session.uniapiEnv);
        extra.put("param4", session.deviceType);
        extra.put("param5", session.version);
        extra.put("param6", session.connection);
        extra.put("param7", session.commercializationType);
        data.put("extraParams", extra);

        // Options are sent before the player is attached, so the attach sees this view's username,
        // media and extra parameters.
        super.sendEvent(data);
        // The attach is the last step, so a return from the mode check above leaves the player
        // unattached.
        super.attachPlayer (player);
    }

    public final void handleEvent(VO_OSMP_CB_EVENT_ID eventID, int paramID1, int paramID2) {
        String key = "VO Event : " + eventID.name();
        // The event's ordinal indexes a table sized to the enum, so the lookup stays within
        // bounds. Events left unmapped read 0.
        switch(TelviNexPlugin.buildEventCodeMap()[eventID.ordinal()]) {
            // Code 2 goes to sendStop, which also clears the manually set bitrate.
            case 2:
                this.sendStop();
                return;
            case 3:
            case 5:
                // If the session is null this test fails and control reaches sendSeekStart, which
                // its own guard then drops.
                if (this.session != null && !this.session.started) {
                    // Before the session has started, a buffer start is reported as a start only
                    // on the first load. Otherwise it is ignored.
                    if (this.firstLoad) {
                        this.sendStart();
                    }
                    return;
                }

                // Once the session has started, the same events are reported as a seek start.
                this.sendSeekStart();
                return;
            case 4:
            case 6:
                // Codes 4 and 6 (buffer stop) send a playing update only after rendering. Before
                // that they are ignored.
                if (this.session != null && this.session.rendered) {
                    this.sendPlaying();
                    return;
                }

                return;
            case 9:
                // Code 9 (seek complete) ends buffering only while the session is seeking.
                if (this.session != null && this.session.seeking) {
                    this.sendBufferEnd();
                    return;
                }

                return;
            case 17:
                // Code 17 (video render start) joins the view on the first render.
                // Once the session is rendered it does nothing.
                if (this.session != null && !this.session.rendered) {
                    this.sendJoin();
                    return;
                }

                return;
            // Any other code, including 0 for events left unmapped and the many mapped codes with
            // no case here, leads to no plugin call.
            default:
                String msg = "VO unmanaged Event : " + eventID.name() + "[" + paramID1 + "] [" + paramID2 + "]";
        }
    }

    // Lazily maps each TelviNex event to a fixed code; constants missing from the SDK at runtime are skipped.
    private static int[] buildEventCodeMap() {
        // The cached table is reused on each later call, so the SDK enum is scanned only once.
        if (eventCodes != null) {
            return eventCodes;
        } else {
            // This local variable shadows the static field, which receives the finished table only
            // once every entry has been tried.
            int[] eventCodes = new int[VO_OSMP_CB_EVENT_ID.values().length];

            // Each assignment has its own catch for NoSuchFieldError, raised when the enum at
            // runtime lacks that constant. That entry is left at 0 and the others are still
            // filled.
            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_END.ordinal()] = 45;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_LOAD_ERROR.ordinal()] = 53;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_START.ordinal()] = 44;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_CONTENT_END.ordinal()] = 43;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_CONTENT_START.ordinal()] = 42;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_DATA_LOAD_ERROR.ordinal()] = 55;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_NO_AD_CONTENT.ordinal()] = 52;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYBACKINFO.ordinal()] = 49;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYLIST_END.ordinal()] = 41;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYLIST_START.ordinal()] = 40;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_SKIPPABLE.ordinal()] = 57;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_STATE_CHANGE.ordinal()] = 48;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_THIRD_AD_EVENT_START.ordinal()] = 51;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_THIRD_AD_PROGRESS.ordinal()] = 50;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_DONE.ordinal()] = 47;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED.ordinal()] = 56;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE.ordinal()] = 54;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_PROGRESS.ordinal()] = 46;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ANALYTICS_INFO.ordinal()] = 25;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_RENDER_FAIL.ordinal()] = 20;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_RENDER_START.ordinal()] = 24;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_START_BUFFER.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_STOP_BUFFER.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUTHENTICATION_RESPONSE.ordinal()] = 15;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_BLUETOOTHHANDSET_CONNECTION.ordinal()] = 23;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_CODEC_NOT_SUPPORT.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_DEBLOCK.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_DECODER_TYPE.ordinal()] = 31;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_EVENT_ID_MAX.ordinal()] = 94;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_HW_DECODER_STATUS.ordinal()] = 14;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LANGUAGE_INFO_AVAILABLE.ordinal()] = 16;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LICENSE_FAIL.ordinal()] = 22;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_CRYPTOEXCEPTION.ordinal()] = 38;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_ILLEGAL_STATE_EXCEPTION.ordinal()] = 39;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OPEN_SRC_COMPLETE.ordinal()] = 18;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_BLOCK_OUTPUT.ordinal()] = 27;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_BLOCK_PLAYBACK.ordinal()] = 26;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_CAPTURE_SOFTWARE_RUNNING.ordinal()] = 30;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_CHANGE_RESOLUTION.ordinal()] = 28;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_DOWNGRADE_RESOLUTION.ordinal()] = 29;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PCM_OUTPUT.ordinal()] = 21;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAYSTATE_CHANGED.ordinal()] = 34;
            } catch (NoSuchFieldError e) {
            }

            try {
                // This entry gives code 2, the one handleEvent routes to sendStop.
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_WHOLE_COMPLETE.ordinal()] = 36;
            } catch (NoSuchFieldError e) {
            }

            try {
                // The player's seek complete maps to 9, which handleEvent handles. The
                // source-level seek complete below maps to 80, which it does not handle.
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEI_INFO.ordinal()] = 19;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SRC_BUFFERING_TIME.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SRC_BUFFER_TIME.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SUBTITLE_INFO.ordinal()] = 35;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_FINISH.ordinal()] = 33;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_UPDATE.ordinal()] = 32;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_URI_UPDATE.ordinal()] = 37;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_ASPECT_RATIO.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
            }

            try {
                // Code 17 is the only render event handleEvent acts on, sending sendJoin on the
                // first render.
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START.ordinal()] = 17;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_SIZE_CHANGED.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
            }

            try {
                // Video buffer start and stop map to 3 and 4. The audio buffer events above map to
                // 5 and 6 and share the same cases in handleEvent.
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR.ordinal()] = 76;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO.ordinal()] = 75;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_SEEK2LASTCHUNK.ordinal()] = 83;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING.ordinal()] = 77;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAM_WARNING.ordinal()] = 78;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_BA_HAPPENED.ordinal()] = 68;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTING.ordinal()] = 58;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL.ordinal()] = 63;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FINISHED.ordinal()] = 59;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_LOSS.ordinal()] = 61;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_REJECTED.ordinal()] = 67;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_TIMEOUT.ordinal()] = 60;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG.ordinal()] = 74;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL.ordinal()] = 64;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_RECOVER_SUCCESS.ordinal()] = 72;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_WAITING_RECOVER.ordinal()] = 71;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_STATUS.ordinal()] = 62;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL.ordinal()] = 70;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL.ordinal()] = 65;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_NOT_SECURE.ordinal()] = 69;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_PROVISION_FINISH.ordinal()] = 93;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_WARNING.ordinal()] = 92;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.ordinal()] = 91;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD.ordinal()] = 90;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA.ordinal()] = 84;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED.ordinal()] = 73;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT.ordinal()] = 86;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PD_DOWNLOAD_POSITION.ordinal()] = 85;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR.ordinal()] = 66;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PREFERRED_AUDIO_LANGUAGE.ordinal()] = 88;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PREFERRED_SUBTITLE_LANGUAGE.ordinal()] = 89;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PROGRAM_CHANGED.ordinal()] = 81;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PROGRAM_RESET.ordinal()] = 82;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_RTSP_ERROR.ordinal()] = 79;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_SEEK_COMPLETE.ordinal()] = 80;
            } catch (NoSuchFieldError e) {
            }

            try {
                eventCodes[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_UPDATE_URL_COMPLETE.ordinal()] = 87;
            } catch (NoSuchFieldError e) {
            }

            // The table is published to the static cache and returned. Every later call takes the
            // early return above.
            TelviNexPlugin.eventCodes = eventCodes;
            return eventCodes;
        }
    }
}
