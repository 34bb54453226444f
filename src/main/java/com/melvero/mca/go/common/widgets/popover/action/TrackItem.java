package com.melvero.mca.go.common.widgets.popover.action;

import com.melvero.mca.go.common.widgets.popover.menu.TrackItemType;

/**
 * Multimedia track item for the popover-menu
 */
public final class TrackItem {
	public String title;
	public TrackItemType type;
	/**
	 * Every constructor overwrites this -1.
	 */
	public long key = -1;
	public String subtitle;
	/**
	 * A disabled item can still be selected and reported, but clicking it keeps the menu open.
	 */
	public boolean enabled = true;

	/**
	 * Constructor default
	 * 
	 * @param key
	 *            Key for the item
	 * @param text
	 *            Text for the item
	 */
	public TrackItem(int key, String text) {
		this.assign(TrackItemType.TYPE_DEFAULT, key, text, null);
	}

	/**
	 * Constructor
	 *
	 * @param type
	 *            Type of the track
	 * @param key
	 *            Key for the item
	 * @param subtitle
	 *            Text for the item
	 */
	public TrackItem(TrackItemType type, long key, String subtitle) {
		this.assign(type, key, subtitle, null);
	}

	/**
	 * Constructor
	 *
	 * @param type
	 *            Type of the track
	 * @param key
	 *            Key for the item
	 * @param subtitle
	 *            Text for the item
	 * @param title
	 *            Name for the item
	 */
	public TrackItem(TrackItemType type, long key, String subtitle, String title) {
		this.assign(type, key, subtitle, title);
	}

	/**
	 * Assign values to the properties of the object
	 * 
	 * @param type
	 *            Type of the track
	 * @param key
	 *            Key for the item
	 * @param text
	 *            Text for the item
	 * @param title
	 *            Name for the item
	 */
	private void assign(TrackItemType type, long key, String text, String title) {
		this.type = type;
		// The text argument becomes title, which addAction shows as the row label. The title
		// argument becomes subtitle, which selectByTitle matches; it stays null for the two
		// shorter constructors.
		this.title = text;
		this.key = key;
		this.subtitle = title;
	}

	public final long getKey() { return key; }

	public final String getSubtitle() { return subtitle; }

	public final TrackItemType getType() { return type; }
}
