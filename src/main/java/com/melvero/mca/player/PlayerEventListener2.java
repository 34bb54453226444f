/*
 * Receives the player's buffering, bitrate, render, live-seek, license and seek callbacks and
 * passes each to the controller's eventDispatcher, mostly as a task posted to the UI. The UI step
 * is skipped when that dispatcher is null. It works directly on controller fields, and the only
 * state it changes is the pair of in-progress flags.
 */
package com.melvero.mca.player;

final class PlayerEventListener2 implements PlaybackCallback
{
    final MediaPlayerController controller;

    PlayerEventListener2(final MediaPlayerController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onBufferingEnd() {
        String logTag = MediaPlayerController.TAG;

        // Clears the flags set by play, seekTo and selectAudioTrack, even when there is no
        // dispatcher.
        controller.seekInProgress = controller.audioChangeInProgress = false;
        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new BufferingEndTask(controller.eventDispatcher));
        }
    }

    @Override
    public final void onBufferingStart()
    {
        String logTag = MediaPlayerController.TAG;

        if (null != controller.eventDispatcher) {
            UiDispatcher dispatcher = controller.eventDispatcher;

            // The audio-change flag is read when the task is built, so the task carries its value
            // at buffering start.
            dispatcher.postToUi(new BufferingStartTask(dispatcher, controller.audioChangeInProgress));
        }
    }

    @Override
    public final void onBitrateChanged(int quality) {
        String logTag = MediaPlayerController.TAG;
        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new StreamQualityChangedTask(controller.eventDispatcher, quality));
        }
    }

    @Override
    public final void onRenderStart() {
        String logTag = MediaPlayerController.TAG;
        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new RenderStartTask(controller.eventDispatcher));
        }
    }

    @Override
    public final void onLiveSeekable() {
        String logTag = MediaPlayerController.TAG;
        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new LiveSeekableTask(controller.eventDispatcher));
        }
    }

    @Override
    public final void onLicenseStart() {
        String logTag = MediaPlayerController.TAG;
        if (null != controller.eventDispatcher) {
            // Calls the dispatcher's notifier directly instead of posting a task.
            controller.eventDispatcher.notifyLicenseStart();
        }
    }

    @Override
    public final void onSeekComplete() {
        String logTag = MediaPlayerController.TAG;

        if (null != controller.eventDispatcher) {
            controller.eventDispatcher.postToUi(new SeekCompleteTask(controller.eventDispatcher));
        }
    }
}
