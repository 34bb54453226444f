package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import pe.movistar.go.R;

/**
 * Cover for the live detail screen: inflates widget_cover_live_detail into itself and shows a
 * schedule's image, title, times and progress according to channel mode and airing state.
 */
public class LiveDetailCoverLayout extends FrameLayout {

	/**
	 * The tag is built from LiveCoverLayout, not this class.
	 */
	private static final String TAG = LiveCoverLayout.class.getSimpleName();

	private CoverImageView coverImage;
	
	private View coverFrame;	//Used for resize
	
	private CommercializationIconView commercializationIcon;
	private View pvrShadow;

	private ChannelImageView channelImage;
	private DecoratorTextView titleText;
	
	private View progressBarContainer;
	private ProgramProgressBar progressBar;
	private DecoratorTextView startTimeText;
	private DecoratorTextView endTimeText;
	
	private boolean coverAnimate = false;
	
	private int coverWidth = 0;
	private int coverHeight = 0;
	
	/**
	 * Static, so every instance shares the colours and each constructor overwrites them from its
	 * own context.
	 */
	private static int upcomingBackgroundColor;
	private static int detailBackgroundColor;
	
	
	public LiveDetailCoverLayout (Context context) {
		super(context);
		initialize(context);
	}

	public LiveDetailCoverLayout (Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initialize(context);
	}

	public LiveDetailCoverLayout (Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		initialize(context);
	}
	
	/**
	 * Initialize the component
	 */
	private void initialize (Context context) {

		upcomingBackgroundColor = context.getResources().getColor(R.color.background_plain_unavailable_image_upcoming);
		detailBackgroundColor = context.getResources().getColor(R.color.background_detail_cover);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_cover_live_detail, this, true);

		coverFrame = findViewById(R.id.framelayout_widget_cover_live);
		coverImage = (CoverImageView) findViewById(R.id.image_cover);
		commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
		pvrShadow = findViewById(R.id.shadow_pvr);
		channelImage = (ChannelImageView) findViewById(R.id.image_channel_cover);
		titleText = (DecoratorTextView) findViewById(R.id.text_title_cover);
		
