package com.melvero.mca.go.common.widgets.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.placeholder.PlaceholderDrawableFactory;
import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.constants.PlaceholderKind;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.text.GradientTextDrawable;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveSchedule.LiveProgramAiringState;
import com.melvero.mca.gvpclient.model.type.MediaType;

import pe.movistar.go.R;

/**
 * Layout displaying the cover image of an EPG block (needs the package android.support.percent to work)
 * <br>Can display the cover of an on-going, upcoming or past program, with its age rating, progress and casting state
 */
public class EPGCoverLayout extends FrameLayout {

    // IDENTIFICATION

    static final String TAG = "EPGCoverLayout";

    // RESOURCES

    private static int coverBackgroundColor;
    /**
     * These colors are static, so every instance overwrites them with the same resource values
     * during initViews.
     */
    private static int upcomingPlaceholderColor;

    // VIEWS

    private CoverImageView coverImage;
    private View shadowView;
    private ProgramProgressBar progressBar;
    private ImageButton playButton; private View nowCastingLayout;
    private TextView nowCastingText;
    private AgeRatingImageView ageRatingImage;
    private View pvrLayout;

    // VALUES

    private boolean coverAnimate = false;
    private int coverWidth = 0;
    private int coverHeight = 0;

    // CONSTRUCTORS
    public EPGCoverLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public EPGCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EPGCoverLayout(Context context) {
        super(context);
        initViews(context);
    }

    // -------------------

    // VIEW INITIALIZATION

    // -------------------

    private void initViews(Context context) {

        Resources resources = context.getResources();

        upcomingPlaceholderColor = resources.getColor(R.color.background_plain_unavailable_image_upcoming);
        coverBackgroundColor = resources.getColor(R.color.background_plain_cover_image_epg);

        // ----------

        // Inflate and assign references as fields
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_cover_epg, this, true);

