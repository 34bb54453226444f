/*
 * Touch interceptor that dismisses its popup when a touch lands outside the window and lets every
 * other event pass through.
 */
package com.melvero.mca.go.common.widgets.popover;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
	final BasePopup basePopup;

	TouchDismissListener(BasePopup basePopup) {
		this.basePopup = basePopup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			basePopup.dismiss();
			return true;
		}

		return false;
	}
}
