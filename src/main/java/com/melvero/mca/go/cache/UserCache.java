/*
 * Keeps three per-user data sets in static fields, namely movie tags, current episodes and resume
 * data keyed by movie id, each with the timestamp its request was issued under. Each public getter
 * either answers from the cache or goes through GVPClient: after five minutes without a sync, or
 * when GVPClient.getTimeout() returns 0, it runs a retried trusted-device sign-in whose callback
 * stamps lastSyncTime; otherwise it signs in directly when the stored timestamp is lower than that
 * value or the data is missing. Sessions then reach the fetch methods, whose response callbacks
 * write the fields back. Only current episodes queue all callers and serve them together.
 */
package com.melvero.mca.go.cache;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.request.playback.UserResumeDataRequest;
import com.melvero.mca.gvpclient.request.user.GetCurrentEpisodesRequest;
import com.melvero.mca.gvpclient.request.user.GetMoviesTagsRequest;
import com.melvero.mca.go.cache.listener.CurrentEpisodeCallback;
import com.melvero.mca.go.cache.listener.MovieTagCallback;
import com.melvero.mca.go.cache.listener.ResumeDataCallback;

import java.util.ArrayList;
import java.util.List;

public class UserCache {

	/**
	 * Null means not loaded or cleared; an empty list is a loaded result, as produced for
	 * anonymous sessions.
	 */
	static List<CurrentEpisode> currentEpisodes;
	/**
	 * Every caller of getUserCurrentEpisodes since the last notify; the notify methods walk it and
	 * then replace it with a new empty list.
	 */
	static ArrayList<CurrentEpisodeCallback> episodeListeners;
	/**
	 * True from the first getUserCurrentEpisodes call until a notify method resets it; calls made
	 * meanwhile only join the queue.
	 */
	private static boolean episodesPending;
	
	/**
	 * Null until loaded; an anonymous session also leaves it null, so getUserMovieTags requests
	 * again on each later call.
	 */
	static List<MovieTag> movieTags;
	
	/**
	 * Resume data keyed by movieId; null until loaded, empty for anonymous sessions.
	 */
	static LongSparseArray<ResumeData> resumeData;
	
	final static int pageSize = SearchDefaults.LIMIT_SMALL;
	
	/**
	 * Each of these holds the GVPClient.getTimeout() value its fetch was started with; a getter
	 * fetches again when the stored value is below the current one, and 0 means never loaded or
	 * reset.
	 */
	static long movieTagsTimestamp = 0;
	static long currentEpisodesTimestamp = 0;
	static long resumeDataTimestamp = 0;
	
	/**
	 * Epoch seconds of the last trusted-device callback start or progress; 0 makes isCacheExpired
	 * report true.
	 */
	static long lastSyncTime = 0;
	
	static String logTag = UserCache.class.getSimpleName();
	
	/**
	 * Dropping the data and zeroing lastSyncTime sends the next getter call down the retried
	 * sign-in path; the episode queue and pending flag are not touched.
	 */
	public static void clearCache() {
		resetTimestamps();
		
		movieTags = null;
		currentEpisodes = null;
		resumeData = null;
	}
	
	/**
	 * Returns silently for a null context. Example: last sync 100 s ago, a stored timestamp equal
	 * to the current getTimeout() value and tags cached, so the listener is answered at once from
	 * movieTags; with a lower stored timestamp a plain sign-in and fetch runs instead.
	 */
	public static synchronized void getUserMovieTags(final Context context, final MovieTagCallback listener) {
		if (context == null) {
			return;
		}
		final String logPrefix = "[getUserMovieTags] ";
		final long userTimeStamp = GVPClient.getTimeout();			
		final String logMsg = logPrefix + "userTimeStamp["+userTimeStamp+"] sMovieTagTimestamp["+movieTagsTimestamp+"]";
		
		
		// Expired (300 s or more since lastSyncTime, which includes the never-synced 0 case) or a
		// zero timeout value hands the work to requestWithRetry, whose callback decides whether to
		// fetch.
		if (isCacheExpired() || userTimeStamp == 0) {
			GVPClient.requestWithRetry(context, new MovieTagsRequestCallback(context, listener));
			
		} else {
			
			// Tags count as stale when fetched under a lower value than the current one, e.g.
			// stored 5 against current 7.
			if (movieTagsTimestamp < userTimeStamp || movieTags == null) {
				requestMovieTags(context, listener, userTimeStamp);
				
			} else {
				listener.onMovieTagsLoaded(movieTags);
			}
		}
	}
	
