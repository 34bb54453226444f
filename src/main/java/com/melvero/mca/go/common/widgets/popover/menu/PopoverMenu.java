/*
 * Popover listing track items, optionally split by headers. addAction and addHeader each append
 * one entry to items and one row to tracksContainer, so an item's list index is also its row
 * index, with null entries standing for headers. selectAction keeps one remembered selection per
 * track type and moves the check mark and extra-bold font from the previous row to the new one;
 * selectById and selectByTitle find items to pass to it.
 */
package com.melvero.mca.go.common.widgets.popover.menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.melvero.mca.go.common.widgets.popover.action.TrackItem;

import pe.movistar.go.R;

public final class PopoverMenu extends PopoverBase {
	private TrackItem selectedSubtitle = null;
	private TrackItem selectedAudio = null;
	private TrackItem selectedQuality = null;
	private TrackItem selectedDefault = null;

	private List<TrackItem> items = new ArrayList<>();
	/**
	 * Size in pixels applied only to rows added afterwards; -1 keeps the layout's size.
	 */
	public float textSize = -1;
	/**
	 * Told of every row click, including clicks on disabled items.
	 */
	public ActionSelectListener listener;

	public PopoverMenu(Context context) {
		super(context);
	}

	/**
	 * Add action to menu
	 * 
	 * @param item
	 *            Item to add
	 */
	public final void addAction(TrackItem item) {
		items.add(item);

		String title = item.title;
		View rowItem = inflater.inflate(R.layout.item_action_popover, null);
		ImageView imageView = (ImageView) rowItem.findViewById(R.id.icon_popover);
		imageView.setVisibility(View.INVISIBLE);

		TextView textView = (TextView) rowItem.findViewById(R.id.title_action_popover);
		if (this.textSize != -1) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
		}

		if (title != null) {
			textView.setText(title);
		} else {
			textView.setVisibility(View.GONE);
		}

		rowItem.setOnClickListener(new ItemClickListener(this, item));

		rowItem.setFocusable(true);
		rowItem.setClickable(true);

		tracksContainer.addView(rowItem);
	}

	/**
	 * Select action into menu
	 * 
	 * @param item
	 *            Item to select
	 */
	public final void selectAction(TrackItem item) {
		int oldSelectionIndex = -1;

		// Remembers the new item for its type and takes the index of the one it replaces;
		// TYPE_UNKNOWN has no slot, so nothing is deselected for it.
		switch (item.type) {
		case TYPE_AUDIO:
			oldSelectionIndex = (selectedAudio != null) ? items.indexOf(selectedAudio) : oldSelectionIndex;
			selectedAudio = item;
			break;
		case TYPE_DEFAULT:
			oldSelectionIndex = (selectedDefault != null) ? items.indexOf(selectedDefault) : oldSelectionIndex;
			selectedDefault = item;
			break;
		case TYPE_QUALITY:
			oldSelectionIndex = (selectedQuality != null) ? items.indexOf(selectedQuality) : oldSelectionIndex;
			selectedQuality = item;
			break;
		case TYPE_SUBTITLE:
			oldSelectionIndex = (selectedSubtitle != null) ? items.indexOf(selectedSubtitle) : oldSelectionIndex;
			selectedSubtitle = item;
			break;
		default:
			break;
		}

		// Deselect old item
		if (oldSelectionIndex != -1) {
			deselectItem(oldSelectionIndex);
		}

		// Select new item
		int newSelectionIndex = items.indexOf(item);
		if (newSelectionIndex != -1) {
			selectItem(newSelectionIndex);
		}
	}

	/**
	 * Select action by id
	 * 
	 * @param key
	 *            key of the item to select
	 * @param type
	 *            Type of the item
	 */
	public final void selectById(long key, TrackItemType type) {
		for (TrackItem item : items) {
			// Null header entries are skipped; several matches are selected in turn, leaving the
			// last one checked.
			if (item != null && item.type == type && item.key == key) {
				selectAction(item);
			}
		}
	}

	/**
	 * Select action by item subtitle
	 * 
	 * @param title
	 *            subtitle of the item to select
	 * @param type
	 *            Type of the item
	 */
	public final void selectByTitle(String title, TrackItemType type) {
		for (TrackItem it : items) {
			// Matches on subtitle, ignoring case; every item of the given type must have a
			// non-null subtitle.
			if (it != null && it.type == type && it.subtitle.equalsIgnoreCase(title)) {
				selectAction(it);
			}
		}
	}

	/**
	 * Add header to menu
	 * 
	 * @param title
	 *            Title/text for the header
	 */
	public final void addHeader(String title) {
		// The null entry keeps items aligned with the rows in tracksContainer.
		items.add(null);

		View rowItem = inflater.inflate(R.layout.item_header_popover, null);
		TextView textView = (TextView) rowItem.findViewById(R.id.text_header_popover);

		if (title != null) {
			textView.setText(title);
		} else {
			textView.setVisibility(View.GONE);
		}
		tracksContainer.addView(rowItem);
	}

	public final void clear() {
		if (this.items != null) {
			this.items.clear();
		}

		if (tracksContainer != null) {
			tracksContainer.removeAllViews();
		}
	}

	public final int count() {
		int count = 0;
		for (TrackItem item : this.items) {
			// Headers are stored as null and are not counted.
			if (item != null) {
				count++;
			}
		}

		return count;
	}
}
