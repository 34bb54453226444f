/*
 * Replaces the media-route controller dialog's body with a custom view that shows either a
 * ready-to-cast panel or the current cast media's cover, title, subtitle, play/pause button and
 * loading indicator. onCreateMediaControlView inflates the layout, binds the views, wires the
 * click listeners and picks the first panel from the CastManager's current media and player state.
 * While the dialog is started it is registered on the default EventBus. Each playing, paused or
 * buffering event re-reads the current media and goes through updateMediaInfoView, which rebinds
 * metadata only when the content id changes and otherwise just refreshes the controls. The
 * mediaInfo field remembers the last bound media and drives the live-stream handling of the play
 * button.
 */
package com.melvero.mca.go.cast.mediarouter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.MediaRouteControllerDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastIdleEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPlayingEvent;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

public class CastControllerDialog extends MediaRouteControllerDialog {
    
    /**
     * Read by the click listeners in this package.
     */
    static final String TAG = "a";

    private View mediaInfoLayout;
    private CoverImageView coverImage;
    private DecoratorTextView subtitleView;
    private ImageButton playButton;
    private DecoratorTextView titleView;
    private LoadingView loadingView;
    private View readyToCastView;

    /**
     * Last media bound by updateMediaInfoView, or null until the first bind; used for the
     * same-content check and for the live-stream test in updatePlayButton and hideLoading.
     */
    private MediaInfo mediaInfo;

    /**
     * Package-visible so the click listeners can call play, pause and stop through it; it is null
     * when CastManager.getInstance returned null.
     */
    CastManager castManager;

    public CastControllerDialog( final Context context )
    {
        super( context );
    }

    @Override
    public View onCreateMediaControlView( Bundle savedInstanceState )
    {
        final View view = getLayoutInflater().inflate( R.layout.custom_media_router_controller_dialog_fragment, null );

        castManager = CastManager.getInstance();
        // All view binding and listener wiring happen inside this check, so the other methods rely
        // on a CastManager having been found here.
        if (castManager != null) {
            castManager.attachListeners();

            mediaInfoLayout = view.findViewById(R.id.mediainfo_layout_mediarouter_dialog);
            coverImage      = (CoverImageView) view.findViewById(R.id.image_mediarouter_dialog);
            titleView       = (DecoratorTextView) view.findViewById(R.id.title_mediarouter_dialog);
            subtitleView    = (DecoratorTextView) view.findViewById(R.id.subtitle_mediarouter_dialog);
            loadingView     = (LoadingView) view.findViewById(R.id.loading_mediarouter_dialog);
            playButton      = (ImageButton) view.findViewById(R.id.play_button_mediarouter_dialog);
            playButton      .setOnClickListener(new PlayPauseClickListener(this));

            ImageButton closeButton = (ImageButton) view.findViewById(R.id.stop_button_mediarouter_dialog);
            closeButton.setOnClickListener(new StopClickListener(this));
            readyToCastView = view.findViewById(R.id.readytocast_view_mediarouter_dialog);

            // This local shadows the field, so the field is set only later, inside
            // updateMediaInfoView, when new media is bound.
            MediaInfo mediaInfo = castManager.getCurrentMedia();

            // Without current media the ready-to-cast panel is shown whatever the player state is.
            if (mediaInfo == null) {
                String msg = "[updateViews]: mediaInfo[" + mediaInfo + "] isPlaybackActive["
                        + castManager.hasActiveMedia() + "]";
                showReadyToCastView();
            } else {
                final int playerState = castManager.getPlayerState();

                // Unknown and idle states show the ready-to-cast panel, while playing, paused and
                // buffering bind the media; any other state leaves both panels as inflated.
                switch (playerState) {
                    case MediaStatus.PLAYER_STATE_UNKNOWN:
                        showReadyToCastView();
                        break;
                    case MediaStatus.PLAYER_STATE_IDLE:
                        RemoteMediaClient remoteMediaClient = castManager.castSession.getRemoteMediaClient();

                        if (remoteMediaClient != null) {
                            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                            if (mediaStatus != null) {
                                int idleReason = mediaStatus.getIdleReason();
                            }
                        }

                        // Idle always ends in the ready-to-cast panel, whatever the remote client
                        // reports.
                        showReadyToCastView();

                        break;
                    case MediaStatus.PLAYER_STATE_PLAYING:
                    case MediaStatus.PLAYER_STATE_PAUSED:
                    case MediaStatus.PLAYER_STATE_BUFFERING:
                        updateMediaInfoView(mediaInfo, playerState);
                        break;
                    default:
                        break;
                }
            }
        }

        Window window = getWindow();
        // Fullscreen is applied to the dialog window on every view creation, including when no
        // CastManager was found.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return view;
    }