	/**
	 * A null context returns before queuing; otherwise the listener, even a null one, is queued
	 * first so every caller gets the one shared result, and only a caller arriving while nothing
	 * is pending starts work.
	 */
	public static synchronized void getUserCurrentEpisodes(final Context context, final CurrentEpisodeCallback listener) {
		if (context == null) {
			return;
		}
		if (episodeListeners == null) {
			episodeListeners = new ArrayList<>();
		}
		episodeListeners.add(listener);
		
		// A load is already under way; the notify that ends it will serve this listener too.
		if (episodesPending) {
			return;
		}
		episodesPending = true;
		
		final String logPrefix = "[getUserCurrentEpisodes] ";
		final long userTimeStamp = GVPClient.getTimeout(); 
		final String logMsg = logPrefix + "userTimeStamp["+userTimeStamp+"] sCurrentEpisodeTimestamp["+currentEpisodesTimestamp+"]";
		
		if (isCacheExpired() || userTimeStamp == 0) {
			// Only this first listener reaches the request callback, where it gates onStart; all
			// queued listeners are notified together.
			GVPClient.requestWithRetry(context, new CurrentEpisodesRequestCallback(context, listener));
		
		} else {
			
			if (currentEpisodesTimestamp < userTimeStamp || currentEpisodes == null) {
				requestCurrentEpisodes(context, userTimeStamp);
			
			} else {				
				// Cached episodes are still current, so every queued listener, this one included,
				// is served synchronously and the pending flag cleared.
				notifyOnSuccessCurrentEpisodes();
			}
		}
	}
	
    /**
     * Starts or joins an episodes load with a listener that ignores the result, so the cache is
     * filled for later callers.
     */
    public static synchronized void prefetchCurrentEpisodes(Context context) {
    	getUserCurrentEpisodes(context, new EmptyEpisodesListener());
    }
    
	/**
	 * Same decision as getUserMovieTags, applied to resumeData and resumeDataTimestamp; a cached
	 * map goes straight to the listener.
	 */
	public static synchronized void getUserResumeData(final Context context, final ResumeDataCallback listener) {
		if (context == null) {
			return;
		}
		final String logPrefix = "[getUserResumeData] ";
		final long userTimeStamp = GVPClient.getTimeout();			
		final String logMsg = logPrefix + "userTimeStamp["+userTimeStamp+"] sResumeDataTimestamp["+resumeDataTimestamp+"]";
		
		
		if (isCacheExpired() || userTimeStamp == 0) {
			GVPClient.requestWithRetry(context, new ResumeDataRequestCallback(context, listener));
			
		} else {
			
			if (resumeDataTimestamp < userTimeStamp || resumeData == null) {
				requestResumeData(context, listener, userTimeStamp);
				
			} else {
				listener.onResumeDataLoaded(resumeData);
			}
		}
	}
	
	/**
	 * Returns whether five minutes or more have passed since the last sync
	 */
	private static boolean isCacheExpired() {
		// Seconds, matching how lastSyncTime is stored; e.g. with lastSyncTime 1000, a current
		// time of 1299 is not expired and 1300 is.
		final long currentTime = System.currentTimeMillis() / 1000;
		return currentTime - lastSyncTime >= 60*5;
	}
	
	/**
	 * The three request methods only sign in; the session callback carries the timestamp along so
	 * the response records the value the request started under.
	 */
	static void requestMovieTags(final Context context, final MovieTagCallback listener, final long userTimeStamp) {
		GVPClient.signInTrustedDevice(context, new MovieTagsRefreshCallback(listener, userTimeStamp));
	}
    
    static void requestCurrentEpisodes(final Context context, final long userTimeStamp) {
		GVPClient.signInTrustedDevice(context, new CurrentEpisodesRefreshCallback(userTimeStamp));
	}

	static void requestResumeData(final Context context, final ResumeDataCallback listener, final long userTimeStamp) {
		GVPClient.signInTrustedDevice(context, new ResumeDataRefreshCallback(listener, userTimeStamp));
	}
	
	/**
	 * Serves currentEpisodes to each non-null queued listener, then clears the queue and the
	 * pending flag so the next getUserCurrentEpisodes call starts fresh.
	 */
	static void notifyOnSuccessCurrentEpisodes() {
		for (final CurrentEpisodeCallback listener : episodeListeners) {
			String logPrefix = "[notifyOnSuccessCurrentEpisodes]: ";
			String logMsg = "["+listener+"]";
			
			if (listener != null) {
				listener.onEpisodesLoaded(currentEpisodes);
			}
		}
		resetEpisodeState();
	}
	
