/*
 * Holds a person's pid and title, read from the JSON keys Pid and Title.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasPerson {
    @Key("Pid")
    public String pid;

    @Key("Title")
    public String title;
    
    @Override
	public String toString() {
		return "ItaasPerson [pid=" + pid + ", " + "Title=" + title + "]";
	}
}
