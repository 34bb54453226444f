/*
 * Observer that turns each page start offset into a slice of at most LIMIT_DEFAULT channel ids and
 * asks the owning UpdateProgramsTask to fetch schedules for that slice.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.request.base.SearchDefaults;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

final class ProgramPageSubscriber extends DisposableObserver<Integer> {

    final UpdateProgramsTask task;
    final List channelIds;

    ProgramPageSubscriber(UpdateProgramsTask task, List channelIds) {
        this.task = task;
        this.channelIds = channelIds;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Integer object) {
        Integer start = (Integer)object;
        int end = start + SearchDefaults.LIMIT_DEFAULT;
        // Clamping keeps the last page in bounds. For example, with 120 ids and a limit of 50,
        // start 100 gives ids 100 to 119.
        end = Math.min(channelIds.size(), end);
        List<Long> ids = channelIds.subList(start, end);
        task.fetchSchedules(ids);
    }

    @Override
    public void onError(Throwable e) {
    }
}