		// Only tablets override the title size; phones keep the size from the layout.
		if (ScreenUtils.isTablet(getContext())) {
			// Title text size for tablet screens
			int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.textsize_xxlarge);
			// The dimension is already in pixels, so it is passed as COMPLEX_UNIT_PX to avoid
			// being scaled a second time.
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		progressBarContainer = findViewById(R.id.progress_bar_container_cover);
		progressBar = (ProgramProgressBar) findViewById(R.id.progress_bar_cover);
		startTimeText = (DecoratorTextView) findViewById(R.id.text_start_time_cover);
		endTimeText = (DecoratorTextView) findViewById(R.id.text_end_time_cover);
	}

	/**
	 * Reset the cover view.
	 * @param resetBackgroundColor Background color to set and reset.
	 */
	private void resetCover (int resetBackgroundColor) {

		coverImage.setBackgroundColor(resetBackgroundColor);
		coverImage.reset();

		progressBarContainer.setVisibility(View.GONE);
		
		commercializationIcon.setVisibility(GONE);
		pvrShadow.setVisibility(View.GONE);
	}
	
	/**
	 * Set the cover animating
	 * @param coverAnimate True: animate - False: don't animate
	 */
	public void setCoverAnimate (boolean coverAnimate) {
		this.coverAnimate = coverAnimate;
	}
	
	/**
	 * Set a live schedule into the component
	 * @param schedule Schedule to set.
	 * @param channel Channel of the schedule.
	 */
	public void setCoverView (LiveSchedule schedule, LiveChannel channel) {

		channelImage.setChannelImage(channel, ImageView.ScaleType.FIT_END);
		titleText.setTitleText(schedule);
		startTimeText.setText(ScreenUtils.getStartTimeText(schedule));
		endTimeText.setText(ScreenUtils.getEndTimeText(schedule));
		
		LiveChannel.LiveChannelMode liveChannelMode = (channel != null) ? channel.mode : LiveChannel.LiveChannelMode.NONE;
		if (liveChannelMode != null) {
			
			switch (liveChannelMode) {
			case PVR:
				resetCover(detailBackgroundColor);
				// The airing-state update runs after resetCover, so the PVR shadow must be set
				// after it or the reset would hide it again.
				updateForAiringState(schedule);
				
				pvrShadow.setVisibility(View.VISIBLE);
				break;
			case NON_SUBSCRIBED:
				resetCover(detailBackgroundColor);
				updateForAiringState(schedule);
				
				//Set upselling
				commercializationIcon.setUpsellingIcon();
				
				break;
			default:
				// Other modes skip the explicit reset here; each show method below resets the
				// cover itself.
				updateForAiringState(schedule);
				break;
			}
		}
		else {
			updateForAiringState(schedule);
		}
	}
	
	/**
	 * Update the cover according to the airing state of the schedule.
	 * @param schedule Schedule to show.
	 */
	private void updateForAiringState (LiveSchedule schedule) {

		switch (LiveSchedule.getAiringState(schedule)) {
		case ON_NOW:
			showOnNow(schedule);
			break;
		case UPCOMING:
			showUpcoming(schedule);
			break;
		case JUST_AIRED:
			showJustAired(schedule);
			break;
		default:
			setEmptyProgram();
			break;
		}
	}
	
	/**
	 * Apply on now progress bar.
	 */
	public final int applyOnNowProgress (LiveSchedule schedule) {

		if (!LiveSchedule.isEmpty(schedule) && LiveSchedule.isOnNowProgram(schedule)) {
			int progress = this.progressBar.updateFromSchedule(schedule);
			progressBarContainer.setVisibility(View.VISIBLE);	//Force to show
			return progress;
		}
		
		return -1;
	}
	
	/**
	 * Set the cover size.
	 * @param coverWidth Cover width.
	 * @param coverHeight Cover height.
	 */
	public void setSize (int coverWidth, int coverHeight) {
		
		this.coverWidth = coverWidth;
		this.coverHeight = coverHeight;
		
		ViewGroup.LayoutParams coverParams = coverFrame.getLayoutParams();
		if (coverParams != null) {
			coverParams.width = coverWidth;
			coverParams.height = coverHeight;
		}
		
		PercentFrameLayout.LayoutParams channelParams = (PercentFrameLayout.LayoutParams) channelImage.getLayoutParams();
		if (channelParams != null) {
			// The channel logo height is a percentage of the cover height. For example,
			// heightPercent 0.2 with coverHeight 300 gives 60 px.
			int percentHeight = (int) (channelParams.getPercentLayoutInfo().heightPercent * this.coverHeight);
			channelImage.setHeight(percentHeight);
		}
	}
	
	/**
	 * Set an empty program into the cover.
	 */
	public void setEmptyProgram () {
		
		resetCover(detailBackgroundColor);
		coverImage.setImageDrawableError();
		progressBarContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Only show the program cover image for airing.
	 */
	private void showJustAired (LiveSchedule schedule) {

		resetCover(detailBackgroundColor);
		coverImage.setLiveScheduleImage(schedule, this.coverWidth, this.coverHeight);
		progressBarContainer.setVisibility(View.GONE);
	}

	/**
	 * Show the program on air with its cover image.
	 * Will display the progress bar if it applies.
	 * @param schedule Schedule to set.
	 */
	private void showOnNow (LiveSchedule schedule) {

		resetCover(detailBackgroundColor);
		coverImage.setLiveScheduleImage(schedule, this.coverWidth, this.coverHeight);
		applyOnNowProgress(schedule);
	}

	/**
	 * Show the upcoming program with its cover image.
	 * Will NOT display the progress bar.
	 * @param schedule Schedule to set.
	 */
	private void showUpcoming (LiveSchedule schedule) {

		resetCover(upcomingBackgroundColor);
		coverImage.setUpcomingScheduleImage(schedule, this.coverWidth, this.coverHeight);
		progressBarContainer.setVisibility(View.GONE);
	}
}
