/*
 * Keeps the owner's seek bar inside an allowed window while it moves and updates the time bubble
 * to the kept value. At the start of a drag, it raises the owner's updating flag and shows the
 * bubble. At the end, it lowers the flag, hides the bubble and posts the final progress through
 * postVolumeChange.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;
import android.widget.SeekBar;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final BottomPlaybackControlView owner;
	
	SeekBarListener(BottomPlaybackControlView owner) { super(); this.owner = owner;  }

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

		int minPosition = owner.seekBar.minPosition;
		int maxPosition = owner.seekBar.getSecondaryProgress();

		String msg = "[setListener.onSeekBarProgressChanged] fromUser: " + fromUser + 
					 " progress[" + progress + "] minPosition[" + minPosition + "] secondaryProgress[" + maxPosition + "]";
		
		int value;
		// A bound of 0 counts as unset. For example, with min 30 and secondary 200, progress 10
		// becomes 30, 250 becomes 200 and 120 stays. With secondary 0, no upper limit applies.
		if (progress <= minPosition && minPosition > 0) {
			value = minPosition;
		} 
		else if (progress > maxPosition && maxPosition > 0) {
			value = maxPosition;
		} 	
		else {
			value = progress;
		}

		// keep the seekbar within the allowed range
		seekbar.setProgress(value);

		BottomPlaybackControlView.updateTimeBubbleOnSeekBar(owner, seekbar, value);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {

		owner.updating = true;

		owner.bubbleLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {

		owner.updating = false;

		owner.bubbleLayout.setVisibility(View.INVISIBLE);

		PlayerEventDispatcher.postVolumeChange(seekbar.getProgress());
	}
}
