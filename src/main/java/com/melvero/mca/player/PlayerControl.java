/*
 * Control surface of a player: source and DRM setup, playback, seeking, suspension, track and
 * language selection, and state queries, plus the event callbacks inherited from
 * PlayerEventListener.
 */
package com.melvero.mca.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.error.TrackInfo;
import com.melvero.mca.media.model.type.ContentType;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.model.SessionInfo;

import java.util.List;

public interface PlayerControl extends PlayerEventListener{

	void selectAudioTrack(int index);
	
    void setSize(int width, int height);
	
	void setDisplay(SurfaceView videoView ,SurfaceHolder surfaceHolder);	
	
	/**
	 * PlayerOperationThread calls this on the worker thread for STOP and ignores any exception it
	 * throws.
	 */
	void stopWithError(PlayerErrorCode rights);
	
	void setErrorListener( PlaybackCallback playStartCallback);
	
	void setEventListener( PlaybackEvents listener );
	
	void start();
	
	void setSubtitleUrl(String url);
	
	void setUrl( String url, ContentType contentType, long startPosition, long startTimeStamp, long endTimeStamp ) throws java.io.IOException;
	
	boolean init( Context context, String url, String jsonDrmInfo, ContentType contentType, SessionInfo sessionInfo, DrmType2 drmType);

	long seekTo( long position);
	
	void play();
	
	void resumeSuspended();
	
	void suspend();
	
	void selectDefaultAudioTrack();
	
	void setSubtitleLanguagePrefs(String selectSubtitles);
	
	void selectSubtitle( int index );

	void pause();
	
	void setAudioLanguagePrefs(String languageOfPreference);
	
	void deselectSubtitle(int index);
	
	void resume();
	
	boolean isPlaying();
	
	boolean isPaused();
	
	/**
	 * Called on the executor's worker thread for DRM_RELEASE, where any exception is swallowed.
	 */
	void release();
	
	void acquireRights();

	/**
	 * The DRM_PREPARE step in PlayerOperationThread reports success only while this returns false.
	 */
	boolean isReleased();
	
	List<TrackInfo> getAudioTracks();
	
	long getPosition();
	
	long getDuration();

	List<TrackInfo> getSubtitleTracks();

	int getSubtitleCount();

	long getMinPosition();
	
	boolean isLive();
	
}
