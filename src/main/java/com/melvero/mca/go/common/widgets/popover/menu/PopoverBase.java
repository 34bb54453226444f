/*
 * Base popover that inflates a scrollable list with two arrow images and positions itself beside
 * an anchor view. showAt measures the content and picks an x that keeps it on screen. It opens
 * above or below depending on free space or the openAbove flag, shrinks the scroller when space is
 * short, points the visible arrow at the anchor's centre and chooses an entry animation.
 * Subclasses add rows to tracksContainer and mark them by row index.
 */
package com.melvero.mca.go.common.widgets.popover.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvero.mca.go.common.helpers.FontUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.constants.FontStyle;
import com.melvero.mca.go.common.widgets.popover.BasePopup;

import pe.movistar.go.R;

public class PopoverBase extends BasePopup implements PopupWindow.OnDismissListener {
	protected static final String TAG = "f";
	protected LayoutInflater inflater;
	protected ViewGroup tracksContainer;
	protected ImageView arrowUp;
	protected ImageView arrowDown;
	protected View rootView;
	protected ScrollView scroller;
	protected int popupWidth = 0;
	protected boolean openAbove = false;
	private boolean alignCentered = false;
	/**
	 * Set by a click on an enabled item and reset by each showAt; while it is true, onDismiss
	 * stays silent.
	 */
	protected boolean actionSelected;
	/**
	 * Chooses the animation in showAt: 1 is left, 2 is right, 3 is centre, and 4 is picked from
	 * where the anchor sits on screen; other values leave the window's animation unchanged.
	 */
	protected int animationPosition;
	protected DismissListener dismissListener;

	public PopoverBase(Context context) {
		super(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.widget_popover, null);

		tracksContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
		arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
		scroller = (ScrollView) rootView.findViewById(R.id.scroller);

		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(rootView);

		this.animationPosition = 4;
	}

	/**
	 * Set item as deselected (UI)
	 * 
	 * @param index
	 *            Index of the item
	 */
	protected final void deselectItem(int index) {
		View container = tracksContainer.getChildAt(index);
		ImageView check = (ImageView) container.findViewById(R.id.icon_popover);
		check.setVisibility(View.INVISIBLE);
		try {
			Typeface font = FontUtils.getFont(this.context, FontStyle.REGULAR);
			// A null font keeps the current typeface, and font failures are caught, so only the
			// check icon changes.
			if (font != null) {
				TextView tv = (TextView) container.findViewById(R.id.title_action_popover);
				tv.setTypeface(font);
			}
		} catch (Exception e) {
			String msg = "Font exception " + e.getMessage();
		}
	}

	/**
	 * Set item as selected (UI)
	 * 
	 * @param index
	 *            Index of the item
	 */
	protected final void selectItem(int index) {
		View container = this.tracksContainer.getChildAt(index);
		ImageView check = (ImageView) container.findViewById(R.id.icon_popover);
		check.setVisibility(View.VISIBLE);
		try {
			Typeface font = FontUtils.getFont(this.context, FontStyle.EXTRABOLD);
			if (font != null) {
				TextView tv = (TextView) container.findViewById(R.id.title_action_popover);
				tv.setTypeface(font);
			}
		} catch (Exception e) {
			String msg = "Font exception " + e.getMessage();
		}
	}

	/**
	 * Show popup at anchor location
	 * 
	 * @param anchor
	 *            View to anchor the popover
	 */
	public final void showAt(View anchor) {
		show();
		// Reset on each opening so that a selection from an earlier showing does not suppress this
		// dismissal's callback.
		this.actionSelected = false;

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
				+ anchor.getHeight());

		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootHeight = rootView.getMeasuredHeight();

		// The first measured width is kept, so later showings reuse it even if rows were added
		// since.
		if (this.popupWidth == 0) {
			this.popupWidth = rootView.getMeasuredWidth();
		}

		int screenWidth = ScreenUtils.getScreenWidth(this.context);
		int screenHeight = ScreenUtils.getScreenHeight(this.context);

