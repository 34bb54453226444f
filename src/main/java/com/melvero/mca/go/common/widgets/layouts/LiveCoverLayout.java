/*
 * Draws one live EPG schedule as a landscape tile. setSize must run before setView, because
 * setView passes imageWidth and imageHeight (0 until then) to the image loaders. setView first
 * works out the channel mode, from its argument or, when that is NONE, from the channel record and
 * the subscribed-channel list. It then resets the tile with clear and picks the cover look from
 * the airing state. After that it fills the shadow, title, time, channel logo, PVR overlay and
 * recording icon, adds the upselling icon for non-subscribed channels, and sets the click listener
 * on the cover container.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentFrameLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.placeholder.PlaceholderDrawableFactory;
import com.melvero.mca.go.common.widgets.constants.PlaceholderKind;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.text.GradientTextDrawable;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveSchedule.LiveProgramAiringState;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

import java.util.List;

import pe.movistar.go.R;

/**
 *
 *         widget_cover_live.xml
 */
public class LiveCoverLayout extends FrameLayout {

    @SuppressWarnings("unused")
    static final String TAG = LiveCoverLayout.class.getSimpleName();
    /**
     * Static and shared by all instances; every constructor reassigns it from its own context's
     * resources.
     */
    public static int epgCoverColor;
    private static int upcomingColor;
    private CoverImageView coverImage;
    private CommercializationIconView commercializationIcon;
    private View shadowView, coverContainer, pvrLayout;
    private ImageView recordingIcon;
    private ChannelImageView channelImage;
    public ProgramProgressBar progressBar;
    private DecoratorTextView titleText, timeText;
    private View miniguideView;
    private boolean initialized = false;
    /**
     * Cover image size in pixels, set only by setSize and handed to every image load in setView.
     */
    private int imageWidth = 0, imageHeight = 0;

    public LiveCoverLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LiveCoverLayout(Context context, AttributeSet attribs) {
        super(context, attribs);
        initViews(context);
    }

    public LiveCoverLayout(Context context, AttributeSet attribs, int defStyle) {
        super(context, attribs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Both static colors are overwritten each time an instance is built.
        upcomingColor = ContextCompat.getColor(context, R.color.background_plain_unavailable_image_upcoming);
        epgCoverColor = ContextCompat.getColor(context, R.color.background_plain_cover_image_epg);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.widget_cover_live, this, true);

        coverImage = (CoverImageView) findViewById(R.id.image_cover_live);
        // While the constructor runs this view has no parent, so getRootView returns the view
        // itself and the search stays inside the inflated layout.
        shadowView = getRootView().findViewById(R.id.shadow_cover_live);
        progressBar = (ProgramProgressBar) findViewById(R.id.progress_bar_cover_live);
        titleText = (DecoratorTextView) findViewById(R.id.text_title_miniguide_cover_live);
        timeText = (DecoratorTextView) findViewById(R.id.text_time_miniguide_cover_live);
        channelImage = (ChannelImageView) findViewById(R.id.image_channel);
        recordingIcon = (ImageView) findViewById(R.id.image_recording_search);
        miniguideView = findViewById(R.id.widget_miniguide_cover_live);
        coverContainer = findViewById(R.id.framelayout_widget_cover_live);
        pvrLayout = findViewById(R.id.pvr_linearLayout);
        commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
    }

