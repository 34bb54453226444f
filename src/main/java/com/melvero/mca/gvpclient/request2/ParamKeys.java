/*
 * Lists the parameter keys whose values BaseRequest.getQueryString keeps in their original case;
 * matching is exact, so only the spelling listed here counts.
 */
package com.melvero.mca.gvpclient.request2;

import java.util.Arrays;
import java.util.List;

public interface ParamKeys  {
	public final static List<String> sensitiveKeys = Arrays.asList(new String[] {
			"pin",
			"deviceId",
			"newPin",
			"userName",
			"password",
			"tokenErrorUrl",
			"channelCallLetter",
			"trustedDeviceId",
			"friendlyName",
			"programName",
			"notificationToken",
			"currentPassword",
			"newPassword"
	});
}
