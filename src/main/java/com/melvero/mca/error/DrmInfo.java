/*
 * Plain mutable holder that pairs a DRM key id and license URL with the DRM system they belong to.
 */
package com.melvero.mca.error;

import com.melvero.mca.media.model.type.DrmType2;

public final class DrmInfo {
	
	public String keyId;
	public String licenseUrl;
	public DrmType2 drmType;
	
	public DrmInfo(String keyIdParam, String licenseUrlParam, DrmType2 drmTypeParam) {		
		keyId = keyIdParam;
		licenseUrl = licenseUrlParam;
		drmType = drmTypeParam;
	}
}
