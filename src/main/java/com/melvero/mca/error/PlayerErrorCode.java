/*
 * Defines the player's error codes, each with a fixed integer, and turns player callback events
 * into short hex keys. toEventKey first calls buildEventIndexMap, which maps each event constant's
 * ordinal to a case number once and caches the table in a static field. The case number picks how
 * much of the event's detail goes into the key: the event id alone, the id plus the raw request
 * id, the id plus a value converted through a player-library enum, or, for HTTP download failures,
 * the id plus a failure reason and a URL type code. Nothing in the enum constants depends on the
 * event key logic.
 */
package com.melvero.mca.error;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT;
import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure.VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPUtils.voOSIOFailedDesc;

public enum PlayerErrorCode {

	/**
	 * The device could not connect to any network
	 */
	NO_ACTIVE_NETWORK(10),
	
	/**
	 * The heartbeat failed to respond
	 */
	HEARTBEAT(11),
	
	/**
	 * HTTP 404 Not Found
	 */
	HTTP_ERROR_CODE_NOT_FOUND(404),
	
	/**
	 * HTTP 412 Precondition Failed
	 */
	HTTP_ERROR_CODE_PRECOND_FAILED(412),
	
	/**
	 * The custom data is not valid.
	 */
	CUSTOM_DATA_NOT_VALID(1001),
	
	PREPARE(1002),
	
	/**
	 * The player could not be created
	 */
	ERROR_MEDIA_PLAYER_CREATION(1003),
	
	/**
	 * The URI to the media was not specified or is bad.
	 */
	MEDIA_URL_NOT_VALID(1004),
	
	/**
	 * DRM could not be initialized.
	 */
	DRM_INIT_ERROR(1005),
	
	/**
	 * The player could not be initialized.
	 */
	ERROR_PLAYER_INIT(1006),
	
	/**
	 * An I/O error occurred while initializing the player.
	 */
	IO_ERROR_PLAYER_INIT(1007),
	
	/**
	 * An error occurred trying to communicate with the DRM server
	 */
	LICENSE_SERVER_ERROR(3000),

	/**
	 * An unknown or general error
	 */
	UNKNOWN(-1);
	
	/**
	 * The number attached to each constant, independent of declaration order: for example UNKNOWN
	 * is declared last but carries -1, and the two HTTP constants carry their status numbers 404
	 * and 412 rather than values in the 1000 range.
	 */
	public final int code;
	
	private PlayerErrorCode(final int code) {
		this.code = code;
	}
	
	/**
	 * Marked final so no constant can supply its own text, which keeps the printed form equal to
	 * the constant name that Enum.valueOf accepts.
	 */
	@Override
	public final String toString() {
		return name();
	}
	
	/**
	 * Cached ordinal-to-case table; it stays null until the first buildEventIndexMap call stores
	 * the finished array, and every later call reuses it.
	 */
	private static int[] eventIndexMap;