	/* Helpers */
	
	public static List<MovieTag> updateMovieTag(long movieId, TagType tagType, boolean newValue) {
		// Edits the cached tags in place: every entry matching movieId and tagType gets the new
		// value as the string "true" or "false", and with no match a new tag is appended; returns
		// null and changes nothing when tags are not loaded.
		if (movieTags == null) {
			return null;
		}
		boolean found = false;
		for (MovieTag tag : movieTags) {
			if (tag.movieId == movieId && tag.tagType == tagType.value()) {
				tag.tagValue = String.valueOf(newValue);
				found = true;
			}
		}
		if (!found) {
			MovieTag tag = new MovieTag();
			tag.movieId = movieId;
			tag.tagType = tagType.value();
			tag.tagValue = String.valueOf(newValue);
			movieTags.add(tag);
		}
		return movieTags;
	}
	
	public static void resetTimestamps() {
		// Zeroing lastSyncTime makes isCacheExpired true, and zeroed data timestamps fall below
		// any positive timeout value, so each getter fetches again.
		lastSyncTime = 0;
		
		resumeDataTimestamp = 0;
		currentEpisodesTimestamp = 0;
		movieTagsTimestamp = 0;
	}
	
	static void resetEpisodeState() {
		// Runs after each notify so the next getUserCurrentEpisodes call can start a new load; a
		// fresh list replaces the cleared one.
		episodesPending = false;
		episodeListeners.clear();
		episodeListeners = new ArrayList<>();
	}
	
	static void notifyOnFailureListeners() {
		// Failure counterpart of notifyOnSuccessCurrentEpisodes: each non-null queued listener
		// gets onComplete and the queue is reset the same way, while currentEpisodes is not
		// changed here.
		for (final CurrentEpisodeCallback listener : episodeListeners) {
			String logPrefix = "[notifyOnFailureListeners]: ";
			String logMsg = "["+listener+"]";
			
			if (listener != null) {
				logMsg = logPrefix+listener;
				listener.onComplete();
			}
		}
		resetEpisodeState();
	}

	static void fetchMovieTags(final GvpSession session, final MovieTagCallback listener, final long timestamp) {
    	// Anonymous sessions make no request: the timestamp is stamped, tags set to null and the
    	// listener told with null.
    	if (session.isAnonymousSession()) {
    		movieTagsTimestamp = timestamp;
    		movieTags = null;
    		if (listener != null) {
    			listener.onMovieTagsLoaded(movieTags);
    		}
    		return;
    	}
    	
    	// These four tag types are requested in pages of pageSize; MovieTagsResponseCallback
    	// stores whatever the paged result holds.
    	final TagType[] tagTypes = {TagType.FAVORITE, TagType.FOLLOW, TagType.COMPLETED, TagType.WATCHED};
		GVPClient.executePaginated(new GetMoviesTagsRequest(session, tagTypes, pageSize), -1, true, new MovieTagsResponseCallback(listener, timestamp));
    }
	
	static void fetchCurrentEpisodes(final GvpSession session, final long timestamp) {
    	// Anonymous sessions resolve to an empty list, not null, and notify every queued listener
    	// at once.
    	if (session.isAnonymousSession()) {
    		currentEpisodesTimestamp = timestamp;
    		currentEpisodes = new ArrayList<>();
    		notifyOnSuccessCurrentEpisodes();
    		return;
    	}
    	
		GVPClient.executeRequest(new GetCurrentEpisodesRequest(session), new CurrentEpisodesResponseCallback(timestamp), 300L);
    }
	
	static void fetchResumeData(final GvpSession session, final ResumeDataCallback listener, final long timestamp) {
    	// Anonymous sessions resolve to an empty map, which getUserResumeData then serves without
    	// fetching until the stored timestamp falls behind.
    	if (session.isAnonymousSession()) {
    		resumeDataTimestamp = timestamp;
    		resumeData = new LongSparseArray<>();
    		if (listener != null) {
    			listener.onResumeDataLoaded(resumeData);
    		}
    		return;
    	}
    	
		GVPClient.executePaginated(new UserResumeDataRequest(session, pageSize), -1, true, new ResumeDataResponseCallback(listener, timestamp));
    }

}