    /**
     * Returns without changing anything when liveSchedule or epgDataSource is null.
     */
    public void setView(LiveSchedule liveSchedule, LiveChannel.LiveChannelMode currentMode, EpgDataSource epgDataSource, LiveScheduleHandler liveScheduleHandler, int itemPosition, ContentType contentType) {
        if (null == liveSchedule || null == epgDataSource) {
            return;
        }

        //If we did not get a channel mode parameter, we have to find the channelMode of the channel in the database
        LiveChannel.LiveChannelMode channelMode = currentMode;
        // Only NONE triggers a lookup. The channel record's mode is used first. If that is still
        // NONE, a non-empty subscribed list decides: with ids [5, 7], channel 7 becomes SUBSCRIBED
        // and channel 9 becomes NON_SUBSCRIBED. An empty list leaves NONE.
        if (currentMode == LiveChannel.LiveChannelMode.NONE) {
            long channelId = liveSchedule.channelId;
            LiveChannel liveChannel = epgDataSource.getChannel(channelId);
            channelMode = (liveChannel != null ? liveChannel.mode : LiveChannel.LiveChannelMode.NONE);

            if (channelMode == LiveChannel.LiveChannelMode.NONE) {
                List<Long> subscribedChannelsIds = epgDataSource.getSubscribedChannelIds();

                if (!subscribedChannelsIds.isEmpty()) {
                    channelMode = subscribedChannelsIds.contains(channelId) ? LiveChannel.LiveChannelMode.SUBSCRIBED : LiveChannel.LiveChannelMode.NON_SUBSCRIBED;
                }
            }
            String message = "[getChannelMode] channelId[" + channelId + "] -> channelMode[" + channelMode + "]";
        }

        // A subscribed channel's upcoming program with an editorial image shows only that image.
        // This path never re-shows the shadow, texts, channel logo or PVR overlay, so they stay as
        // clear left them.
        if (channelMode == LiveChannel.LiveChannelMode.SUBSCRIBED
                && LiveSchedule.getAiringState(liveSchedule) == LiveProgramAiringState.UPCOMING
                && liveSchedule.getEditorialImageUrl() != null && !liveSchedule.getEditorialImageUrl().isEmpty()) {

            clear(upcomingColor);
            coverImage.setEditorialImage(liveSchedule, imageWidth, imageHeight);

        } else {
            // Each case calls clear first with its own container color: upcoming uses
            // upcomingColor, and the other states use epgCoverColor.
            switch (LiveSchedule.getAiringState(liveSchedule)) {
                case ON_NOW:
                    //Standard program cover
                    clear(epgCoverColor);
                    showProgress(liveSchedule);
                    coverImage.setLiveScheduleImage(liveSchedule, imageWidth, imageHeight);
                    if (channelMode == LiveChannel.LiveChannelMode.PVR) {
                        setPvrShadow(liveSchedule);
                    }
                    break;

                case UPCOMING:
                    //Upcoming cover
                    clear(upcomingColor);
                    hideProgressBar();
                    coverImage.setUpcomingScheduleImage(liveSchedule, imageWidth, imageHeight);
                    if (channelMode == LiveChannel.LiveChannelMode.PVR) {
                        setPvrShadow(liveSchedule);
                    }
                    break;

                case JUST_AIRED: {
                    //Just aired cover
                    clear(epgCoverColor);
                    hideProgressBar();
                    // A just-aired program shows a generated placeholder drawable instead of a
                    // network image.
                    GradientTextDrawable drawable = PlaceholderDrawableFactory.create(PlaceholderKind.JUST_AIRED, getContext(), null);
                    coverImage.setImageDrawable(drawable);
                    if (channelMode == LiveChannel.LiveChannelMode.PVR) {
                        setPvrShadow(liveSchedule);
                    }
                    break;
                }

                // Any other airing state shows the error image. Progress is shown only for
                // SUBSCRIBED or PVR channels.
                default:
                    clear(epgCoverColor);
                    coverImage.setImageDrawableError(imageWidth, imageHeight);

                    if (channelMode == LiveChannel.LiveChannelMode.SUBSCRIBED || channelMode == LiveChannel.LiveChannelMode.PVR) {
                        showProgress(liveSchedule);
                    } else {
                        hideProgressBar();
                    }
                    if (channelMode == LiveChannel.LiveChannelMode.PVR) {
                        setPvrShadow(liveSchedule);
                    }
                    break;
            }

            // clear hid the shadow, so every non-editorial path restores its drawable and makes it
            // visible again.
            Drawable shadowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shadow_landscape_cover);
            shadowView.setBackground(shadowDrawable);
            shadowView.setVisibility(View.VISIBLE);

            titleText.setTitleText(liveSchedule);
            timeText.setEPGTimeText(liveSchedule, true);

            // The channel is fetched again here by the schedule's channelId, even when currentMode
            // was passed in, so the logo always reflects the stored channel.
            LiveChannel channel = epgDataSource.getChannel(liveSchedule.channelId);
            channelImage.setChannelImage(channel, ImageView.ScaleType.FIT_END);

            // A defined recording state shows the warning icon when conflicted and the recording
            // icon otherwise. With no defined state, the icon is hidden.
            PVRRecordingSchedule pvrSchedule = epgDataSource.getPvrScheduleForSchedule(liveSchedule.id);
            if (PVRRecordingSchedule.isStateDefined(pvrSchedule)) {
                if (pvrSchedule.conflicted) {
                    recordingIcon.setImageResource(R.drawable.ic_warning);
                } else {
                    recordingIcon.setImageResource(R.drawable.ic_recording);
                }
                recordingIcon.setVisibility(View.VISIBLE);
            } else {
                recordingIcon.setVisibility(View.GONE);
            }
        }

