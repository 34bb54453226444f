/*
 * Result page shaped like the list wrapper, except its items sit under the JSON key Sections and
 * it has no extra unmapped fields; toString reports the header and the section count (0 when
 * null), then prints each section on its own line.
 */
package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

public class GVPPaginatedSection<C> {

	@Key("Offset")
	public int offset;

	@Key("Limit")
	public int limit;

	@Key("Count")
	public int count;

    @Key("Sections")
    public List<C> sections;
	

	@Override
	public String toString() {
		StringBuilder log = new StringBuilder();
		log.append("GVPPaginatedSection [offset=");
		log.append(offset);
		log.append(", limit=");
		log.append(limit);
		log.append(", count=");
		log.append(count);
		log.append(", sections=");
		log.append(sections != null ? sections.size() : 0);
		log.append("]");
		if (sections != null) {
			for (C obj : sections) {
				log.append(obj);
				log.append("\n");
			}
		}
		return log.toString();
	}
}
