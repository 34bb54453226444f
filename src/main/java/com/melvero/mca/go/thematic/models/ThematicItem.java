package com.melvero.mca.go.thematic.models;

/**
 * Immutable name paired with the timestamp it belongs to.
 */
public class ThematicItem {
	
	protected String name;
	protected long timestamp;

	public ThematicItem(String name, long timestamp) {
		this.name = name;
		this.timestamp = timestamp;
	}
	
	/**
	 * This method returns the name
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * This method returns the date of the associated
	 * name
	 */
	public final long getTimestamp() {
		return timestamp;
	}
	
}