        // Only NON_SUBSCRIBED calls setUpsellingIcon. For other modes the commercialization icon
        // stays as clear left it, hidden.
        switch (channelMode) {
            case NON_SUBSCRIBED:
                commercializationIcon.setUpsellingIcon();
                break;

            case SUBSCRIBED:
            case PVR:
            default:
                break;
        }

        // The listener is set on the cover container rather than on this view, and is replaced on
        // every call.
        LiveItemClickListener itemClickListener = new LiveItemClickListener(this, liveSchedule, liveScheduleHandler, itemPosition, contentType);
        coverContainer.setOnClickListener(itemClickListener);
        coverContainer.setClickable(true);
    }

    @SuppressWarnings("deprecation")
    public final void clear(int color) {
        coverContainer.setBackgroundColor(color);
        coverImage.reset();
        shadowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);

        titleText.setText("");
        timeText.setText("");
        recordingIcon.setBackground(null);
        channelImage.reset();
        pvrLayout.setVisibility(View.GONE);
        commercializationIcon.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void showProgress(LiveSchedule liveSchedule) {
        progressBar.updateFromSchedule(liveSchedule);
    }

    /**
     * Upcoming programs get the upcoming PVR shadow color, and every other state gets the standard
     * PVR shadow color.
     */
    private void setPvrShadow(LiveSchedule liveSchedule) {
        int colorResId;
        boolean isUpcoming = (LiveSchedule.getAiringState(liveSchedule) == LiveProgramAiringState.UPCOMING);
        if (isUpcoming) {
            colorResId = R.color.shadow_pvr_upcoming;
        } else {
            colorResId = R.color.shadow_pvr;
        }
        int color = ContextCompat.getColor(getContext(), colorResId);
        pvrLayout.setBackgroundColor(color);
        pvrLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Example: width 356 gives height (int)(356 / 1.78) = 200. The container params are changed
     * only if they already exist.
     */
    public void setSize(int layoutWidth) {

        this.imageWidth = layoutWidth;
        this.imageHeight = (int) (layoutWidth / 1.78);

        ViewGroup.LayoutParams layoutParams = coverContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }

        PercentFrameLayout.LayoutParams channelLayoutParams = (PercentFrameLayout.LayoutParams) channelImage.getLayoutParams();
        if (channelLayoutParams != null) {
            // Channel logo height is its height percentage of the image height, and a fifth of
            // that height becomes the top and right margin.
            float percentRatio = channelLayoutParams.getPercentLayoutInfo().heightPercent;
            int channelImageHeight = (int) (percentRatio * imageHeight);
            channelImage.setHeight(channelImageHeight);
            int separation = (int) (channelImageHeight * 0.2);
            channelLayoutParams.setMargins(0, separation, separation, 0);

        }

        //Resize text according to layout size
        int textSize = (int) (this.imageWidth * 0.06);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textSize = (int) (this.imageWidth * 0.045);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // With height 200, (int)(200 × 0.07) = 14, so the miniguide gets 7 px of bottom padding.
        int miniguideTextHeightDiff = (int) (imageHeight * 0.07);
        miniguideView.setPadding(0, 0, 0, miniguideTextHeightDiff / 2);
    }

}
