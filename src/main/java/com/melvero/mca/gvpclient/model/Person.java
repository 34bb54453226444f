/*
 * Holds a person's id and title as read from JSON.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Person {
	
	@Key("ID")
	public long id;

	@Key("Title")
	public String title;
	
}