        this.coverImage = (CoverImageView) findViewById(R.id.image_cover_epg);
        // The shadow is looked up from the root view, so it may sit outside this layout; if
        // several covers share one root, they may all resolve the same view.
        this.shadowView = getRootView().findViewById(R.id.shadow_cover_epg);
        this.ageRatingImage = (AgeRatingImageView) this.findViewById(R.id.image_age_rating_cover_epg);
        this.progressBar = (ProgramProgressBar) findViewById(R.id.progress_bar_cover_epg);
        this.playButton = (ImageButton) findViewById(R.id.button_play_cover_epg);
        this.nowCastingLayout =  findViewById(R.id.layout_now_casting);
        // The casting views start hidden and only bindNowCasting shows them.
        this.nowCastingLayout.setVisibility(View.GONE);
        this.nowCastingText =  (TextView) findViewById(R.id.text_now_casting);
        this.nowCastingText.setVisibility(View.GONE);
        this.pvrLayout = findViewById(R.id.pvr_linearLayout);
    }

    // -------------------

    // UI CONTROLS

    // -------------------

    /**
     * Clears the entire cover image area, showing a background color instead
     * @param bgColor the color to set as background
     */
    private void clearCover(int bgColor) {
        // Resets every overlay so a recycled cover never keeps the state of the previous program
        // before the new one is bound.
        coverImage.setBackgroundColor(bgColor);
        coverImage.reset();
        ageRatingImage.setVisibility(View.GONE);
        ageRatingImage.reset();
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        nowCastingLayout.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        pvrLayout.setVisibility(View.GONE);
    }

    // -------------------

    // PUBLIC METHODS

    // -------------------

    public void setCoverAnimate(boolean coverAnimate) {
        this.coverAnimate = coverAnimate;
    }

    /**
     * Sets the cover of the program belonging to the provided schedule
     *
     * @param program            the schedule belonging to the program to bind
     * @param startTime          start time of the program
     * @param mContentId          content id belonging to the program
     * @param channelModePremium mode of the corresponding channel (PVR, subscribed, non subscribed...)
     */
    public void setCoverView(LiveSchedule program, String startTime, String mContentId, LiveChannelMode channelModePremium, AnalyticsEvent2 analyticsEvent) {
        // A null mode skips the PVR and non-subscribed branches and binds by airing state only.
        if (channelModePremium != null) {
            switch (channelModePremium) {
                case PVR:
                    String message = "[setPvrCover] " + program;
                    // For PVR the cover is bound normally first, then hideAction removes the click
                    // and play button, and the PVR overlay is drawn on top.
                    clearCover(coverBackgroundColor);
                    bindCover(program, startTime, mContentId, channelModePremium, analyticsEvent);
                    hideAction(program);

                    boolean upcoming = LiveSchedule.getAiringState(program) == LiveProgramAiringState.UPCOMING;
                    // Upcoming PVR programs get a distinct shadow color.
                    int color = upcoming ? R.color.shadow_pvr_upcoming: R.color.shadow_pvr;

                    pvrLayout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
                    pvrLayout.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.pvr_image)).setImageDrawable(android.support.graphics.drawable.VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_pvr_icon, null));
                    break;
                case NON_SUBSCRIBED:
                    clearCover(coverBackgroundColor);
                    // With null, the age rating is set from no program.
                    hideAction(null);
                    // Uses the size stored by setSize, so setSize must run before this for the
                    // cover to have real dimensions.
                    coverImage.setNonSubscribedCover(coverWidth, coverHeight);
                    break;
                default:
                    bindCover(program, startTime, mContentId, channelModePremium, analyticsEvent);
                    break;
            }
        } else {
            bindCover(program, startTime, mContentId, channelModePremium, analyticsEvent);
        }
    }

    private void bindCover(LiveSchedule program, String startTime, String mContentId, LiveChannelMode channelModePremium, AnalyticsEvent2 analyticsEvent) {
        LiveProgramAiringState airingState = LiveSchedule.getAiringState(program);
        // Any state other than ON_NOW, UPCOMING or JUST_AIRED goes to the live cover, which
        // depends on the channel mode.
        switch (airingState) {
            case ON_NOW:
                bindOnNowCover(program, startTime, mContentId, analyticsEvent);
                break;
            case UPCOMING:
                bindUpcomingCover(program);
                break;
            case JUST_AIRED:
                bindPastCover(program);
                break;
            default:
                bindLiveCover(program, startTime, mContentId, channelModePremium, analyticsEvent);
                break;
        }
        // Every path through bindCover ends with the shadow visible, undoing the hide in
        // clearCover.
        showShadow();
    }

    /**
     * @param program      a schedule belonging to the program in question
     * @param channelModePremium mode of the corresponding channel (PVR, subscribed, non subscribed...)
     * @return the progress of the on-going program, or -1 if there is none
     */
    public final int getProgress(LiveSchedule program, LiveChannelMode channelModePremium) {
        // Progress is reported only for subscribed channels with a non-empty schedule that is on
        // now; everything else gives -1.
        if (channelModePremium == LiveChannelMode.SUBSCRIBED) {
            if (!LiveSchedule.isEmpty(program) && LiveSchedule.isOnNowProgram(program)) {
                return progressBar.updateFromSchedule(program);
            }
        }

        return -1;
    }

    /**
     * Sets the cover's size and the width percentages of the age rating image and the play button
     */
    public void setSize(int width, int height, float textSizeFactor, float buttonSizeFactor) {
        // The base size goes first because updateAgeRatingSize reads coverWidth; the age rating is
        // then resized again after its new percentage is set.
        setSize(width, height);
        setWidthPercent(ageRatingImage, textSizeFactor);
        updateAgeRatingSize();
        setWidthPercent(playButton, buttonSizeFactor);
    }

    /**
     * Sets the size of this layout to match the given width & height
     *
     * @param width  the desired width
     * @param height the desired height
     */
    public void setSize(int width, int height) {
        this.coverWidth = width;
        this.coverHeight = height;

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

        if (layoutParams == null) {
            this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // The now-casting strip is 85% of the cover width: a width of 1000 gives 850.
        int covderWidth85 = (int) (coverWidth*0.85);

        if (nowCastingLayout.getLayoutParams() != null) {
            nowCastingLayout.getLayoutParams().width = covderWidth85;
        }

        updateAgeRatingSize();

        PercentFrameLayout.LayoutParams params = (PercentFrameLayout.LayoutParams) this.progressBar.getLayoutParams();
        if (params != null) {
            // Half of the width the progress bar does not cover is used as the bottom margin. With
            // widthPercent 0.9 and width 1000: (0.1 * 1000) / 2 = 50.
            float factor = 1.0f - params.getPercentLayoutInfo().widthPercent;
            int xMargin = (int) (factor * coverWidth) / 2;
            params.setMargins(0, 0, 0, xMargin);
        }

        this.requestLayout();
    }

    /**
     * Sets the width percentage occupied by a child in its layout
     *
     * @param view    the view for which to set the size
     * @param percent the child's width percentage in the layout
     */
    private static void setWidthPercent(View view, float percent) {
        // Assumes the child's params are PercentFrameLayout params; other types throw
        // ClassCastException.
        PercentFrameLayout.LayoutParams params = (PercentFrameLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.getPercentLayoutInfo().widthPercent = percent;
        }
        view.requestLayout();
    }

    /**
     * Updates the age rating image's size to that of the layout.
     */
    private void updateAgeRatingSize() {
        PercentFrameLayout.LayoutParams params = (PercentFrameLayout.LayoutParams) this.ageRatingImage.getLayoutParams();

        if (params != null) {
            PercentLayoutHelper.PercentLayoutInfo info = params.getPercentLayoutInfo();
            // The age rating badge is square, sized from its width percentage of the cover. With
            // 0.1 of 1000, the side is 100 and the top and right margins are 20.
            int size = (int) (info.widthPercent * coverWidth);
            params.width = size;
            params.height = size;
            int innerMargin = (int) (size * 0.2);
            params.setMargins(0, innerMargin, innerMargin, 0);
        }
    }

    /**
     * Makes the cover clickable for the current program and shows its casting state.
     *
     * @param program    the current program
     * @param startTime  start of the program
     * @param mContentId content id of the program
     */
    private void bindNowCasting(LiveSchedule program, String startTime, String mContentId, AnalyticsEvent2 analyticsEvent) {

        Context context = getContext();
        // Without a program the cover is not clickable and no play button is shown.
        if (program != null && context != null) {
            coverImage.setClickable(true);
            coverImage.setOnClickListener(new ChannelPlaybackClickListener(this, program, startTime, mContentId, analyticsEvent));

            CastManager gCastManager = CastManager.getInstance();

            // A cast session on this channel replaces the play button with the now-casting strip.
            if (gCastManager != null && gCastManager.isPlayingNow(String.valueOf(program.channelId), MediaType.UNKNOWN)) {
                playButton.setVisibility(View.GONE);
                nowCastingLayout.setVisibility(View.VISIBLE);
                nowCastingLayout.setBackgroundColor(getResources().getColor(R.color.shadow_now_casting));

                // The device name is only shown on covers wider than half the screen
                if (coverWidth  > ScreenUtils.getScreenWidth(context)/2) {

                    String deviceName = gCastManager.getDeviceName();
                    if (deviceName != null) {
                        String stringToCast = context.getString(R.string.ccl_casting_to_device, deviceName);
                        nowCastingText.setText(stringToCast);
                        nowCastingText.setVisibility(VISIBLE);
                    }
                }

            } else {
                playButton.setVisibility(View.VISIBLE);
                nowCastingLayout.setVisibility(View.GONE);
                nowCastingText.setVisibility(GONE);
            }

        } else {
            playButton.setVisibility(View.GONE);
            coverImage.setClickable(false);
        }

    }

    // -------------------

    // PRIVATE UTILITY METHODS

    // -------------------

    private void bindLiveCover(LiveSchedule program, String startTime, String mContentId, LiveChannelMode channelModePremium, AnalyticsEvent2 analyticsEvent) {
        clearCover(coverBackgroundColor);

        // Only subscribed channels get the age rating, progress and click-to-play; other modes
        // show the error image and no action.
        if (channelModePremium == LiveChannelMode.SUBSCRIBED) {
            bindLiveDetails(program, startTime, mContentId, analyticsEvent);
        } else {
            coverImage.setImageDrawableError();
            hideAction(program);
        }
    }

    private void bindPastCover(LiveSchedule program) {
        clearCover(coverBackgroundColor);
        hideAction(program);
        GradientTextDrawable placeholderDrawable
                = PlaceholderDrawableFactory.create(PlaceholderKind.PAST, this.getContext(), null);
        coverImage.setImageDrawable(placeholderDrawable);
    }

    private void showShadow() {
        Drawable shadowDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.shadow_landscape_cover);
        shadowView.setBackground(shadowDrawable);
        shadowView.setVisibility(View.VISIBLE);
    }

    private void hideAction(LiveSchedule program) {
        coverImage.setClickable(false);
        ageRatingImage.setAgeRatingImage(program);
        playButton.setVisibility(View.GONE);
    }

    private void bindOnNowCover(LiveSchedule program, String startTime, String mContentId, AnalyticsEvent2 analyticsEvent) {
        String message = "[setOnNowCover] " + program;

        clearCover(coverBackgroundColor);
        bindLiveDetails(program, startTime, mContentId, analyticsEvent);

        // Load the cover image
        coverImage.animateImage = false;
        coverImage.setLiveScheduleImage(program, coverWidth, coverHeight);
    }

    private void bindLiveDetails(LiveSchedule program, String startTime, String mContentId, AnalyticsEvent2 analyticsEvent) {
        // Assign age rating icon
        ageRatingImage.setAgeRatingImage(program);

        // Update the progress bar
        progressBar.updateFromSchedule(program);

        // Set the click listener and the casting state
        bindNowCasting(program, startTime, mContentId, analyticsEvent);
    }

    private void bindUpcomingCover(LiveSchedule program) {
        String message = "[setUpcomingCover] " + program;

        // Upcoming covers use their own background color instead of the standard cover color.
        clearCover(upcomingPlaceholderColor);

        hideAction(program);

        // Set the cover image
        coverImage.setUpcomingScheduleImage(program, coverWidth, coverHeight);

    }
}
