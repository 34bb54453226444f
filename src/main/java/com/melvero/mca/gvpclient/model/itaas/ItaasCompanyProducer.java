/*
 * Producer record mapped from the Pid, Images and Title keys and exposed as a LogoItem; its
 * numeric id comes from the pid, and its logo URL prefers the ICON image over LOGO.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.util.GvpStrings;

public class ItaasCompanyProducer implements LogoItem {

	@Key("Pid")
	public String pid;

	@Key("Images")
	public ItaasImages images;

	@Key("Title")
	public String title;

	@Override
	public String toString() {
		return "ItaasCompanyProducer{" +
				"pid='" + pid + '\'' +
				", images=" + images +
				", title='" + title + '\'' +
				'}';
	}

	@Override
	public long getId() {
		// The pid is converted to a numeric id by GvpStrings.parseDigitsToLong.
		return GvpStrings.parseDigitsToLong(pid);
	}

	/**
	 * Gives null when images is missing or holds neither image; each image that is found is looked
	 * up twice.
	 */
	@Override
	public String getLogoImageUrl() {

		if (images != null) {

			if (images.getImage(ImageType.ICON) != null) {
				return images.getImage(ImageType.ICON).url;
			} else if (images.getImage(ImageType.LOGO) != null) {
				return images.getImage(ImageType.LOGO).url;
			} else {
				return null;
			}

		} else {
			return null;
		}
	}
}
