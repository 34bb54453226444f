/*
 * Holds a producer's id and title from JSON. It is Serializable so it can be written as Java
 * serialized data.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Class that represents a Producer
 *
 */
public class Producer implements Serializable {

	@Key("ID")
	public long id;

	@Key("Title")
	public String title;

	@Override
	public String toString() {
		return "Producer{" +
				"id=" + id +
				", title='" + title + '\'' +
				'}';
	}
}
