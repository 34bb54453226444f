/*
 * Wraps an Android PopupWindow for subclasses. The constructor creates the window and makes
 * touches outside it dismiss it, and setContentView stores the view that show() requires. show()
 * applies the background, wrap-content size and touch settings but does not display the window;
 * placing it on screen is left to the subclass.
 */
package com.melvero.mca.go.common.widgets.popover;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
	protected Context context;
	protected WindowManager windowManager;
	protected PopupWindow popupWindow;
	protected Drawable background = null;
	protected View contentView;

	public BasePopup(Context context) {
		this.context = context;

		popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new TouchDismissListener(this));

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Dismisses only while showing, so repeated calls, including ones from the outside-touch
	 * listener, do nothing once the window is closed.
	 */
	public final void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	protected void onDismiss() {
		// Do nothing
	}

	protected final void show() {
		// show() needs a view from setContentView; without one it throws instead of configuring an
		// empty window.
		if (this.contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}

		// With no background set, a blank BitmapDrawable is used, so the window always has a
		// background drawable.
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		} else {
			popupWindow.setBackgroundDrawable(background);
		}

		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// Set content view
		popupWindow.setContentView(contentView);
	}

	public final void setContentView(View contentView) {
		this.contentView = contentView;
		popupWindow.setContentView(contentView);
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

}
