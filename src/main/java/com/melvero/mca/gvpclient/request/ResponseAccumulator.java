/*
 * Reduction step that merges batch responses pairwise. While both the running result and the next
 * response have status 0, the next content is appended into the running content in place. The
 * first failing response becomes the final result. Plain lists, GVPPaginatedList and
 * UserAvailableStreams are merged.
 */
package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.model.UserAvailableStreams;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import io.reactivex.functions.BiFunction;

import java.util.List;

final class ResponseAccumulator implements BiFunction {

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object t1, Object t2) {
        GvpResponse result = (GvpResponse) t1;
        final GvpResponse theNewValue = (GvpResponse) t2;

        if (result != null) {
            // For batch statuses 0, 0, 5, 0: the first two merge, the status-5 response is
            // returned by the last line, and this branch then keeps it against the fourth, so
            // status 5 wins.
            if (theNewValue == null || result.statusCode != 0) { // if any fails -> fail .
                return result;
            } else if (theNewValue.statusCode == 0) {
                // join of items in an intermediate response

                Object r1 = result.mContent;
                Object r2 = theNewValue.mContent;
                if (r1 instanceof List) {
                    final List<Object> list1 = (List<Object>) r1;
                    // The second content is cast to the same type as the first, and its items are
                    // appended after the first list's items.
                    final List<Object> list2 = (List<Object>) r2;
                    list1.addAll(list2);
                } else if (r1 instanceof GVPPaginatedList) {

                    final GVPPaginatedList list1 = (GVPPaginatedList) r1;
                    final GVPPaginatedList list2 = (GVPPaginatedList) r2;

                    list1.list.addAll(list2.list);
                    // Counts 50 and 20 with limits 50 and 50 merge into count 70 and limit 50.
                    list1.limit = Math.max(list1.limit, list2.limit);
                    list1.count = list1.count + list2.count;

                } else if (r1 instanceof UserAvailableStreams) {
                    final UserAvailableStreams streams1 = (UserAvailableStreams) r1;
                    final UserAvailableStreams streams2 = (UserAvailableStreams) r2;

                    streams1.collection.addAll(streams2.collection);

                } else {
                    // Other content types are not merged: the first response's content is kept and
                    // later contents are dropped.
                    String debugMessage = "[join] joining contents not joinable " + r1.getClass().getSimpleName();
                }

                // keep the joined content
                result.mContent =  r1;
                return result;
            }
        }
        // Reached when the running result is null or when it succeeded but the next response
        // failed; the next response then replaces it.
        return theNewValue;
    }
}
