package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.request.base.SearchDefaults;

import io.reactivex.c.g;

/**
 * Passes only indices that start a page, multiples of LIMIT_DEFAULT.
 */
final class PageIndexFilter implements g {

    final UpdateProgramsTask task;

    PageIndexFilter(UpdateProgramsTask task) {
        this.task = task;
    }

    @Override
    public boolean a(Object object) {
        Integer value = (Integer)object;
        return (value % SearchDefaults.LIMIT_DEFAULT == 0);
    }
}
