/*
 * Handles DRM and playback status events for MediaPlayerController and drives its startup
 * sequence. A successful DRM init sets playbackStarted and runs updatePlayback, which queues DRM
 * preparation. onDrmPrepared then initialises the player for the selected quality, attaches the
 * surface and starts it, and onPrepared marks the controller prepared and reapplies the saved
 * subtitle and audio tracks. DRM results and errors are acted on only when their quality matches
 * selectedQuality, so work for a replaced choice is dropped. onDrmReleased resets the surface and
 * started flag so the next startPlayer repeats the whole sequence.
 */
package com.melvero.mca.player;

import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.media.model.type.PlayerErrorType;

import java.io.File;
import java.io.IOException;

final class PlayerStatusListener implements PlaybackEvents
{

    final MediaPlayerController controller;

    PlayerStatusListener(final MediaPlayerController fromController)
    {
        this.controller = fromController;
    }


    @Override
    public final void onPrepareStart()
    {
        String tag = MediaPlayerController.TAG;
        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new PlayerRefTask(controller.eventDispatcher));
        }
    }

    @Override
    public final void onDrmInitResult(boolean success) {
        String tag = MediaPlayerController.TAG;
        // On failure nothing is retried and a final DRM_INIT_ERROR is sent; playbackStarted stays
        // false.
        if(success)
        {
            // Set first, because pause and the track selection calls in onPrepared require it.
            controller.playbackStarted = true;
            controller.updatePlayback();
            if (null != controller.eventDispatcher) {
                controller.eventDispatcher.postToUi(new DrmEndTask(controller.eventDispatcher));
            }
        }
        else
        {
            String failureTag = MediaPlayerController.TAG;
            if (null != controller.eventDispatcher) {
                String errorMessage = "Player unsuccessful init";
                controller.eventDispatcher.notifyPlaybackError(PlayerErrorType.ERRORPLAYREADY, String.valueOf(PlayerErrorCode.DRM_INIT_ERROR), true, errorMessage);
            }
        }
    }

    @Override
    public final void onDrmPrepared(boolean success, String quality)
    {
        String tag = MediaPlayerController.TAG;
        String resultLog = "[GVPPlayerStatusListener.onDRMPrepared] success?"+success+" "+ quality +" "+ controller.selectedQuality;

        // A result for a quality other than the current selection, such as after the user switched
        // again, is ignored, as is any result once the player is released.
        if (success && quality.equals(controller.selectedQuality))
        {
            String successTag = MediaPlayerController.TAG;

            if (!controller.player.isReleased())
            {
                try {
                    String url = null, licenseServerUrl = null;
                    DrmType2 drmType2 = DrmType2.UNKNOWN;

                    if (controller.videoUrlMap != null) {
                        if (controller.videoUrlMap.get(quality) != null)
                        {
                            url = controller.videoUrlMap.get(quality).licenseUrl;
                            licenseServerUrl = controller.videoUrlMap.get(quality).keyId;
                            drmType2 = controller.videoUrlMap.get(quality).drmType;
                        }
                    }

                    String urlTag = MediaPlayerController.TAG;

                    // init gets the entry's licenseUrl and then its keyId, the same order as the
                    // init call in updatePlayback.
                    boolean playerinited = controller.player.init( controller.getActivity(), url, licenseServerUrl, controller.streamType, controller.playbackInfo, drmType2);


                    if (playerinited)
                    {

                        // surfaceView and surfaceHolder can be null here when no layout was given.
                        // The time window from setPlaybackRange goes to setUrl, with -1 values if
                        // it was never set.
                        controller.player.setDisplay(controller.surfaceView, controller.surfaceHolder);
                        controller.player.setUrl(quality, controller.streamType, controller.timeWindowStart, controller.timeWindowEnd, controller.timeWindowOffset);
                        controller.player.play();


                        if (null != controller.eventDispatcher) {
                            controller.eventDispatcher.postToUi(new PlayerGetTask(controller.eventDispatcher));
                        }
                    }
                    else
                    {

                        String errorLog = new StringBuilder("[GVPPlayerStatusListener.onDRMPrepared]")
                                .append(" Error initialising player")
                                .toString();
                        if (null != controller.eventDispatcher) {
                            // A false init result and an IOException both produce a final error
                            // carrying different codes.
                            controller.eventDispatcher.notifyPlaybackError(PlayerErrorType.ERRORSYSTEM, String.valueOf(PlayerErrorCode.ERROR_PLAYER_INIT), true, " Error initialising player");
                        }
                    }
                }
                catch (IOException e) {
                    String ioTag = MediaPlayerController.TAG;
                    if (null != controller.eventDispatcher) {
                        controller.eventDispatcher.notifyPlaybackError(PlayerErrorType.ERRORSYSTEM, String.valueOf(PlayerErrorCode.IO_ERROR_PLAYER_INIT), true, e.getMessage());
                    }
                }
            }

        }
        else
        {
            String failureTag = MediaPlayerController.TAG;
        }
    }

    @Override
    public final boolean onPlaybackError(final PlayerErrorType code, final String type, final String quality, final boolean end, final String message)
    {
        String selectedQuality = controller.selectedQuality;

        String tag = MediaPlayerController.TAG;

        // The identity test covers two nulls, and equals covers equal strings. Example: an error
        // tagged with the previous quality key while a new one is selected is ignored. A final
        // error (end true) also queues STOP through stopPlayer, and the method returns false in
        // every case.
        if(quality == selectedQuality || (quality != null && quality.equals(selectedQuality)))
        {

            if(null !=  controller.eventDispatcher)
            {
                String errorTag = MediaPlayerController.TAG;
                String errorLog = "[GVPPlayerStatusListener.onError] sendOnErrorEvent "+code +" "+type + " "+end;
                controller.eventDispatcher.notifyPlaybackError(code, type, end, message);
            }

            if(end)
            {
                controller.stopPlayer(null);
            }
        }

        return false;
    }

    @Override
    public final void onPrepared()
    {
        String tag = MediaPlayerController.TAG;


        // Resetting the last indices to -1 makes the select calls below see a change and reapply
        // the stored tracks to the freshly prepared player.
        controller.prepared = true;
        controller.lastSubtitleTrack = -1;
        controller.lastAudioTrack = -1;

        // lastly need to select any saved subtitle and audio track
        if (controller.subtitleUrl == null)
        {
            controller.selectSubtitleTrack(controller.subtitleTrack);
        }
        else
        {
            // A downloaded subtitle file is reattached directly and recorded as the applied track,
            // so addSubtitleTrack with the same index queues no new download.
            final String path = controller.subtitleUrl;
            final int track = controller.subtitleTrack;

            controller.player.setSubtitleUrl(path);
            controller.subtitleTrack = track;
            controller.lastSubtitleTrack = track;
        }
        // A stored -1 selects the player's default audio track.
        controller.selectAudioTrack(controller.audioTrack);

        if (null != controller.eventDispatcher)
        {
            controller.eventDispatcher.notifyPrepared();
        }
    }

    @Override
    public final void onCompleted() {
        String tag = MediaPlayerController.TAG;
        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new StopTask(controller.eventDispatcher));
        }
    }

    @Override
    public final void onDrmReleased() {
        String tag = MediaPlayerController.TAG;
        // Clearing surfaceView makes the next initializeSurfaceView build a new surface, and
        // clearing playbackStarted makes the next startPlayer queue DRM_INIT again.
        controller.surfaceView = null;
        controller.playbackStarted = false;
        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new PrepareStartTask(controller.eventDispatcher));
        }
    }

	@Override
	public final void  onSubtitleReady(final String path)
	{
		String tag =  MediaPlayerController.TAG;
		// A path to an existing file is attached and kept in subtitleUrl so onPrepared can
		// reattach it after a restart. Otherwise the embedded track with the stored index is
		// selected when the player reports more subtitles than that index.
		if (path != null  && new File(path).exists())
		{
			//track loaded from file download
			controller.player.setSubtitleUrl(path);
			controller.subtitleUrl = path;
		}
		else
		{
			//track from stream
			String embeddedTag = MediaPlayerController.TAG;
			String embeddedLog = "[GVPPlayerStatusListener.onSRTDownloaded] error downloading the srt... trying embedded " + controller.subtitleTrack;
			if (controller.player.getSubtitleCount() > controller.subtitleTrack)
			{
				controller.player.selectSubtitle(controller.subtitleTrack);
			}

		}
	}

    @Override
    public final void onWaitingForLicense()
    {
        String tag = MediaPlayerController.TAG;
        if(null != controller.eventDispatcher)
        {
            // Uses the same license-start notification as PlayerEventListener2.onLicenseStart.
            controller.eventDispatcher.notifyLicenseStart();
        }
    }

    @Override
    public final void onRightsResult(final boolean rightsGranted)
    {
        String tag = MediaPlayerController.TAG;
        if(null != controller.eventDispatcher)
        {
            // Forwards the rights decision to the UI as a task; nothing in the controller changes.
            controller.eventDispatcher.postToUi(new RightsResultTask(controller.eventDispatcher, rightsGranted));
        }
    }
}
