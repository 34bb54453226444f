package com.melvero.mca.go.thematic.providers;

/**
 * Supplies the text shown as the screen title.
 */
public interface TitleProvider {
	
	public String getTitle();

}
