/*
 * Playback description of a stream: streaming type, DRM type, quality, license server URL, stream
 * URL, local media file and token.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamingType;

public interface Video extends Item {

	StreamingType getStreamingType();

	DrmType getDrm();
	
	QualityType getQuality();

	String getLicenseServerUrl();

	String getUrl();

	String getLocalMediaFile();

	String getToken();
}
