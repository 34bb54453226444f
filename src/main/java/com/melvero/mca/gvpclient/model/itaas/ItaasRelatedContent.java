/*
 * JSON-mapped link from a source pid to a related content item. After parsing, compact fills the
 * id and type fields from that parsed data.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpStrings;

public class ItaasRelatedContent {

	@Key("Content")
	public ItaasContent content;
	@Key("Relation")
	public String relation;
	@Key("SourcePid")
	public String sourcePid;

	public long id;
	public ItaasRelatedContentType type;

    /**
     * Does nothing when content is absent; otherwise it needs content.pid to be non-null. The
     * "_EXTCTH" marker is removed first so that its characters never reach parseDigitsToLong.
     */
    public static void compact(ItaasRelatedContent item) {
        if (item.content != null) {
            String pidstr = item.content.pid;
            if (pidstr.contains("_EXTCTH")) {
                pidstr = pidstr.replaceAll("_EXTCTH", "");
            }

            item.id = GvpStrings.parseDigitsToLong(pidstr);
            // A null or unknown relation falls back to MEDIA.
            item.type = ItaasRelatedContentType.fromString(item.relation);
        }
    }

	@Override public String toString() {
		return "ItaasRelatedContent [relation=" + relation + ", sourcePid=" + sourcePid
			+ " ,content=" + content + "]";
	}
}