	// Lazily maps each event id's ordinal to a fixed case number; constants missing at runtime are skipped.
	private static int[] buildEventIndexMap(){
		// Later calls return the stored table at once, so the many field lookups below run only on
		// the first call that finds the field null.
		if (eventIndexMap != null){
			return eventIndexMap;
		}
		// Sized from the event enum as loaded at run time, so indexing by any of its ordinals
		// stays in bounds; every slot starts at 0, which matches no case label in toEventKey, so
		// an event left unassigned reaches the default branch.
		int[] eventMap = new int[VO_OSMP_CB_EVENT_ID.values().length]; 
		// Each assignment has its own try block, so a NoSuchFieldError for one constant skips only
		// that entry and the remaining assignments still run; the case numbers are fixed here and
		// do not come from the ordinals, which can differ between library builds.
		try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER.ordinal()] = 3;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_START_BUFFER.ordinal()] = 5;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR.ordinal()] = 1;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_CODEC_NOT_SUPPORT.ordinal()] = 12;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_RENDER_FAIL.ordinal()] = 20;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LICENSE_FAIL.ordinal()] = 22;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL.ordinal()] = 65;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL.ordinal()] = 63;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL.ordinal()] = 64;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA.ordinal()] = 84;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED.ordinal()] = 73;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR.ordinal()] = 66;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER.ordinal()] = 4;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_STOP_BUFFER.ordinal()] = 6;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_LOSS.ordinal()] = 61;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_TIMEOUT.ordinal()] = 60;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_REJECTED.ordinal()] = 67;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR.ordinal()] = 76;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_NOT_SECURE.ordinal()] = 69;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL.ordinal()] = 70;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_DONE.ordinal()] = 47;}
	    catch (NoSuchFieldError e) {}
	    // Numbers such as 7 here, and 2, 4 and 6 elsewhere, are recorded in the table but have no
	    // case label in toEventKey, so those events get the same key form as unmapped ones.
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SRC_BUFFERING_TIME.ordinal()] = 7;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE.ordinal()] = 9;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PCM_OUTPUT.ordinal()] = 21;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SRC_BUFFER_TIME.ordinal()] = 8;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_CHANGE_RESOLUTION.ordinal()] = 28;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_ASPECT_RATIO.ordinal()] = 10;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_SIZE_CHANGED.ordinal()] = 11;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START.ordinal()] = 17;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE.ordinal()] = 54;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_DATA_LOAD_ERROR.ordinal()] = 55;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_THIRD_AD_EVENT_START.ordinal()] = 51;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYBACKINFO.ordinal()] = 49;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_PROGRESS.ordinal()] = 46;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYLIST_START.ordinal()] = 40;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_CONTENT_START.ordinal()] = 42;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_START.ordinal()] = 44;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED.ordinal()] = 56;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_CONTENT_END.ordinal()] = 43;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SUBTITLE_INFO.ordinal()] = 35;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_PLAYLIST_END.ordinal()] = 41;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_END.ordinal()] = 45;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_NO_AD_CONTENT.ordinal()] = 52;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_DEBLOCK.ordinal()] = 13;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_HW_DECODER_STATUS.ordinal()] = 14;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LANGUAGE_INFO_AVAILABLE.ordinal()] = 16;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_STATUS.ordinal()] = 62;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_RECOVER_SUCCESS.ordinal()] = 72;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUTHENTICATION_RESPONSE.ordinal()] = 15;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTING.ordinal()] = 58;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FINISHED.ordinal()] = 59;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_STATE_CHANGE.ordinal()] = 48;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_WAITING_RECOVER.ordinal()] = 71;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_UPDATE.ordinal()] = 32;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_FINISH.ordinal()] = 33;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_THIRD_AD_PROGRESS.ordinal()] = 50;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG.ordinal()] = 74;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD.ordinal()] = 90;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAYSTATE_CHANGED.ordinal()] = 34;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_UPDATE_URL_COMPLETE.ordinal()] = 87;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_DECODER_TYPE.ordinal()] = 31;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_CRYPTOEXCEPTION.ordinal()] = 38;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_BLOCK_OUTPUT.ordinal()] = 27;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_DOWNGRADE_RESOLUTION.ordinal()] = 29;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_THUMBNAILS_REQUEST_URI_UPDATE.ordinal()] = 37;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OPEN_SRC_COMPLETE.ordinal()] = 18;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_CAPTURE_SOFTWARE_RUNNING.ordinal()] = 30;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_OUTPUT_CONTROL_BLOCK_PLAYBACK.ordinal()] = 26;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_SKIPPABLE.ordinal()] = 57;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_ILLEGAL_STATE_EXCEPTION.ordinal()] = 39;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE.ordinal()] = 2;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ANALYTICS_INFO.ordinal()] = 25;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_BLUETOOTHHANDSET_CONNECTION.ordinal()] = 23;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_RENDER_START.ordinal()] = 24;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEI_INFO.ordinal()] = 19;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PROGRAM_CHANGED.ordinal()] = 81;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_RTSP_ERROR.ordinal()] = 79;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAM_WARNING.ordinal()] = 78;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_BA_HAPPENED.ordinal()] = 68;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PREFERRED_SUBTITLE_LANGUAGE.ordinal()] = 89;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PROGRAM_RESET.ordinal()] = 82;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_SEEK2LASTCHUNK.ordinal()] = 83;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_PROVISION_FINISH.ordinal()] = 93;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_WHOLE_COMPLETE.ordinal()] = 36;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PREFERRED_AUDIO_LANGUAGE.ordinal()] = 88;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING.ordinal()] = 77;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO.ordinal()] = 75;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_SEEK_COMPLETE.ordinal()] = 80;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.ordinal()] = 91;}
	    catch (NoSuchFieldError e) {}
	    // The max marker is given 94, which no case label matches, so it too falls through to the
	    // default key.
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_EVENT_ID_MAX.ordinal()] = 94;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT.ordinal()] = 86;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PD_DOWNLOAD_POSITION.ordinal()] = 85;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_AD_LOAD_ERROR.ordinal()] = 53;}
	    catch (NoSuchFieldError e) {}
	    try {eventMap[VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_WARNING.ordinal()] = 92;}
	    catch (NoSuchFieldError e) {}
	    // The table is stored only after every assignment has been tried, so the cached array
	    // always holds the full set of mappings that exist at run time.
	    eventIndexMap = eventMap;
	    return eventMap;
	}

	// Builds a hex key from the event id, adding its parameter or failure details for some events.
	public static String toEventKey(VO_OSMP_CB_EVENT_ID eventId, int nextRequestID, Object object) {
		// Starts empty, but every branch of the switch below assigns a value, so the returned key
		// is never the empty string.
		String key = "";
		// A null eventId throws NullPointerException at ordinal() before any key is built, since
		// nothing checks it first.
		switch (buildEventIndexMap()[eventId.ordinal()]) {
		case 1: // VO_OSMP_CB_ERROR
		case 20: // VO_OSMP_CB_AUDIO_RENDER_FAIL
		case 22: // VO_OSMP_CB_LICENSE_FAIL
		case 53: // VO_OSMP_AD_CB_AD_LOAD_ERROR
		case 54: // VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE
		case 55: // VO_OSMP_AD_CB_DATA_LOAD_ERROR
		case 56: // VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED
		case 60: // VO_OSMP_SRC_CB_CONNECTION_TIMEOUT
		case 61: // VO_OSMP_SRC_CB_CONNECTION_LOSS
		case 63: // VO_OSMP_SRC_CB_CONNECTION_FAIL
		case 64: // VO_OSMP_SRC_CB_DOWNLOAD_FAIL
		case 66: // VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR
		case 67: // VO_OSMP_SRC_CB_CONNECTION_REJECTED
		case 69: // VO_OSMP_SRC_CB_DRM_NOT_SECURE
		case 70: // VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL
		case 84: // VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
		{
			// These events are keyed by the event id alone, so nextRequestID and object are
			// ignored and repeated occurrences of the same event share one key; an id value of 26
			// gives "1a".
			key = Integer.toHexString(eventId.getValue());
			break;
		}
		case 3: // VO_OSMP_CB_VIDEO_START_BUFFER
		case 5: // VO_OSMP_CB_AUDIO_START_BUFFER
		case 12: // VO_OSMP_CB_CODEC_NOT_SUPPORT
		case 65: // VO_OSMP_SRC_CB_DRM_FAIL
		{
			// The raw nextRequestID is appended in hex; Integer.toHexString treats negatives as
			// unsigned, so an id value of 26 with request id 5 gives "1a_5", and with request id
			// -1 gives "1a_ffffffff".
			key = Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(nextRequestID);
			break;
		}
		case 73: { // VO_OSMP_SRC_CB_OPEN_FINISHED:
			// Here the second argument is treated as a return code: it goes through the library's
			// VO_OSMP_RETURN_CODE.valueOf and the key uses that constant's getValue(), not the raw
			// number passed in.
			VO_OSMP_RETURN_CODE r = VO_OSMP_RETURN_CODE.valueOf(nextRequestID);
			key = Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(r.getValue());
			break;
		}
		case 76: // VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR
		{
			// The second argument is read as an adaptive-streaming error type through the library
			// enum, and the key carries that type's getValue() in hex after the event id.
			VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT eventType = VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(nextRequestID);
			key = Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(eventType.getValue());
			break;
		}
		case 77: // VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING
		{
			// Same shape as the error case above, but the number is read through the
			// adaptive-streaming warning enum, so one argument value may yield a different suffix
			// depending on which of the two events arrived.
			VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT eventType = VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(nextRequestID);
			key = Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(eventType.getValue());
			break;
		}
		case 91: // VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL
		{
			// The detail object decides the key form: a VOOSMPHTTPDownloadFailure contributes its
			// reason and URL type; a null object fails both instanceof checks and takes the plain
			// fallback.
			if (object instanceof VOOSMPHTTPDownloadFailure) {
				VOOSMPHTTPDownloadFailure failure = (VOOSMPHTTPDownloadFailure) object;
				VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON r = failure.getReason();
				// The failure URL is passed to UrlType.classify and only the resulting typeCode
				// enters the key, so the URL text itself never appears in it; the key then has
				// three hex parts, event id, reason value and type code.
				UrlType u = UrlType.classify(failure.getURL());
				key = Integer.toHexString(eventId.getValue()) + "_" 
					+ Integer.toHexString(r.getValue()) + "_" + Integer.toHexString(u.typeCode);
			} else if (object instanceof voOSIOFailedDesc) {
				// The second accepted detail type yields the same three-part layout, reason value
				// then URL type code, so keys from both failure types can be compared part by
				// part.
				voOSIOFailedDesc failure = (voOSIOFailedDesc) object;
				key = Integer.toHexString(eventId.getValue()) + "_" 
					+ Integer.toHexString(failure.getReason().getValue()) + "_"
					+ Integer.toHexString(UrlType.classify(failure.getURL()).typeCode);
			} else {
				// Any other detail object, or none, leaves just the event id, the same form the
				// default branch produces.
				key = "" + Integer.toHexString(eventId.getValue());
			}
			break;
		}
		default: {//All Other Messages
			// Reached by events whose table slot is 0 because they were never assigned, and by
			// mapped numbers that have no case label here, such as 2, 4, 6 or 94; all of them are
			// keyed by the event id alone.
			key = "" + Integer.toHexString(eventId.getValue());
			break;
		}
		}
		// Parts are joined by underscores with no prefix or padding, so a caller splitting on "_"
		// gets one, two or three hex fields depending on the branch taken.
		return key;
	}
}