		// Compute the most proper X coordinate
		int xPos = 0;
		// Example: screen 1080, anchor left 900 and width 100, popup 300. Since 1200 exceeds 1080,
		// xPos = 900 - 200 = 700, and the popup's right edge meets the anchor's at 1000; negative
		// results are clamped to 0.
		if (((anchorRect.left + this.popupWidth) > screenWidth)) {
			xPos = anchorRect.left - (this.popupWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;
		}
		else if ((anchor.getWidth() > this.popupWidth) || this.alignCentered) {
			xPos = anchorRect.centerX() - (this.popupWidth / 2);

		} else {
			xPos = anchorRect.left;
		}

		// Arrow offset inside the popup; in the example above this is 950 - 700 = 250.
		int arrowPos = anchorRect.centerX() - xPos;

		// Compute the most proper Y coordinate
		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;

		// Opens on the side with more room; equal room puts it below.
		boolean onTop = (dyTop > dyBottom) ? true : false;

		if (this.openAbove) {
			// If the open above configuration is activated, the popup always opens on top
			onTop = this.openAbove;
		}

		int yPos;
		if (onTop) {
			// Too tall for the space above, so the popup is pinned 15 pixels from the top and the
			// scroller is limited to the top gap minus the anchor height.
			if (rootHeight > dyTop) {
				yPos = 15;
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			}
			else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;

			// Limits the scroller to the free space below so the list scrolls instead of running
			// off screen.
			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyBottom;
			}
		}

		int showArrow = (onTop) ? R.id.arrow_down : R.id.arrow_up;
		final int arrowWidth = arrowUp.getMeasuredWidth();

		View showArrowView = (showArrow == R.id.arrow_up) ? arrowUp : arrowDown;
		View hideArrowView = (showArrow == R.id.arrow_up) ? arrowDown : arrowUp;
		// This left margin centres the arrow on arrowPos, for example 250 - 20 / 2 = 240 for a
		// 20-pixel arrow; the up arrow's width is used for both arrows.
		final int param = arrowPos - arrowWidth / 2;

		showArrowView.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param2 = (ViewGroup.MarginLayoutParams) showArrowView.getLayoutParams();

		param2.leftMargin = param;
		hideArrowView.setVisibility(View.INVISIBLE);

		int xOffset = anchorRect.centerX() - arrowUp.getMeasuredWidth() / 2;

		switch (this.animationPosition) {
		case 1:
			this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
					: R.style.Animations_PopDownMenu_Left);
			break;
		case 2:
			this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
					: R.style.Animations_PopDownMenu_Right);
			break;
		case 3:
			this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
					: R.style.Animations_PopDownMenu_Center);
			break;
		case 4:

			// Quarters the screen: with width 1080, xQ is 270, so offsets up to 270 animate from
			// the left, 271 to 809 from the centre, and 810 and beyond from the right.
			int xQ = screenWidth / 4;
			if (xOffset <= xQ) {
				this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
						: R.style.Animations_PopDownMenu_Left);
			} else if (xOffset > xQ && xOffset < (xQ * 3)) {
				this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
						: R.style.Animations_PopDownMenu_Center);
			} else {
				this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
						: R.style.Animations_PopDownMenu_Right);
			}
			break;
		default:
			break;
		}

		// Finally show popup
		int[] pos = new int[] { xPos, yPos };
		// With Gravity.NO_GRAVITY, xPos and yPos are offsets from the top-left corner.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, pos[0], pos[1]);
	}

	public final void setDismissListener(DismissListener listener) {
		// Routes PopupWindow dismissals to onDismiss, which decides whether to forward them.
		setOnDismissListener(this);
		this.dismissListener = listener;
	}

	@Override
	public void onDismiss() {
		if (this.actionSelected == false) {
			if (this.dismissListener != null) {
				this.dismissListener.onDismissed();
			}
		}
	}

	public final void setOpenAbove() {
		this.openAbove = true;
	}
}
