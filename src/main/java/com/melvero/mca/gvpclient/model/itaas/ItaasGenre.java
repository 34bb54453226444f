/*
 * Genre record bound to JSON through @Key annotations; the ShortDescription key fills the
 * description field, and toString shows only pid and title.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

/**
 * Represents the Genre entity
 */
 
public class ItaasGenre {

	@Key("Pid")
	public String pid;

	@Key("Title")
	public String title;
	
	@Key("ShortDescription")
	public String description;
	
	@Key("AgeRatingPid")
	public String ageRatingPid;
	
	public String toString() {
		return "Genre [pid=" + pid + ", Title=" + title + "]";
	}
}
