/*
 * Predicate that keeps only indexes that are multiples of SearchDefaults.LIMIT_DEFAULT, which
 * turns a range of list positions into page start offsets.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.request.base.SearchDefaults;

import io.reactivex.functions.Predicate;

final class PageIndexFilter implements Predicate<Integer> {

    final UpdateProgramsTask task;

    PageIndexFilter(UpdateProgramsTask task) {
        this.task = task;
    }

    @Override
    public boolean test(Integer object) {
        Integer value = (Integer)object;
        return (value % SearchDefaults.LIMIT_DEFAULT == 0);
    }
}
