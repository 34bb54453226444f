/*
 * Displays how far the user got in a VOD item: total minutes, a progress bar measured in seconds
 * and, when the inflated layout has an info text, a status line (not started, completed, or
 * minutes left). Every constructor inflates the layout and loads the strings. The strings live in
 * static fields shared by all instances and are reloaded on each construction. setResume chooses
 * its style by whether the info text exists and its case by the resume time: 0 means not started,
 * while -1 or anything at least the duration means completed.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import pe.movistar.go.R;

/**
 * Component resume.
 */
public class ResumeLayout extends LinearLayout {

	private ProgramProgressBar progressBar;
	private DecoratorTextView resumeText;
	private DecoratorTextView resumeInfoText;
	
	/**
	 * These strings are static, so the most recently constructed instance's context sets them for
	 * every instance.
	 */
	private static String minsText;
	private static String ofText;
	private static String completedText;
	private static String timeToCompleteText;
	private static String notStartedText;
	
	public ResumeLayout (Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		
		loadStrings(context);
	}
	
	/**
	 * Load language sensitive strings.
	 */
	private void loadStrings (Context context) {
		minsText = context.getResources().getString(R.string.mins);
		ofText = context.getResources().getString(R.string.of);
		completedText = context.getResources().getString(R.string.resume_completed);
		notStartedText = context.getResources().getString(R.string.resume_without_starting);
		timeToCompleteText = context.getResources().getString(R.string.resume_time_to_complete);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_resume, this, true);
		
		this.resumeInfoText = (DecoratorTextView) findViewById(R.id.text_resume_info);
		this.progressBar = (ProgramProgressBar) findViewById(R.id.progress_bar_resume);
		this.resumeText = (DecoratorTextView) findViewById(R.id.text_resume);
	}
	
	public ResumeLayout (Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		loadStrings(context);
	}
	
	public ResumeLayout(Context context) {
		super(context);
		
		loadStrings(context);
	}
	
	/**
	 * Set the resume in the component.
	 * Depending on the time resumed can take a diferent behaviour.
	 * @param item	VOD Item
	 * @param resume resumed time
	 */
	public void setResume (VoDItem item, ResumeData resume) {
		
		// A missing resume counts as time 0, that is, not started.
		int time = resume == null ? 0 : resume.time;
		
		setResume (item, time);
	}
	
	public void setResume (VoDItem item, int time) {
		
		// A duration of 0 or -1 marks the item as not playable. The layout becomes INVISIBLE, so
		// it still takes up its space.
		if (item == null || item.getDuration() == 0 || item.getDuration() == -1) {
			
			//Item not playable.
			this.setVisibility(View.INVISIBLE);
		}
		else {
			
			// Whether the inflated layout has an info text decides the style: two lines here
			// (total minutes plus a status), or a single line in the else branch.
			if (this.resumeInfoText != null) {
				
				int total = item.getDuration();
				int minsTotal = total / 60;
				
				String message;
				int value;
				
				resumeText.setText(minsTotal + " " + minsText);
				
				progressBar.setMax(total);
				
				// Resume at beginning
				if (time == 0) {

					this.resumeInfoText.setText(notStartedText);
					updateProgress(0);
				}
				// Item completed
				else if (time == -1 || time >= total) {

					this.resumeInfoText.setText(completedText);
					updateProgress(total);
				}
				// Item in progress
				else {

					// Minutes left are a difference of whole minutes: a duration of 5400 s and a
					// time of 1830 s give 90 - 30 = 60.
					int minsNow = time / 60;
					int minsLeft = minsTotal - minsNow;

					message = timeToCompleteText + " " + minsLeft + " " + minsText;
					value = time;

					this.resumeInfoText.setText(message);
					updateProgress(value);
				}
				this.setVisibility(View.VISIBLE);
			}
			else {
				
				int total = item.getDuration();
				int minsTotal = total / 60;
				
				String message;
				int value;
				
				// Resume at beginning
				if (time == 0) {

					//Not play before and duration totals
					message = minsTotal + " " + minsText;
					value = 0;
					// In the single-line style, an unwatched item shows only its total minutes and
					// the bar is made INVISIBLE, so it keeps its space.
					progressBar.setVisibility(View.INVISIBLE);
				}
				// Item completed
				else if (time == -1 || time >= total) {

					//Item completed
					message = minsTotal + " " + minsText;
					value = total;

					progressBar.setMax(total);
					updateProgress(value);
					progressBar.setVisibility(View.VISIBLE);
				}
				// Item in progress
				else {

					// Example: a time of 1830 s in a 5400 s item shows "30", the of string, "90"
					// and the mins string.
					int resumeTimeMins = (int) (time / 60);
					//ProgressBar
					progressBar.setMax(total);

					//Not duration completed
					message = resumeTimeMins + " " + ofText + " " + minsTotal
							+ " " + minsText;
					value = time;

					updateProgress(value);
					progressBar.setVisibility(View.VISIBLE);
				}

				this.resumeText.setText(message);
				this.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Update the progress of the progress bar and content description of it for TalkBack support.
	 * @param progress Progress integer.
	 */
	private void updateProgress (int progress) {
		
		progressBar.setProgress(progress);
		// The content description is the raw progress in seconds, which accessibility services
		// read aloud.
		progressBar.setContentDescription(String.valueOf(progress));
	}
	
	/**
	 * Changes the existing params in place without calling setLayoutParams. The info text, when
	 * present, gets the same width so the two line up.
	 */
	public void setProgressBarWidth (int width) {
		
		ViewGroup.LayoutParams progressBarParams = progressBar.getLayoutParams();
		if (progressBarParams != null)
			progressBarParams.width = width;
		
		if (resumeInfoText != null) {
			ViewGroup.LayoutParams resumeInfoParams = resumeInfoText.getLayoutParams();
			if (resumeInfoParams != null)
				resumeInfoParams.width = width;
		}
	}
}
