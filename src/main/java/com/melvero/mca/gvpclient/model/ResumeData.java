/*
 * Holds the resume point of a movie from JSON: the movie id, a time, an audio code, an insertion
 * date value and a subtitle id. It is Serializable.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class ResumeData implements Serializable {
	
	@Key("MovieId")
	public long movieId; 
	
	@Key("Time")
	public int time;
	
	@Key("AudioCode")
	public String audioCode;
	
	@Key("DateIns")
	public int dateIns;

	/**
	 * Starts at -1 rather than 0, and keeps that value unless JSON sets it.
	 */
	@Key("SubtitleId")
	public int subtitleId = -1;

}
