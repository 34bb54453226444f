/*
 * Links a user to one tagged content item and carries the item itself, its Tag array and a resume
 * value read from JSON.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class UserTag {
	@Key("UserId")
    public long userId;
    
    @Key("TaggedContentID")
    public long taggedContentID;
	
    @Key("TaggedContent")
    public SimpleItem taggedContent;
	
	@Key("Tags")
	public Tag[] tags;
	
    @Key("ResumeValue")
    public int resumeValue;
}
