package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.util.GvpStrings;

public class ItaasService extends ItaasItem implements EditorialItem {
	public long serviceTypeId;

	public ItaasService() {
	}

	@Override
	public String toString() {
		return "ItaasService [pid=" + pid + ", Title=" + title + "]";
	}

	/**
	 * The service type id is the digits before the first underscore of the pid. For a pid such as
	 * "12_x" it gives 12; a pid without "_" is read whole.
	 */
	public static void compactService(ItaasService service) {
		if (service.pid != null) {
			int index = service.pid.indexOf("_");
			String serviceID = index != -1 ? service.pid.substring(0, index) : service.pid;
			service.serviceTypeId = GvpStrings.parseDigitsToLong(serviceID);
		}
	}

	/**
	 * The service type is derived from the display title, not from the pid.
	 */
	public ServiceTypeName getServiceTypeName() {
		return ServiceTypeName.fromString(title);
	}

	@Override
	public String getEditorialImageUrl() {
		return images != null ? images.getBannerImageUrl() : null;
	}
}
