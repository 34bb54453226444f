/*
 * Holds one live program parsed through google-api-client @Key mappings: id, name, reduced
 * description and a nested details object, with a debug string.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class LiveProgram {
	
	/** The id. */
	@Key("ID")
	public long id;
	
	/** The name. */
	@Key("Name")
	public String name;
	
	/** The description. */
	@Key("ReducedDescription")
	public String shortDescription;
	
	/** The details. */
	@Key("Details")
	public LiveProgramDetails details;
	
	@Override
    public String toString() {
        // The label reads SubLiveProgram, and the reduced description is printed under the key
        // description.
        return "SubLiveProgram"+" [id="+id+", name="+name+", description="+shortDescription+", details="+details+"]";
    }

}
