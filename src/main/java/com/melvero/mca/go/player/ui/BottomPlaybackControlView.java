/*
 * Builds the bottom strip of player controls by inflating a layout and wiring a seek bar, a
 * floating time bubble, start and end time labels, a volume button, a quality label and a
 * subtitles button to listener objects. Callers push state in through setters, either raw
 * durations and progress or a LiveSchedule through updateProgress, which turns the schedule window
 * and the server clock into percentages. startTimeMillis and endTimeMillis are shared state: the
 * setters and updateProgress write them, and updateTimeBubbleOnSeekBar reads them to label the
 * bubble. Every constructor calls initViews after super, because all child lookups happen there.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.progressbar.DecoratorSeekBar;
import com.melvero.mca.go.common.widgets.popover.menu.PopoverMenu;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.List;

import pe.movistar.go.R;

public class BottomPlaybackControlView extends FrameLayout {

	// ----------------------------------------------------------------------
	// Atributos
	// ----------------------------------------------------------------------

	static final String TAG = BottomPlaybackControlView.class.getSimpleName();

	protected TextView bubbleTimeText;
	protected TextView startTimeText;
	protected TextView endTimeText;
	protected LinearLayout bubbleLayout;
	protected TextView qualityText;
	protected ImageButton volumeButton;

	ImageButton subtitlesButton;

	/**
	 * Both popover menus are created in initViews but get their item listeners only in
	 * bindListeners.
	 */
	PopoverMenu qualityHelper;
	PopoverMenu subtitlesHelper;

	DecoratorSeekBar seekBar;
	
	/**
	 * Window bounds used to turn a seek-bar percentage into a time; while startTimeMillis is 0 the
	 * bubble formats the raw progress instead.
	 */
	long startTimeMillis;
	long endTimeMillis;

	boolean updating = false;

	// ----------------------------------------------------------------------
	// Constructor
	// ----------------------------------------------------------------------

	public BottomPlaybackControlView(Context context) {
		super(context);
		initViews();
	}

	public BottomPlaybackControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public BottomPlaybackControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@SuppressLint("NewApi")
	public BottomPlaybackControlView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initViews();
	}

	// ----------------------------------------------------------------------
	// Setup
	// ----------------------------------------------------------------------

	private void initViews() {
		// Inflation must come first, because every findViewById below looks for children of the
		// layout inflated into this view.
		inflateLayout();

		startTimeText = (TextView) findViewById(R.id.player_controls_start_time_text);
		endTimeText = (TextView) findViewById(R.id.player_controls_end_time_text);
		bubbleLayout = (LinearLayout) findViewById(R.id.player_controls_bubble_layout);
		bubbleTimeText = (TextView) findViewById(R.id.player_controls_bubble_time_text);

		volumeButton = (ImageButton) findViewById(R.id.player_controls_volume_button);

		qualityText = (TextView) findViewById(R.id.player_controls_quality_text);
		qualityHelper = new PopoverMenu(getContext());

		seekBar = (DecoratorSeekBar) findViewById(R.id.player_controls_seek_bar);
		// Half the thumb's minimum height serves both as the thumb offset and as part of the
		// bubble's bottom margin.
		int thumbHMid = seekBar.getThumb().getMinimumHeight() / 2;
		seekBar.setThumbOffset(thumbHMid);

		// Place the bubble above the seek bar thumb.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();
		// Bottom margin is half the timeline height, plus half the thumb height, plus 5 px; e.g. a
		// 40 px timeline and a 20 px thumb give 20 + 10 + 5 = 35 px.
		lp.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_timeline) / 2
				+ thumbHMid + 5);
		bubbleLayout.setLayoutParams(lp);

		// A quarter of the control bar height pads the bar above and below; e.g. 80 px gives 20 px
		// on each side.
		int verticalMargin = getResources().getDimensionPixelSize(R.dimen.height_player_controls) / 4;
		seekBar.setPadding(0, verticalMargin, 0, verticalMargin);

		// SUBTITLES
		subtitlesButton = (ImageButton) findViewById(R.id.player_controls_subtitles_button);
		subtitlesHelper = new PopoverMenu(getContext());

		// Timer
		setStartTimeText("0:00:00");
		setEndTimeText("0:00:00");

		// Añadimos los listeners de botones.
		bindListeners();
	}

	private void inflateLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_player_controls_bottom, this);
	}

	public void setStartTimeText(String startTime) {
		if (startTimeText != null) {
			startTimeText.setText(startTime);
			// When the label is wrap-content (negative width) and has already been measured, its
			// measured width is pinned as a fixed width so later texts don't resize it. Here the
			// text is set before pinning, whereas setEndTimeText pins before setting.
			if ((startTimeText.getLayoutParams().width < 0) && (startTimeText.getMeasuredWidth() > 0)) {
				startTimeText.getLayoutParams().width = startTimeText.getMeasuredWidth();
			}
		}
	}

	public void setStartTime(int startTime) {
		// A nonzero value here switches the bubble from raw progress to a time interpolated
		// between startTimeMillis and endTimeMillis.
		startTimeMillis=startTime;
		setStartTimeText(ScreenUtils.formatTime(startTime, false));
	}
	
	public void setEndTime(int endTime) {
		endTimeMillis=endTime;
		setEndTimeText(ScreenUtils.formatTime(endTime, false));
	}

	public void setEndTimeText(String endTime) {
		if (endTimeText != null) {
			if ((endTimeText.getLayoutParams().width < 0) && (endTimeText.getMeasuredWidth() > 0)) {
				endTimeText.getLayoutParams().width = endTimeText.getMeasuredWidth();
			}
			endTimeText.setText(endTime);
		}
	}

	// ----------------------------------------------------------------------
	// Listeners
	// ----------------------------------------------------------------------

	/**
	 * Añadir listeners de botones.
	 */
	private void bindListeners() {
		// Each listener object gets this view. Binding runs last in initViews, after every view
		// and popover it touches has been assigned.
		qualityText.setOnClickListener(new QualityButtonListener(this));
		qualityHelper.listener = new QualityItemListener(this);
		volumeButton.setOnClickListener(new SettingsClickListener(this));
		subtitlesButton.setOnClickListener(new AudioSubtitleButtonListener(this));
		subtitlesHelper.listener = new AudioSubtitleItemListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	/**
	 * Only swaps between the mute and normal drawables; showVolumeButton and hideVolumeButton
	 * handle visibility separately.
	 */
	public final void setVolumeIcon(boolean isMute) {
		volumeButton.setImageDrawable (getResources().getDrawable(
				isMute ? R.drawable.volume_control_mute : R.drawable.volume_control));
	}

	public final void setQualityFromList(List<? extends Video> qualities, int position) {
		// Leaves the current text in place when the label or list is null or the position is
		// negative or past the end of the list.
		if ((qualityText != null) && (position >= 0) && (qualities != null) && (qualities.size() > position)) {
			String quality = qualities.get(position).getQuality().toString();
			qualityText.setText(quality);
		}
	}

	public void setQualityText(String quality) {
		qualityText.setText(quality);
	}

	public final void showVolumeButton() {
		volumeButton.setVisibility(VISIBLE);
	}

	public final void hideVolumeButton() {
		volumeButton.setVisibility(GONE);
	}

	public final void showQualityText() {
		qualityText.setVisibility(VISIBLE);
	}

	public final void hideQualityText() {
		qualityText.setVisibility(GONE);
	}

	public void setSeekbarActive(final boolean active) {
		seekBar.setEnabled(active);
	}

	public void setSeekbarMaxDuration(final int duration) {
		seekBar.setMax(duration);
	}

	public void setSeekbarProgress(int progress) {
		seekBar.setProgress(progress);
	}

	public final void updateProgress(LiveSchedule schedule, long posicion) {
		int progress;
		int buffering = -1;
		
		// A null schedule, a zero id, start or end, or an empty window hides the seek bar and
		// leaves buffering at -1, which later hides the time labels.
		if ((schedule == null) || (schedule.id == 0) || (schedule.startTime == 0) || (schedule.endTime == 0)
				|| ((schedule.endTime - schedule.startTime) == 0)) {
			seekBar.setVisibility(GONE);
		} else {
			long duration = (schedule.endTime - schedule.startTime);
			// buffering is the percentage of the window already passed by server time, and
			// progress the percentage reached by posicion. Both use long division before the
			// Double wrapper, so fractions are truncated. E.g. start 1000, end 2000, server 1600
			// and posicion 1250 give buffering 60 and progress 25.
			buffering = (Double
					.valueOf(((GvpConfiguration.getServerTime() - schedule.startTime) * 100) / duration)).intValue();
			progress =  (Double.valueOf(((posicion - schedule.startTime) * 100) / duration)).intValue();
			// Caps progress at buffering; with posicion 1800, progress 80 would exceed 60, so 60
			// is used.
			progress = (progress - buffering) >= 0 ? buffering : progress;
			// Negative percentages, such as a server time or position before the window start,
			// skip the animation, but the bar is still made visible.
			if ((progress >= 0) && (buffering >= 0)) {
				seekBar.animateProperty("progress", progress);
				seekBar.animateProperty("secondaryProgress", buffering);
			} 
			if (seekBar.getVisibility() != View.VISIBLE) {
				seekBar.setVisibility(VISIBLE);
			}

		}
		// Any value other than -1 means the schedule branch ran, so schedule is non-null here; a
		// computed buffering of exactly -1 also falls into the hiding branch.
		if (buffering != -1) {
			startTimeMillis=schedule != null ? schedule.startTime : startTimeMillis;
			setStartTimeText(ScreenUtils.formatScheduleStart(schedule));
			endTimeMillis=schedule != null ? schedule.endTime : endTimeMillis;
			setEndTimeText(ScreenUtils.formatScheduleEnd(schedule));
			// The time texts are shown when the start text is not already visible, and hidden only
			// when this whole view is not already gone.
			if (startTimeText.getVisibility() != View.VISIBLE) {
				startTimeText.setVisibility(VISIBLE);
				endTimeText.setVisibility(VISIBLE);
			}
		} else {
			if (getVisibility() != View.GONE) {
				startTimeText.setVisibility(GONE);
				endTimeText.setVisibility(GONE);
			}
		}
	}
	public void setPlayerMode(PlayerMode playerMode) {
		seekBar.setPlayerMode(playerMode);
	}

	public void setSeekbarMinPosition(int minPosition) {
		seekBar.setMinPosition(minPosition);
	}

	/**
	 * Updates the text of the time bubble and moves it over the seek bar position.
	 */
	static void updateTimeBubbleOnSeekBar(BottomPlaybackControlView view, SeekBar bar, int progress) {
		// With a window, the label is an interpolated time; without one, it is the progress value
		// itself.
		String description;
		if (view.startTimeMillis != 0) {
			// Interpolates progress as a percentage of the window: start 1000, end 2000 and
			// progress 25 give 1250, which is multiplied by 1000 before formatting.
			long time = view.startTimeMillis + progress * (view.endTimeMillis - view.startTimeMillis) / 100;
			description = ScreenUtils.formatTimeOrDefault(time * 1000, "0:00:00");
		} else {
			description = ScreenUtils.formatTime(progress, false);
		}
		view.bubbleTimeText.setText(description);
		// Scales progress to the bar's pixel width, then centres the bubble on that point; e.g.
		// progress 50 of max 100 on a 600 px bar puts the bubble's centre 300 px from the bar's
		// left.
		int offset = progress * bar.getWidth() / bar.getMax();
		int bubbleWidth = view.bubbleLayout.getWidth();
		view.bubbleLayout.setX(bar.getX() + offset - bubbleWidth / 2);
	}


}
