/*
 * Extends the paginated list with the Pid string from the response and a numeric id that compact
 * derives from it.
 */
package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpStrings;

public class GVPPidPaginatedList<C> extends GVPPaginatedList<C> {
	
		@Key("Pid")
		public String pid;
		
		public long id;

	    /**
	     * Leaves id unchanged when pid is null; otherwise id is set from
	     * GvpStrings.parseDigitsToLong(pid).
	     */
	    public static void compact(GVPPidPaginatedList r) {
            if (r.pid != null) {
                r.id = GvpStrings.parseDigitsToLong(r.pid);
            }
        }
		
		@Override
		public String toString() {
			return "Pid[" + pid + "] "+ super.toString();
		}

}
