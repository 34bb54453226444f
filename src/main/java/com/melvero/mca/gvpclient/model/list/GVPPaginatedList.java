/*
 * Generic result page bound from JSON through the @Key names Offset, Limit, Count and List;
 * toString prints those header values and the list size (0 when the list is null), then each
 * element followed by a newline.
 */
package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

public class GVPPaginatedList<C> {
	@Key("Offset")
	public int offset;

	@Key("Limit")
	public int limit;

	@Key("Count")
	public int count;

    @Key("List")
    public List<C> list;
    
    public int paginatedCount;
    
    public String requestCacheKey;
	
	@Override
	public String toString() {
		StringBuilder log = new StringBuilder();
		log.append("GVPPaginatedList [offset=");
		log.append(offset);
		log.append(", limit=");
		log.append(limit);
		log.append(", count=");
		log.append(count);
		log.append(", list=");
		log.append(list != null ? list.size() : 0);
		log.append("]");
		if (list != null) {
			for (C obj : list) {
				log.append(obj);
				log.append("\n");
			}
		}
		return log.toString();
	}
}
