/*
 * Touch listener that reports every event as handled, so the seek bar it is set on never reacts to
 * taps or drags.
 */
package com.melvero.mca.go.common.widgets.progressbar;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumer implements View.OnTouchListener
{

	final DecoratorSeekBar seekBar;

	TouchConsumer(DecoratorSeekBar view)
	{
		seekBar = view;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent)
	{
		return true;
	}
}
