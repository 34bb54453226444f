/*
 * Returns the video's license server URL trimmed, or null unless it is non-empty, has no space,
 * matches Patterns.WEB_URL and uses an http or https scheme.
 */
package com.melvero.mca.go.player.support;

import android.util.Patterns;
import android.webkit.URLUtil;

import com.melvero.mca.gvpclient.model.interfaces.Video;

public final class LicenseUrlUtils 
{	
	
	public static String getValidLicenseUrl(Video currentVideo)
	{
		String licenseUrl = (currentVideo.getLicenseServerUrl() != null && !currentVideo.getLicenseServerUrl().equals(""))?currentVideo.getLicenseServerUrl().trim():null;
		
		// A value of only spaces passes the first check but trims to empty here, and a space
		// inside the URL also rejects it.
		if(licenseUrl == null || licenseUrl.length() == 0 || licenseUrl.contains(" "))
		{
			licenseUrl = null;
		}
		else 
		{		
			if(!Patterns.WEB_URL.matcher(licenseUrl).matches()) 
			{
				licenseUrl = null;
			}
			else
			{
				if(URLUtil.isHttpUrl(licenseUrl) || URLUtil.isHttpsUrl(licenseUrl))
				{
					licenseUrl = licenseUrl;
				}
				else
				{
					licenseUrl = null;
				}
			}
		}

		return licenseUrl;
	}
}
