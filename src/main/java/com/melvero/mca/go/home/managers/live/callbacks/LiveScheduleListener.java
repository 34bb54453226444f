package com.melvero.mca.go.home.managers.live.callbacks;

import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.List;

/**
 * Callback used for listening Live Schedule events.
 */
public interface LiveScheduleListener {

    /**
     * Called when schedules are loaded.
     *
     * @param schedules live schedules information.
     */
    void onSchedulesLoaded(List<? extends LiveSchedule> schedules);

    /**
     * Called when an Index selection event occurs.
     *
     * @param index Selected index.
     */
    void onIndexSelected(int index);

    /**
     * Called when the loading state changes.
     *
     * @param isLoading loading state.
     */
    void onLoadingChanged(boolean isLoading);

}
