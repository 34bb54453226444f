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

/**
 * Playback control surface that the operation threads drive.
 */
public interface PlayerControl extends PlayerEventListener{

	void setVolume(int volume);
	
    void setSize(int width, int height);
	
	void setDisplay(SurfaceView videoView ,SurfaceHolder surfaceHolder);	
	
	/**
	 * Receives the error code carried by a queued STOP operation.
	 */
	void setErrorCode(PlayerErrorCode rights);
	
	void setErrorListener( PlaybackCallback playStartCallback);
	
	void setEventListener( PlaybackEvents listener );
	
	void pause();
	
	void setUrl(String url);
	
	void open( String url, ContentType contentType, long startPosition, long startTimeStamp, long endTimeStamp );
	
	/**
	 * Returns whether preparation succeeded.
	 */
	boolean prepare( Context context, String url, String jsonDrmInfo, ContentType contentType, SessionInfo sessionInfo, DrmType2 drmType);

	/**
	 * Returns a position; its meaning depends on the implementation.
	 */
	long seekTo( long position);
	
	void play();
	
	void stopAll();
	
	void resumeAll();
	
	void pauseAll();
	
	void selectSubtitle(String selectSubtitles);
	
	void selectTrack( int index );

	void release();
	
	void setLanguage(String languageOfPreference);
	
	void setBitrate(int bitrate);
	
	void reset();
	
	boolean isPlaying();
	
	boolean isBuffering();
	
	void stop();
	
	void finish();

	/**
	 * DRM_PREPARE reports success only while this returns false.
	 */
	boolean isPrepared();
	
	List<TrackInfo> getAudioTracks();
	
	long getDuration();
	
	long getPosition();

	List<TrackInfo> getSubtitleTracks();

	int getCurrentTrackId();

	long getBufferedPosition();
	
	boolean isLive();
	
}
