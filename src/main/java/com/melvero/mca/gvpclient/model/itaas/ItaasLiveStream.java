/*
 * Holds one live stream variant read from JSON. ItaasLiveChannel.updateWithItaasLiveStreams
 * filters these by pid, streaming and DRM type, quality and the auto attribute before converting
 * them to LiveStream.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasLiveStream 
{
	@Key("Pid")
	public String pid;

	@Key("Title")
	public String title;

	/**
	 * Matched exactly against ItaasQualityType names; an unknown value counts as NONE.
	 */
	@Key("Quality")
	public String qualityStr;

	@Key("StreamingType")
	public String streamingType;

	@Key("DRMType")
	public String drmType;

	@Key("PublicUrl")
	public String publicUrl;

	@Key("Attributes")
	public ItaasAttributes attributes;

	@Override
	public String toString() {
		return "ItaasLiveStream [pid=" + pid + ", " + "Title=" + title
				+ ", " + "Quality=" + qualityStr  
				+ ", " + "StreamingType=" + streamingType 
				+ ", " + "DRMType=" + drmType
				+ ", " + "PublicUrl=" + publicUrl 
				+ ", " + "attributes=" + attributes 
				+ "]";
	}
	
	
}
