package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

public class ItaasSection {
	@Key("SectionTitle")
	public String sectionTitle;
	/**
	 * The section type stays a raw string and is not converted to an enum.
	 */
	@Key("SectionType") // Be careful: this is a String type
	public String sectionType;
	@Key("List")
	public List<ItaasGenericCatalogItem> list;

	/**
	 * A null section, a null list or an empty list is a no-op. Otherwise each item is compacted in
	 * place.
	 */
	public static void compact(ItaasSection section) {
		if (section != null && section.list != null && !section.list.isEmpty()) {
			for (ItaasGenericCatalogItem item: section.list) {//compact generic children items if this is applicable
				ItaasGenericCatalogItem.compact(item);
			}
		}
	}

	@Override public String toString() {
		return "ItaasSection{" +
			"sectionTitle='" + sectionTitle + '\'' +
			", sectionType='" + sectionType + '\'' +
			", list=" + list +
			'}';
	}
}
