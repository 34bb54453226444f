package com.melvero.mca.go.thematic.providers;

/**
 * Supplies the sort order the thematic pages request their contents with.
 */
public interface TitleProvider {
	
	public String getSelectedOrderBy();

}