    /**
     * Swaps between the pause and play icons. It does nothing for live streams, whose button is
     * kept hidden, and before any media is bound the stream counts as not live.
     */
    void updatePlayButton( boolean playing )
    {
        if (isLiveStream(mediaInfo)) {
            return;
        }
        if (playing) {
            playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.cast_ic_mini_controller_pause));
        } else {
            playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.cast_ic_mini_controller_play));
        }
    }

    /**
     * Any stream type other than BUFFERED counts as live, so both LIVE and NONE return true; null
     * media returns false.
     */
    private static boolean isLiveStream( MediaInfo mediaInfo )
    {
        if (mediaInfo == null) {
            return false;
        }

        return mediaInfo.getStreamType() != MediaInfo.STREAM_TYPE_BUFFERED;
    }

    private void showReadyToCastView() {
        readyToCastView.setVisibility(View.VISIBLE);
        mediaInfoLayout.setVisibility(View.GONE);
    }
    
    /**
     * Example: if a playing event arrives for content id "123" and "123" is already bound, only
     * the controls change; a different id rebinds the cover, texts and listener.
     */
    private void updateMediaInfoView(MediaInfo mediaInfo, int playerState) {
        if (mediaInfo == null) {
            return;
        }

        // Same media
        if (this.mediaInfo != null && TextUtils.equals(this.mediaInfo.getContentId(), mediaInfo.getContentId())) {
            // Update controls
            updateControls(playerState);
        } else { // New media
            this.mediaInfo = mediaInfo;

            MediaMetadata media = mediaInfo.getMetadata();

            // The "movieType" metadata int becomes the MovieType that CoverClickListener uses to
            // choose the live path or the VoD path.
            MovieType movieType = MovieType.fromInt(media.getInt("movieType"));
            // The content id must be a decimal long, because Long.parseLong throws
            // NumberFormatException for any other text.
            long contentId = Long.parseLong(mediaInfo.getContentId());
            String title = media.getString(MediaMetadata.KEY_TITLE);
            String subTitle = media.getString(MediaMetadata.KEY_SUBTITLE);
            String coverUrl = getCoverImageUrl(mediaInfo);
            boolean isLiveStream = isLiveStream(mediaInfo);

            String msg = "[updateMediaInfoView]: id[" + contentId + "] title[" + title + "] subtitle["
                    + subTitle + "] movieType[" + movieType + "][" + movieType + "]";

            // The cover is a square at 30% of the screen width, so a 1080 px wide screen requests
            // 324x324.
            int coverImageSize = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.3);
            coverImage.setImageUrl(ImageUrlBuilder.buildResizedUrl(coverUrl, coverImageSize, coverImageSize), coverImageSize, coverImageSize);
            coverImage.setOnClickListener(new CoverClickListener(this, contentId, movieType));

            titleView.setText(title);
            // With no subtitle the title may use two lines instead.
            if (subTitle != null) {
                subtitleView.setText(subTitle);
            } else {
                titleView.setMaxLines(2);
            }

            // INVISIBLE keeps the button's layout space for live streams.
            playButton.setVisibility(isLiveStream ? View.INVISIBLE : View.VISIBLE);

            mediaInfoLayout.setVisibility(View.VISIBLE);
            readyToCastView.setVisibility(View.GONE);

            updateControls(playerState);
        }
    }

    /**
     * Playing hides the spinner and shows the pause icon, paused hides it and shows the play icon,
     * and buffering swaps the button for the spinner; other states change nothing.
     */
    private void updateControls(int playerState) {
        switch (playerState) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                hideLoading();
                updatePlayButton(true);
                break;

            case MediaStatus.PLAYER_STATE_PAUSED:
                hideLoading();
                updatePlayButton(false);
                break;

            case MediaStatus.PLAYER_STATE_BUFFERING:
                showLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Needs at least two images. The second (background) URL wins when it is non-null, otherwise
     * the first is used, so [a, b] gives b and a single image gives null.
     */
    private static String getCoverImageUrl(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return null;
        }

        if (mediaInfo.getMetadata() == null) {
          return null;
        }

        if (mediaInfo.getMetadata().getImages() == null) {
          return null;
        }

        Uri url;
        Uri urlBackground;
        if (mediaInfo.getMetadata().getImages().size() < 2) {
          url           = null;
          urlBackground = null;
        } else {
          url           = mediaInfo.getMetadata().getImages().get(0).getUrl();
          urlBackground = mediaInfo.getMetadata().getImages().get(1).getUrl();
        }

        if (urlBackground != null) {
          url = urlBackground;
        }

        return url != null ? url.toString() : null;
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // GONE hides the button while loading; hideLoading brings it back only for non-live media.
        playButton.setVisibility(View.GONE);
    }
    
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if (!isLiveStream(mediaInfo)) {
            playButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();

        EventBus eventBus = EventBus.getDefault();
        // The guard avoids registering twice, since EventBus throws when the same subscriber
        // registers again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        EventBus eventBus = EventBus.getDefault();
        // Mirrors onStart, so no events reach the dialog while it is stopped.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * MAIN thread mode runs the view updates on the UI thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastBuffering(OnCastBufferingEvent event)
    {
        if (castManager != null) {
            // Uses CastManager's current media rather than anything carried by the event.
            updateMediaInfoView(castManager.getCurrentMedia(), MediaStatus.PLAYER_STATE_BUFFERING);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastPaused(OnCastPausedEvent event)
    {
        String msg = "[onCastPaused]" + event;
        if (castManager != null) {
            updateMediaInfoView(castManager.getCurrentMedia(), MediaStatus.PLAYER_STATE_PAUSED);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastPlaying(OnCastPlayingEvent event)
    {
        String msg = "[onCastPlaying]: " + event;
        if (castManager != null) {
            updateMediaInfoView(castManager.getCurrentMedia(), MediaStatus.PLAYER_STATE_PLAYING);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastIdleEvent(OnCastIdleEvent event)
    {
        if (event == null) {
            return;
        }

        // Only an idle reason of 2 closes the dialog; other reasons leave it open.
        if (event.idleReason == 2) {
            this.cancel();
        }
    }
}
