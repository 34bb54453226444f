/*
 * Keeps only indexes that are multiples of SearchDefaults.LIMIT_DEFAULT, which mark where each pid
 * batch starts. With a limit of 50, the indexes 0 and 50 pass and 49 is rejected.
 */
package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.request.base.SearchDefaults;

import io.reactivex.functions.Predicate;

final class BatchSizePredicate implements Predicate {
    @Override
    public final boolean test(Object t) {
        int intValue = ((Integer)t).intValue();
        return ((intValue % SearchDefaults.LIMIT_DEFAULT == 0));
    }
}
